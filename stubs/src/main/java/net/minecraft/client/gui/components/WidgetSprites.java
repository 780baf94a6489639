package net.minecraft.client.gui.components;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's WidgetSprites: the sprite of a widget by enabled and focused/hovered state. */
public record WidgetSprites(ResourceLocation enabled, ResourceLocation disabled, ResourceLocation enabledFocused, ResourceLocation disabledFocused) {
    /**
     * Here this constructor makes the disabled focused sprite the plain one, where Minecraft uses
     * spriteFocused for it.
     */
    public WidgetSprites(ResourceLocation sprite, ResourceLocation spriteFocused) {
        this(sprite, sprite, spriteFocused);
    }

    public WidgetSprites(ResourceLocation enabled, ResourceLocation disabled, ResourceLocation enabledFocused) {
        this(enabled, disabled, enabledFocused, disabled);
    }

    public ResourceLocation get(boolean enabled, boolean focused) {
        return enabled ? (focused ? enabledFocused : this.enabled) : (focused ? disabledFocused : disabled);
    }
}
