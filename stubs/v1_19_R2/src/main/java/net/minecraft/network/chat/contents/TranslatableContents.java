// Stand-in for net.minecraft 1.19.3 (compile only): the contents of a translated component.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    public TranslatableContents(String key) {
    }
}
