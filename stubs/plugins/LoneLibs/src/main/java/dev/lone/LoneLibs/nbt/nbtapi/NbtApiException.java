// Stand-in for LoneLibs' NBT-API: the unchecked exception thrown when an NBT operation fails.
package dev.lone.LoneLibs.nbt.nbtapi;

public class NbtApiException extends RuntimeException {
    public NbtApiException(String message) {
        super(message);
    }
}
