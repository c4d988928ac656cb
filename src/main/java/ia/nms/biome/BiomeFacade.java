/*
 * Hands out one shared BiomeBridge built on first use and writes per-namespace biome datapacks
 * into the first world's folder. writeBiomeDatapack builds a biome JSON from a fixed template
 * chosen by server version, overrides the colors that are not -1, and writes it under
 * datapacks/ia_<ns>. Biome reads here use the Bukkit API directly, with a null fallback.
 */
package ia.nms.biome;

import com.google.gson.JsonObject;

import ia.util.JsonUtils;
import ia.util.Messages;
import ia.nms.core.ReflectionUtil;
import config.ServerVersionCheck;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nullable;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

/**
 * Provides the {@link BiomeBridge} implementation for the running server version
 * and writes biome datapacks.
 * Not deprecated: {@link BiomeBridge}
 */
@Deprecated
public final class BiomeFacade {
    /**
     * Created once per facade by ReflectionUtil.createImpl; because of the cast, construction
     * fails with ClassCastException if the result does not implement BiomeBridge.
     */
    final BiomeBridge bridge = (BiomeBridge) ReflectionUtil.createImpl(BiomeBridge.class, this);

    BiomeFacade() {
    }

    static BiomeFacade instance;

    /**
     * Lazily creates the shared instance on first call, so the bridge is only built when getBridge
     * is first used.
     */
    private static BiomeFacade getInstance() {
        if (instance == null) {
            instance = new BiomeFacade();
        }
        return instance;
    }

    public static BiomeBridge getBridge() {
        return getInstance().bridge;
    }

    public static void writeBiomeDatapack(String ns, String biome, int waterColor, int foliageColor, int grassColor) {

        // Uses the first world in the server's list; with no worlds loaded, get(0) throws
        // IndexOutOfBoundsException.
        World worldz = Bukkit.getServer().getWorlds().get(0);

        // Example: ns foo and biome bar give
        // <world>/datapacks/ia_foo/data/foo/worldgen/biome/bar.json, with slashes turned into the
        // platform separator.
        File biomePathParent = new File(worldz.getWorldFolder(), ("datapacks/ia_" + ns + "/data/" + ns + "/worldgen/biome").replace("/", File.separator));
        File datapackDir = new File(worldz.getWorldFolder(), ("datapacks/ia_" + ns + "/").replace("/", File.separator));
        // pack.mcmeta is written only when the biome folder is new, so an existing folder keeps
        // whatever pack file it already has.
        if (!biomePathParent.exists()) {
            biomePathParent.mkdirs();
            String packContent = "{\n" +
                "  \"pack\": {\n" +
                "    \"pack_format\": 6,\n" +
                "    \"description\": \"ItemsAdder - colored fluids\"\n" +
                "  }\n" +
                "}";
            // A failed write is logged, and the biome file is still attempted afterwards.
            try {
                FileUtils.write(new File(datapackDir, "pack.mcmeta"), packContent);
            } catch (IOException e) {
                Messages.logError("Failed to write pack.mcmeta of " + ns + " datapack");
                e.printStackTrace();
            }
        }

        JsonObject datapackJson;
        // The two templates differ only in precipitation: 1.19.3 and newer get has_precipitation
        // true, older versions the string rain.
        if (ServerVersionCheck.isMc1193Plus) {
             datapackJson = JsonUtils.GSON.fromJson("{\n" +
                "  \"surface_builder\": \"minecraft:grass\",\n" +
                "  \"depth\": 0.125,\n" +
                "  \"scale\": 0.05,\n" +
                "  \"temperature\": 0.8,\n" +
                "  \"downfall\": 0.4,\n" +
                "  \"has_precipitation\": true,\n" +
                "  \"category\": \"plains\",\n" +
                "  \"effects\": {\n" +
                "    \"sky_color\": 7907327,\n" +
                "    \"fog_color\": 12638463,\n" +
                "    \"water_color\": 4159204,\n" +
                "    \"water_fog_color\": 329011,\n" +
                "    \"foliage_color\": 7842607,\n" +
                "    \"grass_color\": 9551193\n" +
                "  },\n" +
                "  \"starts\": [],\n" +
                "  \"spawners\": {},\n" +
                "  \"spawn_costs\": {},\n" +
                "  \"carvers\": {},\n" +
                "  \"features\": []\n" +
                "}", JsonObject.class);
        } else {
             datapackJson = JsonUtils.GSON.fromJson("{\n" +
                "  \"surface_builder\": \"minecraft:grass\",\n" +
                "  \"depth\": 0.125,\n" +
                "  \"scale\": 0.05,\n" +
                "  \"temperature\": 0.8,\n" +
                "  \"downfall\": 0.4,\n" +
                "  \"precipitation\": \"rain\",\n" +
                "  \"category\": \"plains\",\n" +
                "  \"effects\": {\n" +
                "    \"sky_color\": 7907327,\n" +
                "    \"fog_color\": 12638463,\n" +
                "    \"water_color\": 4159204,\n" +
                "    \"water_fog_color\": 329011,\n" +
                "    \"foliage_color\": 7842607,\n" +
                "    \"grass_color\": 9551193\n" +
                "  },\n" +
                "  \"starts\": [],\n" +
                "  \"spawners\": {},\n" +
                "  \"spawn_costs\": {},\n" +
                "  \"carvers\": {},\n" +
                "  \"features\": []\n" +
                "}", JsonObject.class);
        }

        // -1 means keep the template color; any other int replaces it.
        if (waterColor != -1) {
            datapackJson.getAsJsonObject("effects").addProperty("water_color", waterColor);
        }

        // Water fog color follows the water color rather than taking its own argument.
        if (waterColor != -1) {
            datapackJson.getAsJsonObject("effects").addProperty("water_fog_color", waterColor);
        }

        if (foliageColor != -1) {
            datapackJson.getAsJsonObject("effects").addProperty("foliage_color", foliageColor);
        }

        if (grassColor != -1) {
            datapackJson.getAsJsonObject("effects").addProperty("grass_color", grassColor);
        }

        File biomeFile = new File(biomePathParent, biome + ".json");


        // Overwrites any existing file for this biome; a failure is logged, not thrown.
        try {
            FileUtils.write(biomeFile, JsonUtils.GSON.toJson(datapackJson));
        } catch (IOException e) {
            Messages.logError("Failed to write datapack for: " + ns + ":" + biome);
            e.printStackTrace();
        }

    }

    public static void preload() {

    }


    /**
     * Returns null instead of propagating a NullPointerException from getBiome.
     */
    @Nullable
    public static Biome findBiome(Block block)
    {
        try {
            return block.getBiome();
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Falls back to def when findBiome yields null.
     */
    public static Biome findBiomeOr(Block block, Biome def) {
        Biome biome = findBiome(block);
        if (biome == null) {
            return def;
        }
        return biome;
    }
}
