/*
 * Supplies shared pieces for config screens: button factories with fixed sizes and textures, reset
 * buttons that restore a config value to its default, row highlighting, label formatting and
 * tooltip building. The reset buttons write the default into the ConfigValue and then push the new
 * value into the widget they were given, so the screen shows it without rebuilding. Tooltips are
 * assembled in a fixed order of key, comments, translation, then default value or folder path,
 * with colours taken from ClientConfigs where it provides them.
 */
package com.evladex.configapi.client;

import com.evladex.configapi.api.SimpleResourceLocation;
import com.evladex.configapi.client.screen.widget.ImageTextButton;
import com.evladex.configapi.config.ConfigData;
import com.evladex.configapi.config.ConfigValueTypes;
import com.evladex.configapi.example.ClientConfigs;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_344;
import net.minecraft.class_4185;
import net.minecraft.class_5676;
import net.minecraft.class_8666;

public class ConfigScreenUtils {
    /**
     * The three sprites are built from the configapi namespace in the order normal, disabled,
     * highlighted; the edit sprites below pass only two.
     */
    public static class_8666 RESET_BUTTON_SPRITES = new class_8666(SimpleResourceLocation.location("configapi", "widget/reset_button"), SimpleResourceLocation.location("configapi", "widget/reset_button_disabled"),
            SimpleResourceLocation.location("configapi", "widget/reset_button_highlighted"));
    public static class_8666 EDIT_BUTTON_SPRITES = new class_8666(SimpleResourceLocation.location("configapi", "widget/edit_button"),
            SimpleResourceLocation.location("configapi", "widget/edit_button_highlighted"));

    /**
     * Every factory creates its button at 0,0 with a height of 20 and leaves positioning to the
     * caller; the text buttons are 60 or 80 wide and carry a 20 by 20 icon.
     */
    public static class_344 createEditButton(class_4185.class_4241 onPress) {
        return new class_344(0, 0, 20, 20, EDIT_BUTTON_SPRITES, onPress);
    }

    public static ImageTextButton createModifyButton(class_4185.class_4241 onPress) {
        return new ImageTextButton(0, 0, 60, 20, class_2561.method_43470("Modify"), SimpleResourceLocation.location("configapi", "textures/gui/widget/modify.png"), 20, 20, onPress);
    }

    public static ImageTextButton createSelectButton(class_4185.class_4241 onPress) {
        return new ImageTextButton(0, 0, 60, 20, class_2561.method_43470("Select"), SimpleResourceLocation.location("configapi", "textures/gui/widget/modify.png"), 20, 20, onPress);
    }

    public static ImageTextButton createPickWorldButton(class_4185.class_4241 onPress) {
        return new ImageTextButton(0, 0, 80, 20, class_2561.method_43470("Pick World"), SimpleResourceLocation.location("configapi", "textures/gui/widget/earth.png"), 20, 20, onPress);
    }

    public static class_344 createIconResetButton(int x, int y, class_4185.class_4241 onPress) {
        class_344 imageButton = new class_344(x, y, 20, 20, RESET_BUTTON_SPRITES, onPress);
        imageButton.field_22763 = false;

        return imageButton;
    }

    public static class_344 createIconResetButton(class_4185.class_4241 onPress) {
        class_344 imageButton = new class_344(0, 0, 20, 20, RESET_BUTTON_SPRITES, onPress);
        imageButton.field_22763 = false;

        return imageButton;
    }

    /**
     * Resets the config first and then reads config.getValue() back, so the widget receives
     * whatever the config holds after the reset. Widgets that are neither a class_5676 nor a
     * class_342 are left unchanged, and a class_342 receives the String.valueOf form of the value.
     */
    public static <T> class_344 createIconResetButton(ConfigValueTypes.ConfigValue<T> config, class_339 widget) {
        class_344 imageButton = ConfigScreenUtils.createIconResetButton(button -> {
            config.setValue(config.getDefaultValue());

            if (widget instanceof class_5676) {
                ((class_5676) widget).method_32605(config.getValue());
            }
            if (widget instanceof class_342 editBox) {
                editBox.method_1852(String.valueOf(config.getValue()));
            }
        });

        imageButton.field_22763 = false;

        return imageButton;
    }

    /**
     * Uses the same reset logic as the icon version, but as a 20 by 20 text button at 0,0 labelled
     * with the controls.reset translation key.
     */
    public static <T> class_4185 createResetButton(ConfigValueTypes.ConfigValue<T> config, class_339 widget) {
        class_4185 button = class_4185.method_46430(class_2561.method_43471("controls.reset"), onPress -> {
            config.setValue(config.getDefaultValue());

            if (widget instanceof class_5676) {
                ((class_5676) widget).method_32605(config.getValue());
            }
            if (widget instanceof class_342 editBox) {
                editBox.method_1852(String.valueOf(config.getValue()));
            }
        }).method_46434(0, 0, 20, 20).method_46431();
        button.field_22763 = false;

        return button;
    }

