// Stand-in for net.minecraft 1.19.3 (compile only): the contents of a plain text component.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class LiteralContents implements ComponentContents {
    public LiteralContents(String text) {
    }
}
