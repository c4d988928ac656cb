// Stand-in for net.minecraft 1.19.2: a literal chat text.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class LiteralContents implements ComponentContents {
    private final String text;

    public LiteralContents(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
