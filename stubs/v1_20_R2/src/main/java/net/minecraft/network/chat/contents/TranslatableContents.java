// Stand-in for net.minecraft 1.20.2 (compile only): the contents of a translatable chat component.
package net.minecraft.network.chat.contents;

public class TranslatableContents {
    public static Object[] b;

    /**
     * Arguments are dropped here; the game's class keeps key, fallback and arguments.
     */
    public TranslatableContents(String key, String fallback, Object[] args) {
    }
}
