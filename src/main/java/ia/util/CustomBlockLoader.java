package ia.util;

import org.bukkit.event.world.ChunkLoadEvent;

/** What is done with a chunk's custom blocks when it loads. */
public final class CustomBlockLoader {
    private CustomBlockLoader() {
    }

    /**
     * Forgets the custom blocks whose block is no longer of a type that carries them (changed while
     * the plug-in wasn't watching, e.g. by a world editor): a later block there must not pass for one.
     * Ids of blocks that are no longer loaded are kept, in case they come back.
     */
    public static void handleChunkLoad(ChunkLoadEvent event, CachedRegion region) {
        if (region == null) {
            return;
        }
        region.forEachCustomBlock(event.getChunk(), (block, id) -> {
            if (!CustomBlock.mayBeCustomBlock(block) && PluginInstance.getInstance().getCustomBlock(id) != null) {
                region.removeBlock(block, true);
            }
        });
    }
}
