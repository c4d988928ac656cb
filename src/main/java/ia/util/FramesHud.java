/*
 * Shows one image taken from a map of frames keyed by integer value, choosing the key nearest the
 * current value. renderText returns that frame's characters shifted by offsets 0, rightPadding and
 * x. renderPlaceholder returns blank padding of the frame's width shifted by the same offsets.
 * Both go through frameAt, which remembers the last lookup.
 */
package ia.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FramesHud extends ValueHud {
    public final HashMap<Integer, FontImage> frames;
    FontImage cachedFrame;
    float cachedValue;
    final int zeroOffset = 0;

    public FramesHud(final String s, final String s2, final String s3, final HashMap<Integer, FontImage> frames, final int n, final boolean b, final boolean b2, final boolean b3, final boolean b4, final int n2, final int n3, final int n4, final List<String> list) {
        // n3 is the minimum value passed to ValueHud, so the base image is the frame keyed by the
        // minimum, or null if that key has no frame.
        super(s, s2, s3, frames.get(n3), n, 1, b, b2, b3, b4, n2, n3, n4, list);
        this.frames = frames;
    }

    @Override
    public String renderText() {
        // The cached string is reused only while value equals lastValue.
        if (this.cachedText != null && this.lastValue == this.value) {
            return this.cachedText;
        }
        FontImage frameAt = this.frameAt(this.value);
        // frameAt returns null only when the frame map is empty.
        if (frameAt == null) {
            return "";
        }
        String applyOffset = FontRenderer.applyOffset(FontRenderer.applyOffset(FontRenderer.applyOffset(frameAt.getCharacters(), 0), this.rightPadding), this.x);
        this.cachedText = applyOffset;
        return applyOffset;
    }

    @Override
    public String renderPlaceholder() {
        final FontImage frameAt = this.frameAt(this.value);
        if (frameAt == null) {
            return "";
        }
        return FontRenderer.applyOffset(FontRenderer.applyOffset(FontRenderer.applyOffset(FontRenderer.padWidth("", frameAt.getWidth()), 0), this.rightPadding), this.x);
    }

    // Returns the frame whose key is closest to the given value
    public FontImage frameAt(final float n) {
        // A single-entry cache keyed by the exact float value asked for.
        if (this.cachedFrame != null && this.cachedValue == n) {
            return this.cachedFrame;
        }
        float n2 = 0.0f;
        FontImage cachedFrame = null;
        for (final Map.Entry<Integer, FontImage> entry : this.frames.entrySet()) {
            final float abs = Math.abs(entry.getKey() - n);
            // The strict less-than keeps the first of equally near keys in HashMap iteration
            // order. With keys 0..5, value 2.4 picks key 2; with keys 2 and 3, value 2.5 is 0.5
            // from both.
            if (cachedFrame == null || abs < n2) {
                cachedFrame = entry.getValue();
                n2 = abs;
            }
        }
        this.cachedFrame = cachedFrame;
        this.cachedValue = n;
        return cachedFrame;
    }
}
