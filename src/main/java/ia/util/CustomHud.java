/*
 * Shows a caller-filled list of font images instead of a value drawn from a stat. renderText joins
 * the images' characters, while renderPlaceholder emits blank space of the same total pixel width.
 * Both then pass the result through FontRenderer.applyOffset with 0, rightPadding and x in that
 * order. setValue only records the number on this instance.
 */
package ia.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;

public class CustomHud extends ValueHud {
    public List<FontImage> characters;
    final int zeroOffset = 0;

    public CustomHud(final String s, final String s2, final String s3, final int n, final boolean b, final boolean b2, final boolean b3, final boolean b4, final int n2, final int n3, final int n4, final List<String> list) {
        super(s, s2, s3, null, n, 1, b, b2, b3, b4, n2, n3, n4, list);
        // The list starts empty and nothing in this class fills it, so until images are added
        // renderText yields only the offsets and the total width is 0.
        this.characters = Collections.synchronizedList(new ArrayList<FontImage>());
    }

    @Override
    public CustomHud copy() {
        final CustomHud customHud = (CustomHud) super.copy();
        // Gives the copy its own empty list, so adding images to the copy never touches the
        // source's list.
        customHud.characters = Collections.synchronizedList(new ArrayList<FontImage>());
        return customHud;
    }

    @Override
    public float setValue(final float value, final Player player) {
        // Unlike ValueHud.setValue, there is no min/max clamping and no write to the stats
        // manager.
        this.value = value;
        return this.value;
    }

    @Override
    public float getValue() {
        return this.value;
    }

    @Override
    public int getTotalWidth() {
        // Sums the listed images' widths: images 8 and 5 pixels wide give 13.
        int n = 0;
        for (int i = 0; i < this.characters.size(); ++i) {
            n += this.characters.get(i).getWidth();

        }
        return n;
    }

    @Override
    public String renderText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.characters.size(); ++i) {
            sb.append(this.characters.get(i).getCharacters());
        }
        // Uses the same offset chain (0, rightPadding, x) as renderPlaceholder.
        sb = new StringBuilder(FontRenderer.applyOffset(sb.toString(), 0));
        sb = new StringBuilder(FontRenderer.applyOffset(sb.toString(), this.rightPadding));
        sb = new StringBuilder(FontRenderer.applyOffset(sb.toString(), this.x));
        return sb.toString();
    }

    @Override
    public String renderPlaceholder() {
        // Same width sum as getTotalWidth, used as the key into FontRenderer.spaceByWidth to get
        // blank space of exactly that width.
        int n = 0;
        for (int i = 0; i < this.characters.size(); ++i) {
            n += this.characters.get(i).getWidth();

        }
        return FontRenderer.applyOffset(
                FontRenderer.applyOffset(
                        FontRenderer.applyOffset(
                                FontRenderer.spaceByWidth.get(n),
                                0),
                        this.rightPadding),
                this.x);
    }

    @Override
    public Object clone() {
        return this.copy();
    }
}
