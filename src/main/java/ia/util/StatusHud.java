/*
 * Draws a row of icons, one slot per unit up to maxValue. Whole units of the value get full icons,
 * a fractional part gets a half icon, and the remaining slots get empty icons. The row is reversed
 * when direction is LEFT, then shifted by rightPadding and x. The result is kept in cachedText,
 * and renderPlaceholder gives blank space as wide as maxValue full icons.
 */
package ia.util;

import java.util.List;

public class StatusHud extends ValueHud {
    final FontImage halfImage;
    final FontImage emptyImage;
    final int startOffset = 0;
    final Direction direction;

    public StatusHud(final String s, final String s2, final String s3, final Direction direction, final FontImage fontImage, final FontImage halfImage, final FontImage emptyImage, final int n, final int n2, final boolean b, final boolean b2, final boolean b3, final boolean b4, final int n3, final int n4, final int n5, final List<String> list) {
        super(s, s2, s3, fontImage, n, n2, b, b2, b3, b4, n3, n4, n5, list);
        this.direction = direction;
        this.halfImage = halfImage;
        this.emptyImage = emptyImage;
    }

    @Override
    public String renderText() {
        if (this.cachedText != null && this.lastValue == this.value) {
            return this.cachedText;
        }
        // Any missing image yields an empty string, so the HUD draws nothing.
        if (this.image == null) {
            return "";
        }
        if (this.halfImage == null) {
            return "";
        }
        if (this.emptyImage == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        // With value 2.5 and max 5, i runs 0 to 2; at i = 2, which equals (int) 2.5, the half icon
        // is drawn, giving full, full, half.
        for (int i = 0; i < this.value; ++i) {
            if (i < this.value && i == (int) this.value) {
                sb.append(FontRenderer.applyOffset(this.halfImage.getCharacters(), 0));
            } else {
                sb.append(FontRenderer.applyOffset(this.image.getCharacters(), 0));
            }
        }
        // Starts at the whole part of the value. For 2.5, j = 2 is skipped because it already
        // holds the half icon, and 3 and 4 get empty icons. For value 3, both j = 3 and j = 4 are
        // empty.
        for (int j = (int) this.value; j < this.maxValue; ++j) {
            if (j >= this.value || j != (int) this.value) {
                sb.append(FontRenderer.applyOffset(this.emptyImage.getCharacters(), 0));
            }
        }
        StringBuilder sb2;
        if (this.direction == Direction.LEFT) {
            // LEFT reverses the built string character by character.
            sb2 = new StringBuilder(new StringBuilder(sb.toString()).reverse().toString());
        } else {
            sb2 = sb;
        }
        sb2 = new StringBuilder(FontRenderer.applyOffset(sb2.toString(), this.rightPadding));
        sb2 = new StringBuilder(FontRenderer.applyOffset(sb2.toString(), this.x));
        this.cachedText = sb2.toString();
        return this.cachedText;
    }

    @Override
    public String renderPlaceholder() {
        final StringBuilder sb = new StringBuilder();
        // Each slot is padded to the full image's width.
        final String padWidth = FontRenderer.padWidth("", this.image.getWidth() + 0 * this.widthFactor);
        // One blank slot per unit of maxValue, drawn whatever the current value.
        for (int i = 0; i < this.maxValue; ++i) {
            sb.append(padWidth);
        }
        StringBuilder sb2 = new StringBuilder(FontRenderer.applyOffset(sb.toString(), this.rightPadding));
        sb2 = new StringBuilder(FontRenderer.applyOffset(sb2.toString(), this.x));
        return sb2.toString();
    }
}
