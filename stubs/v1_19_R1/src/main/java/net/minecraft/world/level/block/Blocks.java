// Stand-in for net.minecraft 1.19.2: the blocks by id. The stand-in makes a block when its id is first asked for,
// its material and properties told by the id.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.MinecraftKey;
import net.minecraft.world.level.block.state.properties.BlockPropertyInstrument;
import net.minecraft.world.level.block.state.properties.BlockStateBoolean;
import net.minecraft.world.level.block.state.properties.BlockStateEnum;
import net.minecraft.world.level.block.state.properties.BlockStateInteger;
import net.minecraft.world.level.block.state.properties.IBlockState;
import net.minecraft.world.level.material.Material;

public final class Blocks {
    private static final Map<MinecraftKey, Block> BY_KEY = new ConcurrentHashMap<>();
    private static final Set<String> TILE_ENTITIES = Set.of("spawner", "chest", "trapped_chest", "ender_chest", "barrel",
            "furnace", "blast_furnace", "smoker", "hopper", "dispenser", "dropper", "beacon", "jukebox", "lectern",
            "bell", "campfire", "soul_campfire", "beehive", "bee_nest", "enchanting_table", "brewing_stand",
            "end_gateway", "command_block", "player_head", "player_wall_head", "conduit");

    /** Grass block. */
    public static final Block i = byKey(new MinecraftKey("minecraft", "grass_block"));
    /** The light block. */
    public static final Block gV = byKey(new MinecraftKey("minecraft", "light"));

    private Blocks() {
    }

    public static Block byKey(MinecraftKey key) {
        return BY_KEY.computeIfAbsent(key, Blocks::create);
    }

    private static Block create(MinecraftKey key) {
        String id = key.a();
        if (id.equals("light")) {
            return new LightBlock(key);
        }
        if (id.equals("observer")) {
            return new BlockObserver(key);
        }
        if (id.equals("water") || id.equals("lava")) {
            return new BlockFluids(key, id.equals("water") ? Material.j : Material.l);
        }
        Material material = materialOf(id);
        SoundEffectType sound = new SoundEffectType(soundOf(material));
        List<IBlockState<?>> properties = propertiesOf(id);
        if (TILE_ENTITIES.contains(id) || id.endsWith("_sign") || id.endsWith("shulker_box") || id.endsWith("_banner")) {
            return new BlockTileEntity(key, material, sound, properties);
        }
        return new Block(key, material, sound, properties);
    }

    private static List<IBlockState<?>> propertiesOf(String id) {
        List<IBlockState<?>> properties = new ArrayList<>();
        boolean mushroom = id.equals("mushroom_stem") || id.endsWith("_mushroom_block");
        if (mushroom || id.equals("chorus_plant")) {
            for (String side : new String[] {"down", "east", "north", "south", "up", "west"}) {
                properties.add(new BlockStateBoolean(side, mushroom));
            }
        } else if (id.equals("tripwire")) {
            for (String name : new String[] {"attached", "disarmed", "east", "north", "powered", "south", "west"}) {
                properties.add(new BlockStateBoolean(name, false));
            }
        } else if (id.equals("note_block")) {
            properties.add(new BlockStateEnum<>("instrument", BlockPropertyInstrument.class, BlockPropertyInstrument.HARP));
            properties.add(new BlockStateInteger("note", 0, 24, 0));
            properties.add(new BlockStateBoolean("powered", false));
        }
        return properties;
    }

    private static Material materialOf(String id) {
        if (id.endsWith("air")) {
            return Material.a;
        }
        if (id.equals("bubble_column")) {
            return Material.k;
        }
        if (id.endsWith("_leaves")) {
            return Material.F;
        }
        if (id.startsWith("crimson_") || id.startsWith("warped_")) {
            return id.endsWith("_wart_block") ? Material.u : Material.A;
        }
        if (id.endsWith("_log") || id.endsWith("_wood") || id.endsWith("_planks") || id.endsWith("_fence") || id.endsWith("_sign")
                || id.startsWith("oak_") || id.startsWith("spruce_") || id.startsWith("birch_") || id.startsWith("jungle_")
                || id.startsWith("acacia_") || id.startsWith("dark_oak_") || id.startsWith("mangrove_") || id.equals("chest")) {
            return Material.z;
        }
        if (id.contains("glass")) {
            return Material.G;
        }
        if (id.equals("packed_ice") || id.equals("snow")) {
            return Material.m;
        }
        if (id.endsWith("ice")) {
            return Material.H;
        }
        if (id.equals("snow_block")) {
            return Material.L;
        }
        if (id.equals("sand") || id.equals("red_sand") || id.equals("gravel")) {
            return Material.w;
        }
        if (id.equals("dirt") || id.equals("coarse_dirt") || id.equals("podzol") || id.equals("farmland") || id.equals("rooted_dirt")) {
            return Material.t;
        }
        if (id.equals("grass_block") || id.equals("mycelium")) {
            return Material.u;
        }
        if (id.equals("clay")) {
            return Material.s;
        }
        if (id.endsWith("sponge")) {
            return Material.x;
        }
        if (id.equals("tnt")) {
            return Material.E;
        }
        if (id.equals("cactus")) {
            return Material.I;
        }
        if (id.endsWith("_wool") || id.endsWith("_carpet")) {
            return Material.d;
        }
        if (id.equals("cake")) {
            return Material.S;
        }
        if (id.endsWith("fire")) {
            return Material.n;
        }
        if (id.equals("cobweb")) {
            return Material.p;
        }
        if (id.equals("seagrass") || id.equals("tall_seagrass")) {
            return Material.i;
        }
        if (id.equals("kelp") || id.equals("kelp_plant")) {
            return Material.f;
        }
        if (Set.of("grass", "fern", "dead_bush", "tall_grass", "large_fern", "vine", "glow_lichen", "hanging_roots").contains(id)) {
            return Material.g;
        }
        if (id.endsWith("_sapling") || id.endsWith("_mushroom") || id.endsWith("tulip") || id.endsWith("_flower")
                || Set.of("dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "oxeye_daisy", "sunflower", "lilac",
                "rose_bush", "peony", "sweet_berry_bush").contains(id)) {
            return Material.e;
        }
        if (id.equals("bamboo")) {
            return Material.C;
        }
        if (id.equals("bamboo_sapling")) {
            return Material.B;
        }
        if (id.equals("piston") || id.equals("sticky_piston") || id.equals("moving_piston")) {
            return Material.O;
        }
        if (id.equals("dragon_egg")) {
            return Material.R;
        }
        if (id.endsWith("_ore")) {
            return Material.K;
        }
        if (id.endsWith("anvil")) {
            return Material.M;
        }
        if (id.endsWith("shulker_box")) {
            return Material.y;
        }
        if (id.endsWith("portal")) {
            return Material.c;
        }
        if (id.equals("structure_void")) {
            return Material.b;
        }
        return Material.J;
    }

    private static String soundOf(Material material) {
        if (material == Material.z || material == Material.A) {
            return "wood";
        }
        if (material == Material.u || material == Material.e || material == Material.g || material == Material.F) {
            return "grass";
        }
        if (material == Material.w || material == Material.t) {
            return material == Material.w ? "sand" : "gravel";
        }
        if (material == Material.G || material == Material.H) {
            return "glass";
        }
        if (material == Material.d) {
            return "wool";
        }
        return "stone";
    }
}
