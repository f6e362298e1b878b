// Stand-in for Elementa's FontProvider: a fixed-width font, 6px a character at size 10 like Minecraft's.
package gg.essential.elementa.font;

public interface FontProvider {
    FontProvider FIXED_WIDTH = new FontProvider() {};

    default float getStringWidth(String string, float pointSize) { return string.length() * 0.6f * pointSize; }
    default float getBaseLineHeight() { return 7; }
    default float getBelowLineHeight() { return 2; }
}