    /**
     * Draws only when the EntriesAreHighlighted client option is on and the row is hovered; the
     * fill starts 5 pixels left of entryLeft and covers entryHeight pixels down from entryTop.
     */
    public static void highlightEntry(class_332 graphics, int entryLeft, int entryRight, int entryTop, int entryHeight, boolean hovered) {
        if (ClientConfigs.EntriesAreHighlighted.getValue() && hovered) {
            int color = 0x807F7F7F;
            graphics.method_25294(entryLeft - 5, entryTop, entryRight, entryTop + entryHeight, color);
        }
    }

    public static String addSpaceAfterCapitalLetter(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }

        // Capitalising the first letter means it also gets a leading space below, which trim
        // removes: "maxCount" becomes "MaxCount", then " Max Count", then "Max Count". Each
        // capital in a run is split separately, so "HTTP" becomes "H T T P".
        String result = Character.toUpperCase(input.charAt(0)) + input.substring(1);

        result = result.replaceAll("([A-Z])", " $1");

        return result.trim();
    }

    public static class_2561 createTooltipText(ConfigValueTypes.ConfigValue<?> config) {
        class_2561 tooltipText = class_2561.method_43470(config.getKey()).method_27692(ClientConfigs.KeyTooltipColor.getValue()).method_27693("\n");
        createComments(tooltipText, config.getComments());

        // Enums use name() so the tooltip shows the constant as declared even if toString is
        // overridden; a null default throws here.
        String correctDefaultValue = config.getDefaultValue() instanceof Enum<?> enumValue ? enumValue.name() : config.getDefaultValue().toString();

        if (config.hasTranslationKey()) {
            tooltipText.method_10855().add(class_2561.method_43471(config.getTranslationKey()).method_27692(class_124.field_1075).method_27693("\n"));
        }

        tooltipText.method_10855().add(class_2561.method_43470("Default Value: " + correctDefaultValue).method_27692(class_124.field_1080));

        return tooltipText;
    }

    public static class_2561 createTooltipTextForCategory(ConfigData configData, String categoryName, List<String> folderPath) {
        class_2561 tooltipText = class_2561.method_43470(categoryName).method_27692(ClientConfigs.KeyTooltipColor.getValue()).method_27693("\n");

        // Comments and translation keys are looked up by the full folder path list, and either may
        // be absent for a category.
        if (configData.getCategoryComments().get(folderPath) != null) {
            List<String> comments = configData.getCategoryComments().get(folderPath);
            createComments(tooltipText, comments);
        }

        if (configData.getCategoryTranslationKeys().get(folderPath) != null) {
            tooltipText.method_10855().add(class_2561.method_43471(configData.getCategoryTranslationKeys().get(folderPath)).method_27692(class_124.field_1075).method_27693("\n"));
        }

        // The last line shows the folder path list as List.toString prints it, for example
        // "[client, rendering]".
        tooltipText.method_10855().add(class_2561.method_43470(folderPath.toString()).method_27692(class_124.field_1080));

        return tooltipText;
    }

    private static void createComments(class_2561 tooltipText, List<String> comments) {
        for (String comment : comments) {
            // Prefixes are checked in this order and the first match sets the colour: range and
            // allowed-value lines use PossibleValuesTooltipColor, restart and loader notes share
            // field_1061, and anything else gets field_1068. Every line ends with a newline.
            if (comment.startsWith("Range: ") || comment.startsWith("Allowed Values: ")) {
                tooltipText.method_10855().add(class_2561.method_43470(comment).method_27692(ClientConfigs.PossibleValuesTooltipColor.getValue()).method_27693("\n"));
            } else if (comment.startsWith("Requires World Restart") || comment.startsWith("Requires Client Restart")) {
                tooltipText.method_10855().add(class_2561.method_43470(comment).method_27692(class_124.field_1061).method_27693("\n"));
            } else if (comment.startsWith("Only for ModLoader: ") || comment.startsWith("Only for ModLoaders: ")) {
                tooltipText.method_10855().add(class_2561.method_43470(comment).method_27692(class_124.field_1061).method_27693("\n"));
            } else if (comment.startsWith("Doesn't work on ModLoader: ") || comment.startsWith("Doesn't work on ModLoaders: ")) {
                tooltipText.method_10855().add(class_2561.method_43470(comment).method_27692(class_124.field_1061).method_27693("\n"));
            } else {
                tooltipText.method_10855().add(class_2561.method_43470(comment).method_27692(class_124.field_1068).method_27693("\n"));
            }
        }
    }
}
