// Stand-in for net.minecraft 1.19.2: the server: its registries (the biomes) and its recipes.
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

    /** The recipes. */
    public CraftingManager aE() {
        return recipes;
    }

    /** The biome of new chunks. */
    public Holder<BiomeBase> plainsBiome() {
        return plains;
    }
}
