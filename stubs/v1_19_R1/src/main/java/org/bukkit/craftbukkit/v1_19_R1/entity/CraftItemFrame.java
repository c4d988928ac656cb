// Stand-in for CraftBukkit 1.19.2's item frame: the item it shows, turned by its rotation, hung on a block face.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import net.minecraft.world.entity.decoration.EntityItemFrame;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Rotation;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;

public class CraftItemFrame extends CraftEntity implements ItemFrame {
    private ItemStack item = new ItemStack(Material.AIR);
    private Rotation rotation = Rotation.NONE;

    public CraftItemFrame(EntityItemFrame entity) {
        super(entity);
    }

    @Override
    public EntityType getType() {
        return EntityType.ITEM_FRAME;
    }

    @Override
    public ItemStack getItem() {
        return item;
    }

    @Override
    public void setItem(ItemStack item) {
        this.item = item == null ? new ItemStack(Material.AIR) : item.clone();
    }

    @Override
    public Rotation getRotation() {
        return rotation;
    }

    @Override
    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
    }

    /** Hangs the frame in its block against the side opposite the face, facing it. */
    @Override
    public boolean setFacingDirection(BlockFace face, boolean force) {
        Location block = getLocation().getBlock().getLocation();
        entity.a(block.getX() + 0.5 - face.getDirection().getX() * 0.5, block.getY() + (face == BlockFace.DOWN ? 1 - 0.0625 : face == BlockFace.UP ? 0 : 0.5),
                block.getZ() + 0.5 - face.getDirection().getZ() * 0.5, 0, face == BlockFace.UP ? -90 : face == BlockFace.DOWN ? 90 : 0);
        return true;
    }
}
