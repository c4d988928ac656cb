package ia.util;

import org.bukkit.Material;
import org.bukkit.block.Block;

/** A custom item that puts a block in the world when used on one. */
public abstract class PlaceableItem extends CustomItemStack {
    public final PlacementType placementType;

    protected PlaceableItem(boolean interactable, ConfigFile holder, String namespace, String id, Material material, PlacementType placementType) {
        super(interactable, holder, namespace, id, material);
        this.placementType = placementType;
    }

    /** Puts the item's block at the block; false if it can't go there. */
    public abstract boolean placeAt(Block block, boolean playSound);
}
