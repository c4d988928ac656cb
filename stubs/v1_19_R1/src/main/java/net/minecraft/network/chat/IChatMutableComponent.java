// Stand-in for net.minecraft 1.19.2 (MutableComponent): a chat text with its contents and style.
package net.minecraft.network.chat;

public class IChatMutableComponent implements IChatBaseComponent {
    private final ComponentContents contents;
    private ChatModifier style = ChatModifier.a;

    private IChatMutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    public static IChatMutableComponent a(ComponentContents contents) {
        return new IChatMutableComponent(contents);
    }

    /** Sets the style. */
    public IChatMutableComponent c(ChatModifier style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        return contents.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
