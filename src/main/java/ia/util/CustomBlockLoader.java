package ia.util;

import ia.nms.block.BlockVisuals;
import ia.nms.chunk.ChunkOreScanner;
import ia.nms.core.ReflectionUtil;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.world.ChunkLoadEvent;

/** What is done with a chunk's custom blocks when it loads. */
public final class CustomBlockLoader {
    private static ChunkOreScanner scanner;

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
        sendExposedBlocks(event);
    }

    /**
     * Paper's anti-xray hides the blocks that carry custom blocks: the custom blocks next to the air that the
     * scanner finds in the chunk (in loaded chunks) are sent again, with their real state, to the players near.
     */
    private static void sendExposedBlocks(ChunkLoadEvent event) {
        if (scanner == null) {
            try {
                scanner = (ChunkOreScanner) ReflectionUtil.findImplConstructor(ChunkOreScanner.class, false).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!scanner.isAntiXrayEnabled(event.getChunk().getWorld())) {
            return;
        }
        Set<Block> exposed = new LinkedHashSet<>();
        for (Object air : scanner.findOreBlocks(event.getChunk())) {
            for (BlockFace face : BlockVisuals.FACES) {
                Block block = ((Block) air).getRelative(face);
                if (block.getWorld().isChunkLoaded(block.getX() >> 4, block.getZ() >> 4) && PluginInstance.isCustomBlock(block)) {
                    exposed.add(block);
                }
            }
        }
        if (!exposed.isEmpty()) {
            BlockVisuals.sendBlockUpdates(exposed, exposed.iterator().next());
        }
    }
}
