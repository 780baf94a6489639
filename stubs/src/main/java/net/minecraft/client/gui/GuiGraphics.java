package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Minecraft's GuiGraphics: nothing is rasterised, every draw is recorded (kind, position,
 * size, colour, text or texture) so that a run can print a screen, one line per draw.
 */
public class GuiGraphics {
    /** One draw: {@code text} is the text drawn, or the render type and texture/sprite id of a blit. */
    public record Draw(String kind, int x, int y, int width, int height, int color, String text) {
        @Override
        public String toString() {
            String colour = kind.equals("text") || kind.equals("fill") ? String.format(" #%08X", color) : "";
            return String.format("%-7s %d,%d %dx%d%s %s", kind, x, y, width, height, colour, text.replace("\n", "\\n"));
        }
    }

    private final List<Draw> draws = new ArrayList<>();

    public List<Draw> draws() {
        return Collections.unmodifiableList(draws);
    }

    public String dump() {
        return draws.stream().map(Draw::toString).collect(Collectors.joining("\n"));
    }

    @Override
    public String toString() {
        return dump();
    }

    /** A colour without alpha is drawn opaque, as the game's text does. */
    public int drawString(Font font, String text, int x, int y, int color) {
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        if (!text.isEmpty()) draws.add(new Draw("text", x, y, font.width(text), font.lineHeight, argb, text));
        return x + font.width(text) + 1;
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        int left = Math.min(minX, maxX), top = Math.min(minY, maxY);
        draws.add(new Draw("fill", left, top, Math.max(minX, maxX) - left, Math.max(minY, maxY) - top, color, ""));
    }

    public void blit(Function<ResourceLocation, RenderType> renderType, ResourceLocation texture, int x, int y, float u, float v,
                     int width, int height, int textureWidth, int textureHeight) {
        blit(renderType, texture, x, y, u, v, width, height, width, height, textureWidth, textureHeight);
    }

    /** Draws the region (u, v, uWidth, vHeight) of a texture of the given size, scaled to width x height. */
    public void blit(Function<ResourceLocation, RenderType> renderType, ResourceLocation texture, int x, int y, float u, float v,
                     int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // The source region, u, v and the texture's size are dropped here; only the destination is
        // kept, where the game samples that region.
        draws.add(new Draw("blit", x, y, width, height, -1, renderType.apply(texture).toString()));
    }

    /** Draws a sprite of the GUI atlas by its id, e.g. {@code minecraft:widget/button}. */
    public void blitSprite(Function<ResourceLocation, RenderType> renderType, ResourceLocation sprite, int x, int y, int width, int height) {
        draws.add(new Draw("sprite", x, y, width, height, -1, renderType.apply(sprite).toString()));
    }

    /** A tooltip box next to the pointer, as the game places it. */
    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        String string = text.getString();
        // Always at the pointer plus 12 and minus 12; the game moves a tooltip that would run past
        // the screen's edge.
        draws.add(new Draw("tooltip", mouseX + 12, mouseY - 12, font.width(string), string.split("\n", -1).length * 10, -1, string));
    }
}
