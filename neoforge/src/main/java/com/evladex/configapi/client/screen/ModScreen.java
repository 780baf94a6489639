package com.evladex.configapi.client.screen;

import com.evladex.configapi.client.screen.widget.IconWidget;

import java.util.Objects;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Base of the mod's screens: the mod's logo in the top left corner and the title centred above, and
 * closing goes back to the screen this one was opened from.
 */
public class ModScreen extends Screen {
    protected final Screen lastScreen;
    private final ResourceLocation logoLocation;
    private IconWidget logo;

    public ModScreen(Screen lastScreen, Component title, ResourceLocation logoLocation) {
        super(title);
        this.lastScreen = lastScreen;
        this.logoLocation = logoLocation;
    }

    /**
     * Screens opened from this one show the same logo.
     */
    public ResourceLocation getLogoLocation() {
        return logoLocation;
    }

    @Override
    protected void init() {
        // The logo is added only as a listener, not as a renderable, so render draws it itself.
        this.addWidget(logo = new IconWidget(5, 1, 30, 30, this.title, logoLocation));

        super.init();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Drawn after the screen's own rendering so it sits on top of the background.
        logo.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.drawCenteredString(this.font, this.title, this.width / 2, 8, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        // Also reached through Escape, because the base Screen handles Escape by calling onClose.
        Objects.requireNonNull(this.minecraft).setScreen(lastScreen);
    }
}
