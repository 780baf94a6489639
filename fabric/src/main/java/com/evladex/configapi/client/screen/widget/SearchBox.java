/*
 * A text field with a 20-by-20 icon at its right end: a magnifier while the text is empty, a
 * cancel mark once text is typed. Each has a highlighted variant when method_49606 is true and the
 * pointer is over the icon. Clicks can clear the text, and Enter calls method_25365(false).
 * updateSearchTextFieldSuggestion shows the rest of the first entry name that contains the typed
 * text.
 */
package com.evladex.configapi.client.screen.widget;

import com.evladex.configapi.api.SimpleResourceLocation;
import com.evladex.configapi.client.screen.list.ValueList;

import java.time.Duration;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_7919;

import org.lwjgl.glfw.GLFW;

public class SearchBox extends class_342 {

    private static final class_2960 SEARCH_MAGNIFIER = SimpleResourceLocation.location("configapi", "textures/gui/widget/search_magnifier.png");
    private static final class_2960 SEARCH_MAGNIFIER_HIGHLIGHTED = SimpleResourceLocation.location("configapi", "textures/gui/widget/search_magnifier_highlighted.png");
    private static final class_2960 CANCEL = SimpleResourceLocation.location("configapi", "textures/gui/widget/cancel.png");
    private static final class_2960 CANCEL_HIGHLIGHTED = SimpleResourceLocation.location("configapi", "textures/gui/widget/cancel_highlighted.png");

    public SearchBox(class_327 font, int x, int y, int width, int height) {
        super(font, x, y, width, height, class_2561.method_43471("itemGroup.search"));
        this.method_47404(class_2561.method_43470("Search...").method_27692(class_124.field_1063));
        this.method_47400(class_7919.method_47407(class_2561.method_43470("Search for the tooltip with '#'")));
        this.method_47402(Duration.ofSeconds(3));
    }


    /**
     * Because && binds tighter than ||, a click with any button on the icon clears the text, while
     * elsewhere in the box only the right button does. Both cases need field_22764 to be true.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // A right-click in the box or a click on the icon clears the text
        if (this.field_22764 && (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT && super.method_25405(mouseX, mouseY) || isMouseOverImage(mouseX, mouseY))) {
            // Returning true after clearing keeps the superclass from handling the same click.
            this.method_1852("");
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Does the bounds test itself instead of calling the superclass. When the pointer is outside
     * while method_25370 is true, it also calls method_25365(false), so any caller of this check
     * can change that state. The click handler above calls super.method_25405 and so skips this
     * side effect.
     */
    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        boolean isMouseCurrentlyOver = this.field_22764
                && mouseX >= this.method_46426()
                && mouseX < this.method_46426() + this.field_22758
                && mouseY >= this.method_46427()
                && mouseY < this.method_46427() + this.field_22759;

        if (!isMouseCurrentlyOver && this.method_25370()) {
            this.method_25365(false);
        }

        return isMouseCurrentlyOver;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ENTER) {
            this.method_25365(false);
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_48579(guiGraphics, mouseX, mouseY, partialTick);

        class_2960 texture;
        if (!this.isTextFiledEmpty()) {
            texture = this.method_49606() && isMouseOverImage(mouseX, mouseY) ? CANCEL_HIGHLIGHTED : CANCEL;
        } else {
            texture = this.method_49606() && isMouseOverImage(mouseX, mouseY) ? SEARCH_MAGNIFIER_HIGHLIGHTED : SEARCH_MAGNIFIER;
        }

        guiGraphics.method_25290(class_1921::method_62277, texture, this.method_46426() + this.method_25368() - 20, this.method_46427(), 0.0F, 0.0F, 20, 20, 20, 20);
    }

    public boolean isMouseOverImage(double mouseX, double mouseY) {
        // The icon covers the last 20 pixels of the width from the top edge; a 150-wide box at x =
        // 10 puts it at x 140 to 159. The result is false whenever method_1885 is false.
        int imageX = this.method_46426() + this.method_25368() - 20;
        int imageY = this.method_46427();
        int imageWidth = 20;
        int imageHeight = 20;

        return this.method_1885() &&
                mouseX >= imageX &&
                mouseX < imageX + imageWidth &&
                mouseY >= imageY &&
                mouseY < imageY + imageHeight;
    }

    public boolean isTextFiledEmpty() {
        return this.method_1882().isEmpty();
    }

    /**
     * Writes to the searchBox argument, not to this instance. Matching ignores case, and the first
     * match in list order wins: for text "ren" and the name "Render Distance", index is 0 and the
     * suggestion is "der Distance". Empty text or no match sets an empty suggestion.
     */
    public void updateSearchTextFieldSuggestion(SearchBox searchBox, String searchText, List<? extends ValueList.Entry<?>> entries) {
        if (!searchText.isEmpty()) {
            Optional<? extends ValueList.Entry<?>> optional = entries.stream().filter(info -> info.getEntryName().toLowerCase().contains(searchText.toLowerCase())).findFirst();

            if (optional.isPresent()) {
                String displayName = optional.get().getEntryName();
                int index = displayName.toLowerCase().indexOf(searchText.toLowerCase());
                searchBox.method_1887(displayName.substring(index + searchText.length()));
            } else {
                searchBox.method_1887("");
            }
        } else {
            searchBox.method_1887("");
        }
    }
}
