package ia.util;

import ia.nms.block.BlockVisuals;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;

/**
 * A custom item that is also a block: placed, it is a vanilla block state that the resource pack
 * retextures (or a spawner showing the item), and its namespaced id is kept in the region data.
 */
public class CustomBlock extends PlaceableItem {
    private static final Set<Material> SOLID_TYPES = materials("NOTE_BLOCK", "BROWN_MUSHROOM_BLOCK", "RED_MUSHROOM_BLOCK", "MUSHROOM_STEM");
    private static final Set<Material> TRANSPARENT_TYPES = materials("CHORUS_PLANT");
    private static final Set<Material> WIRE_TYPES = materials("TRIPWIRE");
    private static final Set<Material> TILE_TYPES = materials("SPAWNER");

    /** the vanilla block state that shows this block (unused by TILE blocks) */
    private final BlockData blockData;
    public final Properties properties = new Properties();
    public final Renderer renderer = new Renderer();
    /** the spawner data TILE blocks are shown with, built once by the NMS handler; null for other blocks */
    public final PlaceableModel placeableModel;

    public CustomBlock(boolean interactable, ConfigFile holder, String namespace, String id, Material itemMaterial, PlacementType placementType, BlockData blockData) {
        super(interactable, holder, namespace, id, itemMaterial, placementType);
        this.blockData = blockData;
        this.placeableModel = placementType == PlacementType.TILE ? new PlaceableModel() : null;
    }

    public static boolean isBlock(CustomItem item) {
        return item instanceof CustomBlock;
    }

    /** Whether blocks of this type can carry a custom block. */
    public static boolean isCustomBlockMaterial(Material type) {
        return isSolidBlockType(type) || isTransparentBlockType(type) || isWireBlockType(type) || TILE_TYPES.contains(type);
    }

    public static boolean isSolidBlockType(Material type) {
        return SOLID_TYPES.contains(type);
    }

    public static boolean isTransparentBlockType(Material type) {
        return TRANSPARENT_TYPES.contains(type);
    }

    public static boolean isWireBlockType(Material type) {
        return WIRE_TYPES.contains(type);
    }

    /** Quick check on the block type, before looking the block up in the region data. */
    public static boolean mayBeCustomBlock(Block block) {
        return isCustomBlockMaterial(block.getType());
    }

    /** Whether the region data holds anything for this block (a custom block, a liquid, a note block's instrument ...). */
    public static boolean hasCustomData(Block block) {
        CachedRegion region = PluginInstance.getInstance().getRegion(block);
        return region != null && region.containsBlock(block);
    }

    public boolean requiresSilkTouch() {
        return properties.silkTouch;
    }

    /**
     * Puts the block in the world.
     *
     * @param player             who places it, null for world generation and actions
     * @param store              keep its id in the region data
     * @param applyPhysics       let the neighbours react to the change
     * @param silent             play no place sound
     * @param ignoreRestrictions place it even where a custom block already is or the block isn't replaceable
     */
    public boolean place(Player player, Block block, boolean store, boolean applyPhysics, boolean silent, boolean ignoreRestrictions) {
        if (!ignoreRestrictions) {
            if (block.getType().isSolid() || PluginInstance.isCustomBlock(block)) {
                return false;
            }
        }
        if (placementType == PlacementType.TILE) {
            BlockVisuals.getHandler().setSpawnerItem(block, this);
        } else {
            block.setBlockData(blockData, applyPhysics);
        }
        if (store) {
            CachedRegion region = PluginInstance.getInstance().getRegion(block);
            if (region == null) {
                return false;
            }
            region.setCustomBlock(block.getX() >> 4, block.getZ() >> 4, block.getX(), block.getY(), block.getZ(), getNamespacedID());
        }
        LightProvider light = PluginInstance.getInstance().lightProvider;
        if (properties.lightLevel > 0 && light != null) {
            light.setLightLevel(block.getLocation(), properties.lightLevel);
        }
        if (!silent) {
            renderer.playEffects(block.getLocation());
        }
        return true;
    }

    /** A player places it; the caller shows the placement. */
    public boolean place(Player player, Location location, boolean store, boolean ignoreRestrictions) {
        return place(player, location.getBlock(), store, false, true, ignoreRestrictions);
    }

