// Stand-in for net.minecraft 1.19.3 (compile only): the body of a chat message.
package net.minecraft.network.chat;

public class SignedMessageBody {
    public static SignedMessageBody a(String message) {
        return null;
    }

    // A packed message body.
    public static class a {
        public String a() {
            return null;
        }
    }
}
