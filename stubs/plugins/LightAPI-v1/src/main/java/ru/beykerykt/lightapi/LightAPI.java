// Stand-in for the LightAPI (v1) plug-in: its main class, with its static API for light sources.
package ru.beykerykt.lightapi;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

import ru.beykerykt.lightapi.chunks.ChunkInfo;

public class LightAPI extends JavaPlugin {
    public static void createLight(Location location, LightType type, int level, boolean async) {
    }

    public static void deleteLight(Location location, LightType type, boolean async) {
    }

    public static List<ChunkInfo> collectChunks(Location location, LightType type, int level) {
        return new ArrayList<>();
    }

    public static void updateChunk(ChunkInfo chunk, LightType type) {
    }
}
