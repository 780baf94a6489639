/*
 * Builds the widgets and tooltip text that config screens use. Most button factories place buttons
 * at 0,0, and every reset button starts inactive. Reset callbacks write the config's default back
 * and then push it into the bound widget, so the screen and the stored value agree. Each tooltip
 * is one component: a styled key or category line, then lines added as siblings, with comments
 * colored by prefix in createComments. Highlighting and tooltip colors are read from ClientConfigs
 * values.
 */
package com.evladex.configapi.client;

import com.evladex.configapi.ConfigAPI;
import com.evladex.configapi.api.SimpleResourceLocation;
import com.evladex.configapi.client.screen.widget.ImageTextButton;
import com.evladex.configapi.config.ConfigData;
import com.evladex.configapi.config.ConfigValueTypes;
import com.evladex.configapi.example.ClientConfigs;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class ConfigScreenUtils {

    /**
     * Sprites for the reset button's normal, inactive and hovered states. The reset factories
     * below depend on the inactive sprite because they all start disabled.
     */
    public static WidgetSprites RESET_BUTTON_SPRITES = new WidgetSprites(
            SimpleResourceLocation.location(ConfigAPI.MOD_ID, "widget/reset_button"),
            SimpleResourceLocation.location(ConfigAPI.MOD_ID, "widget/reset_button_disabled"),
            SimpleResourceLocation.location(ConfigAPI.MOD_ID, "widget/reset_button_highlighted"));

    /**
     * Only normal and highlighted sprites are given, so the edit button has no separate disabled
     * look.
     */
    public static WidgetSprites EDIT_BUTTON_SPRITES = new WidgetSprites(
            SimpleResourceLocation.location(ConfigAPI.MOD_ID, "widget/edit_button"),
            SimpleResourceLocation.location(ConfigAPI.MOD_ID, "widget/edit_button_highlighted"));

    /**
     * Made at 0,0 with a 20 by 20 size, so a position has to be set before the button shows where
     * it is wanted.
     */
    public static ImageButton createEditButton(Button.OnPress onPress) {
        return new ImageButton(0, 0, 20, 20, EDIT_BUTTON_SPRITES, onPress);
    }

    public static ImageTextButton createModifyButton(Button.OnPress onPress) {
        return new ImageTextButton(
                0, 0, 60, 20,
                Component.literal("Modify"),
                SimpleResourceLocation.location(ConfigAPI.MOD_ID, "textures/gui/widget/modify.png"),
                20, 20, onPress);
    }

    /**
     * Uses the same icon texture as the Modify button and differs only in its label.
     */
    public static ImageTextButton createSelectButton(Button.OnPress onPress) {
        return new ImageTextButton(
                0 , 0, 60, 20,
                Component.literal("Select"),
                SimpleResourceLocation.location(ConfigAPI.MOD_ID, "textures/gui/widget/modify.png"),
                20, 20, onPress);
    }

    public static ImageTextButton createPickWorldButton(Button.OnPress onPress) {
        return new ImageTextButton(
                0, 0, 80, 20,
                Component.literal("Pick World"),
                SimpleResourceLocation.location(ConfigAPI.MOD_ID, "textures/gui/widget/earth.png"),
                20, 20, onPress);
    }

    /**
     * Starts inactive, so pressing does nothing until something sets active to true.
     */
    public static ImageButton createIconResetButton(int x, int y, Button.OnPress onPress) {
        ImageButton imageButton = new ImageButton(x, y,
                20, 20,
                RESET_BUTTON_SPRITES,
                onPress);
        imageButton.active = false;

        return imageButton;
    }

    public static ImageButton createIconResetButton(Button.OnPress onPress) {
        ImageButton imageButton = new ImageButton(0, 0,
                20, 20,
                RESET_BUTTON_SPRITES,
                onPress);
        imageButton.active = false;

        return imageButton;
    }

    /**
     * On press, stores the default value and then copies it into the widget. A CycleButton gets
     * the value itself, and an EditBox gets its String.valueOf text. Other widget types keep
     * showing the old value.
     */
    public static <T> ImageButton createIconResetButton(ConfigValueTypes.ConfigValue<T> config, AbstractWidget widget) {
        ImageButton imageButton = createIconResetButton(button -> {
            config.setValue(config.getDefaultValue());

            if (widget instanceof CycleButton) ((CycleButton) widget).setValue(config.getValue());
            if (widget instanceof EditBox editBox) editBox.setValue(String.valueOf(config.getValue()));
        });
        imageButton.active = false;

        return imageButton;
    }

    /**
     * Text version of the reset button, labelled with the vanilla "controls.reset" translation. It
     * has the same press behavior and also starts inactive.
     */
    public static <T> Button createResetButton(ConfigValueTypes.ConfigValue<T> config, AbstractWidget widget) {
        Button button = Button.builder(
                Component.translatable("controls.reset"),
                        onPress -> {
                            config.setValue(config.getDefaultValue());

                            if (widget instanceof CycleButton) ((CycleButton) widget).setValue(config.getValue());
                            if (widget instanceof EditBox editBox) editBox.setValue(String.valueOf(config.getValue()));
                        })
                .bounds(0, 0, 20, 20).build();
        button.active = false;

        return button;
    }

    /**
     * Draws only when the EntriesAreHighlighted setting is on and the entry is hovered. The fill
     * starts 5 pixels left of the entry. The color 0x807f7f7f is grey at about half alpha, so the
     * entry shows through.
     */
    public static void highlightEntry(GuiGraphics graphics, int entryLeft, int entryRight, int entryTop, int entryHeight, boolean hovered) {
        if (ClientConfigs.EntriesAreHighlighted.getValue() && hovered) {
            int color = 0x807f7f7f;
            graphics.fill(entryLeft - 5, entryTop, entryRight, entryTop + entryHeight, color);
        }
    }

    /**
     * Capitalises the first letter and then puts a space before every capital, trimming the
     * leading one. For example, "maxCount" becomes "MaxCount", then " Max Count", then "Max
     * Count". Runs of capitals are split letter by letter, so "HTTPPort" becomes "H T T P Port". A
     * null or empty input is returned unchanged.
     */
    public static String addSpaceAfterCapitalLetter(String input) {
        if (input != null && !input.isEmpty()) {
            String result = Character.toUpperCase(input.charAt(0)) + input.substring(1);
            result = result.replaceAll("([A-Z])", " $1");

            return result.trim();
        }
        return input;
    }


    /**
     * Lines appear in this order: key, comments, translation key if present, then default value.
     * Enum defaults are shown by name() instead of toString, so a custom toString on the enum does
     * not change the text.
     */
    public static Component createTooltipText(ConfigValueTypes.ConfigValue<?> config) {
        MutableComponent tooltipText = Component.literal(config.getKey()).withStyle(ClientConfigs.KeyTooltipColor.getValue()).append("\n");

        createComments(tooltipText, config.getComments());

        String correctDefaultValue = (config.getDefaultValue() instanceof Enum<?> enumValue) ? enumValue.name() : config.getDefaultValue().toString();
        if (config.hasTranslationKey()) {
            tooltipText.getSiblings().add(Component.translatable(config.getTranslationKey()).withStyle(ChatFormatting.AQUA).append("\n"));
        }
        tooltipText.getSiblings().add(Component.literal("Default Value: " + correctDefaultValue).withStyle(ChatFormatting.GRAY));

        return tooltipText;
    }

    /**
     * Comments and the translation key are looked up with the whole folderPath list as the map
     * key, so a different path list finds nothing. The last line is the list's toString, for
     * example "[general, client]".
     */
    public static Component createTooltipTextForCategory(ConfigData configData, String categoryName, List<String> folderPath) {
        MutableComponent tooltipText = Component.literal(categoryName).withStyle(ClientConfigs.KeyTooltipColor.getValue()).append("\n");

        if (configData.getCategoryComments().get(folderPath) != null) {
            List<String> comments = configData.getCategoryComments().get(folderPath);
            createComments(tooltipText, comments);
        }
        if (configData.getCategoryTranslationKeys().get(folderPath) != null) {
            tooltipText.getSiblings().add(Component.translatable(configData.getCategoryTranslationKeys().get(folderPath)).withStyle(ChatFormatting.AQUA).append("\n"));
        }
        tooltipText.getSiblings().add(Component.literal(folderPath.toString()).withStyle(ChatFormatting.GRAY));

        return tooltipText;
    }

    /**
     * Each comment becomes its own line with a trailing newline. The first matching prefix picks
     * the color: range and allowed-value notes use the configured color, restart and mod-loader
     * notes are red, and anything else is white. Matching is case-sensitive and checks only the
     * start of the comment.
     */
    private static void createComments(MutableComponent tooltipText, List<String> comments) {
        for (String comment : comments) {
            if (comment.startsWith("Range: ") || comment.startsWith("Allowed Values: ")) {
                tooltipText.getSiblings().add(Component.literal(comment).withStyle(ClientConfigs.PossibleValuesTooltipColor.getValue()).append("\n"));
            } else if (comment.startsWith("Requires World Restart") || comment.startsWith("Requires Client Restart")) {
                tooltipText.getSiblings().add(Component.literal(comment).withStyle(ChatFormatting.RED).append("\n"));
            } else if (comment.startsWith("Only for ModLoader: ") || comment.startsWith("Only for ModLoaders: ")) {
                tooltipText.getSiblings().add(Component.literal(comment).withStyle(ChatFormatting.RED).append("\n"));
            } else if (comment.startsWith("Doesn't work on ModLoader: ") || comment.startsWith("Doesn't work on ModLoaders: ")) {
                tooltipText.getSiblings().add(Component.literal(comment).withStyle(ChatFormatting.RED).append("\n"));
            } else {
                tooltipText.getSiblings().add(Component.literal(comment).withStyle(ChatFormatting.WHITE).append("\n"));
            }

        }
    }
}
