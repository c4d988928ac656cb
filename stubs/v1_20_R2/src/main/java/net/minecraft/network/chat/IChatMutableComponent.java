// Stand-in for net.minecraft 1.20.2 (compile only): a chat component that can be changed.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public class IChatMutableComponent implements IChatBaseComponent {
    public static IChatMutableComponent a(TranslatableContents contents) {
        return null;
    }
}
