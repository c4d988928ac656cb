/*
 * Sets and removes block light at a location through the first LightAPI generation. Each change
 * edits the light at one spot. It then collects the chunks the change reaches and sends an update
 * for each of them.
 */
package ia.util;

import java.util.List;

import org.bukkit.Location;

import ru.beykerykt.lightapi.LightAPI;
import ru.beykerykt.lightapi.LightType;
import ru.beykerykt.lightapi.chunks.ChunkInfo;

public class LightApiV1Handler implements LightProvider {

    @Override
    public void setLightLevel(final Location location, final int level) {
        LightAPI.createLight(location, LightType.BLOCK, level, true);
        List<ChunkInfo> chunksToUpdate = LightAPI.collectChunks(location, LightType.BLOCK, level);
        for (ChunkInfo chunkInfo : chunksToUpdate) {
            LightAPI.updateChunk(chunkInfo, LightType.BLOCK);
        }
    }

    @Override
    public void removeLight(final Location location) {
        LightAPI.deleteLight(location, LightType.BLOCK, true);
        // No level is passed in on removal, so the chunks are collected with radius 15, the
        // highest block light level.
        List<ChunkInfo> chunksToUpdate = LightAPI.collectChunks(location, LightType.BLOCK, 15);
        for (ChunkInfo chunkInfo : chunksToUpdate) {
            LightAPI.updateChunk(chunkInfo, LightType.BLOCK);
        }
    }

}
