package ia.nms.blocks;

import com.google.common.collect.Maps;

import ia.nms.core.ReflectionUtil;
import config.ServerVersionCheck;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.reflect.FieldUtils;
import org.bukkit.Chunk;
import org.bukkit.HeightMap;
import org.bukkit.Instrument;
import org.bukkit.Material;
import org.bukkit.Tag;
import org.bukkit.block.Block;
import org.jetbrains.annotations.Nullable;

/**
 * Static facade over one lazily created instance; every static call except isTagged, isTallGrass
 * and isSimpleBlock builds that instance on first use and then delegates to its per-version
 * handler.
 */
public final class BlockUtils {
    private final NmsBlockHandler handler;
    private static BlockUtils instance;
    public HashMap materialValues = new HashMap();
    /**
     * Keyed by boxed Integer ordinal, so lookups must pass an int, not a byte.
     */
    private static final Map instrumentsByOrdinal = Maps.newHashMap();

    static {
        for (Instrument instrument : Instrument.values()) {
            instrumentsByOrdinal.put(instrument.ordinal(), instrument);
        }
    }

    @Nullable
    public static Instrument getInstrument(byte ordinal) {
        // The widening cast is required because a Byte key never equals an Integer key. Negative
        // bytes or ordinals past the last Instrument return null.
        return (Instrument) instrumentsByOrdinal.get((int) ordinal);
    }

    BlockUtils() {
        // The handler is created reflectively. If it comes back null, the constructor returns at
        // once, leaving handler null and materialValues empty.
        this.handler = (NmsBlockHandler) ReflectionUtil.createImpl(NmsBlockHandler.class, this);
        NmsBlockHandler handler = this.handler;
        if (handler == null)
            return;
        // On 1.17 and later the handler sets itself up through init. Older servers instead read
        // static constants from the handler's material class.
        if (ServerVersionCheck.isMc117Plus) {
            this.handler.init(this);
        } else {
            // Read the NMS material constants whose field names match the categories
            for (MaterialCategory value : MaterialCategory.values()) {
                // The true flag forces access to non-public fields. A category with no field of
                // the same name is skipped, so materialValues may hold fewer entries than
                // MaterialCategory has values.
                Field declaredField = FieldUtils.getField(handler.getMaterialClass(), value.name(), true);
                if (declaredField != null) {
                    try {
                        // If the read is refused, that category is left out rather than failing
                        // construction.
                        materialValues.put(value, FieldUtils.readStaticField(declaredField));
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
        }
    }

    public static NmsBlockHandler getHandler() {
        return getInstance().handler;
    }

    /**
     * Built on first call, so the reflective setup cost falls on whichever static method is used
     * first.
     */
    private static BlockUtils getInstance() {
        if (instance == null)
            instance = new BlockUtils();
        return instance;
    }

    /**
     * Checks if the block's NMS material matches the given category.
     */
    @Deprecated
    public static boolean isOfMaterial(Block block, MaterialCategory category) {
        return getInstance().handler.isOfMaterial(block, category);
    }

    /**
     * Checks if a block is tagged with the provided Tag.
     *
     * @param block the block
     * @param tag   the TAG
     * @return whether the block's type is tagged
     */
    public static boolean isTagged(Block block, Tag tag) {
        // Uses only the Bukkit tag, so it needs no handler.
        return tag.isTagged(block.getType());
    }

    public static boolean isRaining(Block block) {
        return getInstance().handler.isRaining(block);
    }

    public static boolean isTileEntityMaterial(Material material) {
        return getInstance().handler.isTileEntityMaterial(material);
    }

    /**
     * Checks whether a block has a tile entity.
     *
     * @param block to check
     * @return true if the block has a tile entity
     */
    public static boolean hasTileEntity(Block block) {
        return getInstance().handler.hasTileEntity(block);
    }

    /**
     * Checks whether the block's material is replaceable.
     *
     * @param block to check
     * @return whether the material is replaceable
     */
    public static boolean isReplaceable(Block block) {
        return getInstance().handler.isReplaceable2(block);
    }

    public static boolean isTallGrass(Block block) {
        // Both are two-block-tall plants; other grass types return false.
        return (block.getType() == Material.TALL_GRASS) || (block.getType() == Material.LARGE_FERN);
    }

    /**
     * Checks whether the block's material is a liquid.
     *
     * @param block to check
     * @return whether the material is a liquid
     */
    public static boolean isLiquid(Block block) {
        return getInstance().handler.isLiquid2(block);
    }

    /**
     * Checks whether the block's type is interactable, not counting stairs, fences
     * and a few other blocks.
     *
     * @param block to check
     * @return whether the block counts as interactable
     */
    public static boolean isSimpleBlock(Block block) {
        Material type = block.getType();

        // A type that is not interactable is never simple.
        if (!type.isInteractable())
            return false;

        // The listed types are interactable but are not treated as simple, so they return false.
        // Any other interactable type returns true.
        switch (type) {
            case MOVING_PISTON:
            case REDSTONE_ORE:
            case REDSTONE_WIRE:
            case PUMPKIN:

            case ACACIA_STAIRS:
            case ANDESITE_STAIRS:
            case BRICK_STAIRS:
            case BIRCH_STAIRS:
            case DARK_OAK_STAIRS:
            case DIORITE_STAIRS:
            case END_STONE_BRICK_STAIRS:
            case GRANITE_STAIRS:
            case JUNGLE_STAIRS:
            case MOSSY_COBBLESTONE_STAIRS:
            case MOSSY_STONE_BRICK_STAIRS:
            case NETHER_BRICK_STAIRS:
            case COBBLESTONE_STAIRS:
            case OAK_STAIRS:
            case POLISHED_ANDESITE_STAIRS:
            case POLISHED_DIORITE_STAIRS:
            case POLISHED_GRANITE_STAIRS:
            case PRISMARINE_BRICK_STAIRS:
            case PRISMARINE_STAIRS:
            case DARK_PRISMARINE_STAIRS:
            case PURPUR_STAIRS:
            case QUARTZ_STAIRS:
            case RED_SANDSTONE_STAIRS:
            case SANDSTONE_STAIRS:
            case SMOOTH_QUARTZ_STAIRS:
            case SMOOTH_RED_SANDSTONE_STAIRS:
            case SMOOTH_SANDSTONE_STAIRS:
            case SPRUCE_STAIRS:
            case STONE_BRICK_STAIRS:
            case STONE_STAIRS:
            case NETHER_BRICK_FENCE:
            case OAK_FENCE:
            case ACACIA_FENCE:
            case BIRCH_FENCE:
            case DARK_OAK_FENCE:
            case JUNGLE_FENCE:
            case SPRUCE_FENCE:

            case BLACKSTONE_STAIRS:
            case CRIMSON_STAIRS:
            case POLISHED_BLACKSTONE_BRICK_STAIRS:
            case POLISHED_BLACKSTONE_STAIRS:
            case WARPED_STAIRS:
            case CRIMSON_FENCE:
            case WARPED_FENCE:
            case RED_NETHER_BRICK_STAIRS:

                return false;
        }

        return true;
    }

    /**
     * @param block to check
     * @return true if there is air beneath the given block.
     */
    public static boolean isAirBelow(Block block) {
        return getInstance().handler.isAirBelow(block);
    }

    public static int getHighestBlockY(Chunk chunk, int x, int z, HeightMap heightMap) {
        return getInstance().handler.getHighestBlockY2(chunk, x, z, heightMap);
    }
}
