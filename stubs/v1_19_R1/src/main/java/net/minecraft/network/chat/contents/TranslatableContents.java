// Stand-in for net.minecraft 1.19.2: a chat text by its translation key.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private final String key;

    public TranslatableContents(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
