// Stand-in for net.minecraft 1.19.2: the server: its registries (the biomes, with those of the datapacks) and its recipes.
package net.minecraft.server;

import net.minecraft.core.Holder;
import net.minecraft.core.IRegistry;
import net.minecraft.core.IRegistryCustom;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.world.item.crafting.CraftingManager;
import net.minecraft.world.level.biome.BiomeBase;

public class MinecraftServer {
    private static MinecraftServer instance;

    /** The registries. */
    public final IRegistryCustom N = new IRegistryCustom();

    /** The ticks per second, averaged over the last 1, 5 and 15 minutes. */
    public final double[] recentTps = {20, 20, 20};

    private final CraftingManager recipes = new CraftingManager();
    private final Holder<BiomeBase> plains;

    public MinecraftServer() {
        IRegistry<BiomeBase> biomes = new IRegistry<>(IRegistry.aR);
        plains = biomes.register(new MinecraftKey("minecraft", "plains"), new BiomeBase());
        for (String name : new String[] {"desert", "forest", "taiga", "swamp", "jungle", "savanna", "badlands",
                "snowy_plains", "ocean", "river", "beach", "mushroom_fields", "the_void", "nether_wastes", "the_end"}) {
            biomes.register(new MinecraftKey("minecraft", name), new BiomeBase());
        }
        N.add(IRegistry.aR, biomes);
        instance = this;
    }

    public static MinecraftServer getServer() {
        return instance;
    }

    /** Takes in the ticks per second measured over the last sample of the given seconds. */
    public void sampleTps(double tps, double seconds) {
        double[] minutes = {1, 5, 15};
        for (int i = 0; i < recentTps.length; i++) {
            double keep = Math.exp(-seconds / (60 * minutes[i]));
            recentTps[i] = recentTps[i] * keep + tps * (1 - keep);
        }
    }

    /** The recipes. */
    public CraftingManager aE() {
        return recipes;
    }

    /** Registers the biomes of the datapacks in the folder (<pack>/data/<namespace>/worldgen/biome/<name>.json), as a start does. */
    public void loadDatapacks(java.io.File datapacks) {
        IRegistry<BiomeBase> biomes = N.c(IRegistry.aR).get();
        java.io.File[] packs = datapacks.listFiles(java.io.File::isDirectory);
        for (java.io.File pack : packs == null ? new java.io.File[0] : packs) {
            java.io.File[] namespaces = new java.io.File(pack, "data").listFiles(java.io.File::isDirectory);
            for (java.io.File namespace : namespaces == null ? new java.io.File[0] : namespaces) {
                java.io.File[] files = new java.io.File(namespace, "worldgen/biome").listFiles((dir, name) -> name.endsWith(".json"));
                for (java.io.File file : files == null ? new java.io.File[0] : files) {
                    biomes.register(new MinecraftKey(namespace.getName(), file.getName().replace(".json", "")), new BiomeBase());
                }
            }
        }
    }

    /** The biome of new chunks. */
    public Holder<BiomeBase> plainsBiome() {
        return plains;
    }
}
