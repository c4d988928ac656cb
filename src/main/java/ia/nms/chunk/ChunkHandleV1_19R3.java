/*
 * Turns a Bukkit chunk into the server's internal Chunk for the v1_19_R3 CraftBukkit build. A
 * no-argument getHandle is looked up once by reflection; when present it is called, and otherwise,
 * or when that call fails, the handle is requested from CraftChunk at ChunkStatus.o.
 */
package ia.nms.chunk;

import ia.util.Messages;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.chunk.ChunkStatus;

import org.bukkit.craftbukkit.v1_19_R3.CraftChunk;

public class ChunkHandleV1_19R3 {
    private static boolean legacyHandleAvailable;
    private static Method getHandleMethod;

    static {
        try {
            // Reset first so the flag stays false when getMethod throws.
            legacyHandleAvailable = false;
            getHandleMethod = CraftChunk.class.getMethod("getHandle");
            legacyHandleAvailable = true;
        } catch (NoSuchMethodException e) {
            // No legacy getHandle(), getHandle(ChunkStatus) is used instead
        }
    }

    public static Chunk getHandle(org.bukkit.Chunk bukkitChunk) {
        if (legacyHandleAvailable) {
            try {
                return (Chunk) getHandleMethod.invoke(bukkitChunk);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Messages.logError("Error calling getHandle legacy method. Try updating the server.", e);
            }
        }
        // Also reached after a logged reflective failure, and needs a CraftChunk argument.
        return (Chunk) ((CraftChunk) bukkitChunk).getHandle(ChunkStatus.o);
    }

    public static Chunk getHandle2(org.bukkit.Chunk bukkitChunk) { return getHandle(bukkitChunk); }
}
