// Stand-in for net.minecraft 1.19.4 (compile only): a chat component that can be styled.
package net.minecraft.network.chat;

public class IChatMutableComponent implements IChatBaseComponent {
    public static IChatMutableComponent a(ComponentContents contents) {
        return null;
    }
}