    /** Puts it in place of whatever is there (world generation, block replacement). */
    public void place(Block block) {
        place(null, block, true, false, true, true);
    }

    public boolean placeAt(Block block) {
        return place(null, block, true, false, true, false);
    }

    @Override
    public boolean placeAt(Block block, boolean playSound) {
        return place(null, block, true, false, !playSound, false);
    }

    /** Takes away the light a light-emitting block gave, once it is broken. */
    public void removeLight(Block block) {
        LightProvider light = PluginInstance.getInstance().lightProvider;
        if (properties.lightLevel > 0 && light != null) {
            light.removeLight(block.getLocation());
        }
    }

    /** Puts the block's state back after vanilla changed it (a neighbour update, a tripwire destroyed). */
    public void breakBlock(Block block) {
        updatePhysics(block, false);
    }

    /** Puts the block's state back if the block still is of the carrier type. */
    public void updatePhysics(Block block, boolean applyPhysics) {
        if (blockData != null && placementType != PlacementType.TILE && block.getType() == blockData.getMaterial()) {
            block.setBlockData(blockData, applyPhysics);
        }
    }

    private static Set<Material> materials(String... names) {
        Set<Material> set = EnumSet.noneOf(Material.class);
        for (String name : names) {
            Material material = Material.getMaterial(name);
            if (material != null) {
                set.add(material);
            }
        }
        return set;
    }

    /** What the block's config says about placing and breaking it. */
    public static class Properties {
        public boolean placeableOnWater;
        public boolean placeableOnLava;
        /** placeable without a block under it (REAL_WIRE blocks) */
        public boolean ignoreSupport;
        /** drops only when mined with silk touch (or shears, if shearable) */
        public boolean silkTouch;
        /** seconds to break it by hand */
        public float hardness = 1f;
        /** the light level it gives its surroundings, 0 for none */
        public int lightLevel;
        /** the tools that break it (material name parts such as PICKAXE, or custom item ids); empty for any */
        public final java.util.List<String> breakTools = new java.util.ArrayList<>();
        private long lastBlockBreakTime;
        private Location lastBlockBreakLocation;

        public boolean canBreakWith(org.bukkit.inventory.ItemStack tool) {
            if (breakTools.isEmpty()) {
                return true;
            }
            CustomItemStack custom = PluginInstance.getInstance().getCustomItem(tool);
            for (String entry : breakTools) {
                if (custom != null ? custom.getNamespacedID().equals(entry) : tool != null && tool.getType().name().contains(entry.toUpperCase(java.util.Locale.ROOT))) {
                    return true;
                }
            }
            return false;
        }

        public void setLastBlockBreakTime(Location location) {
            this.lastBlockBreakTime = System.currentTimeMillis();
            this.lastBlockBreakLocation = location;
        }
    }

    /** Sounds of the block; null ones are those of the vanilla block that carries it. */
    public class Renderer {
        public String placeSound;
        public String breakSound;

        /** Everyone near hears it placed. */
        public void playEffects(Location location) {
            if (placeSound != null) {
                location.getWorld().playSound(location, placeSound, SoundCategory.BLOCKS, 1f, 1f);
            } else if (blockData != null && blockData.getSoundGroup() != null) {
                Sound sound = blockData.getSoundGroup().getPlaceSound();
                if (sound != null) {
                    location.getWorld().playSound(location, sound, SoundCategory.BLOCKS, 1f, 1f);
                }
            }
        }

        public void showPlaced(Player player, Location location) {
            playEffects(location);
        }

        /** The player near a broken block hears it break. */
        public void showBroken(Player player, Location location) {
            if (breakSound != null) {
                player.playSound(location, breakSound, 1f, 1f);
            }
        }
    }

    /** The spawner NBT a TILE block is shown with (an NMS compound), cached by the NMS block handler. */
    public static class PlaceableModel {
        private Object spawnerData;

        public Object getSpawnerData() {
            return spawnerData;
        }

        public void setSpawnerData(Object spawnerData) {
            this.spawnerData = spawnerData;
        }
    }
}
