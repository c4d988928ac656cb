package ia.util;

import config.ServerVersionCheck;

import dev.lone.itemsadder.Main;

import ia.nms.nbt.NItem;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.metadata.FixedMetadataValue;

/**
 * A bone of a spawned custom entity model: an invisible armor stand wearing the bone's item, moved every tick to
 * the bone's place in the model's current pose. Hand and hat bones show what the carrier entity holds or wears.
 */
public class BoneModel {
    /** Height of an armor stand's head above its feet: the stand is placed so that its head sits on the bone. */
    static final double HEAD_HEIGHT = 1.4375;

    /**
     * The model the bone belongs to; its yaw, pitch and location place the bone.
     */
    final MobModelInstance model;
    public final ModelPart part;
    public final Display display;
    BoneModel parent;
    private SeatEntity seat;

    private ItemStack item;
    private Integer color;
    private boolean enchanted;
    private String playerSkin;
    private boolean damaged;
    private boolean visible = true;

    // The bone's pose, relative to the model's origin before the model's rotation; updated by pose().
    private long posedAt = -1;
    double x;
    double y;
    double z;
    float yaw;
    float pitch;

    /**
     * Spawns the stand at once, so a bone exists in the world from construction until remove().
     */
    public BoneModel(MobModelInstance model, ModelPart part) {
        this.model = model;
        this.part = part;
        this.item = part.item;
        this.x = part.x;
        this.y = part.y;
        this.z = part.z;
        this.display = new Display(model.getLocation(), this.displayItem());
        // Only MOUNT bones carry a seat; it is added to the model's passengers.
        if (part.bodyPart == BodyPart.MOUNT) {
            // riders sit on the bone's own stand, which moves with the bone
            this.seat = new SeatEntity(this.display.stand);
            model.passengers.add(this.seat);
        }
    }

    /** Finds the bone this one hangs from. */
    void link(Map<String, BoneModel> bones) {
        // A parent name missing from the map leaves the bone as a root.
        this.parent = this.part.parent == null ? null : bones.get(this.part.parent);
        // A bone listed as its own parent is treated as a root, not posed against itself.
        if (this.parent == this) {
            this.parent = null;
        }
    }

    public SeatEntity getSeat() {
        return this.seat;
    }

    /**
     * Shows the bone to a viewer; with {@code withItem} its item is sent again as well. The stand itself reaches the
     * viewer's client through the server's entity tracking.
     */
    void spawn(Viewer viewer, boolean withItem) {
        // Without withItem nothing is sent; the viewer is not used.
        if (withItem) {
            this.display.wear(this.displayItem());
        }
    }

    /** Sends the bone's looks to a viewer again. */
    void respawn(Viewer viewer) {
        this.spawn(viewer, true);
    }

    /** The item the carrier holds or wears in {@code slot}, shown by this hand or hat bone. */
    public void setItem(ItemStack item, EquipmentSlot slot) {
        // Null and air both mean no item; an equal stack skips re-equipping the stand.
        ItemStack shown = item == null || item.getType().isAir() ? null : item;
        if (shown == null ? this.item == null : shown.equals(this.item)) {
            return;
        }
        // Cloned so later changes to the caller's stack do not reach the bone.
        this.item = shown == null ? null : shown.clone();
        this.display.wear(this.displayItem());
    }

    /** Dyes the bone's item (leather or potion based models), RGB. */
    public void setColor(Integer color) {
        this.color = color;
        this.display.wear(this.displayItem());
    }

    public void setEnchanted(Boolean enchanted) {
        // Null counts as false.
        this.enchanted = enchanted != null && enchanted;
        this.display.wear(this.displayItem());
    }

    /** Shows or hides the bone (its item); the bone is a world entity, so it is the same for all the viewers. */
    public void setVisibleTo(List<Viewer> viewers, Boolean visible) {
        // Null counts as visible.
        this.visible = visible == null || visible;
        this.display.wear(this.displayItem());
    }

    /** Tints the bone red, as vanilla mobs flash when hurt, until {@link #refreshMetadata(List)}. */
    void showDamage(List<Viewer> viewers) {
        // With no viewers the tint is not even recorded.
        if (viewers.isEmpty()) {
            return;
        }
        this.damaged = true;
        this.display.wear(this.displayItem());
    }

    /** Sends the bone's normal looks again (after a damage tint). */
    void refreshMetadata(List<Viewer> viewers) {
        // Cleared before the viewer check, so the tint never outlives a refresh.
        this.damaged = false;
        if (viewers.isEmpty()) {
            return;
        }
        this.display.wear(this.displayItem());
    }

    void setPlayerSkin(String skin) {
        this.playerSkin = skin;
        this.display.wear(this.displayItem());
    }

    /** The bone's item with its colour, glint, skin and damage tint applied. */
    ItemStack displayItem() {
        // Null empties the stand's head slot.
        if (this.item == null || !this.visible) {
            return null;
        }
        ItemStack shown = this.item.clone();
        if (this.playerSkin != null && shown.getType() == Material.PLAYER_HEAD) {
            NItem nbt = new NItem(shown);
            // Same skin string, same UUID: a skin always gets the same owner id.
            UUID id = UUID.nameUUIDFromBytes(this.playerSkin.getBytes());
            // The UUID split into four ints, high first: 00000001-0000-0002-0000-000300000004
            // gives [I;1,2,3,4].
            nbt.mergeNbt("{SkullOwner:{Id:[I;" + (int) (id.getMostSignificantBits() >> 32) + "," + (int) id.getMostSignificantBits()
                    + "," + (int) (id.getLeastSignificantBits() >> 32) + "," + (int) id.getLeastSignificantBits()
                    + "],Properties:{textures:[{Value:\"" + this.playerSkin + "\"}]}}}");
            nbt.save();
            shown = nbt.getItem();
        }
        // While damaged the red tint replaces the bone's own colour.
        Integer rgb = this.damaged ? Integer.valueOf(0xFF4040) : this.color;
        if (rgb != null) {
            ItemMeta meta = shown.getItemMeta();
            // Unpacks 0xRRGGBB: 0xFF4040 gives 255, 64, 64. Only leather and potion items take it.
            Color tint = Color.fromRGB((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
            if (meta instanceof LeatherArmorMeta) {
                ((LeatherArmorMeta) meta).setColor(tint);
                shown.setItemMeta(meta);
            } else if (meta instanceof PotionMeta) {
                ((PotionMeta) meta).setColor(tint);
                shown.setItemMeta(meta);
            }
        }
        if (this.enchanted) {
            // Adds the glint through Unbreaking I; HIDE_ENCHANTS keeps it out of the tooltip.
            shown.addUnsafeEnchantments(Map.of(Enchantment.DURABILITY, 1));
            ItemMeta meta = shown.getItemMeta();
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            shown.setItemMeta(meta);
        }
        return shown;
    }

    /** Works out this bone's pose in an animation frame (its parent's first). */
    void pose(MobAnimation animation, int tick, long stamp) {
        // A bone is reached both directly and through its children, so the stamp makes it pose
        // only once per frame.
        if (this.posedAt == stamp) {
            return;
        }
        this.posedAt = stamp;
        // Without an animation or a pose for this bone it rests at its model position, unrotated.
        MobAnimation.Pose pose = animation == null ? null : animation.poseAt(this.part.getId(), tick);
        this.x = this.part.x;
        this.y = this.part.y;
        this.z = this.part.z;
        this.yaw = 0.0F;
        this.pitch = 0.0F;
        if (pose != null) {
            this.x += pose.x;
            this.y += pose.y;
            this.z += pose.z;
            this.yaw = pose.yaw;
            this.pitch = pose.pitch;
        }
        if (this.parent != null) {
            // a bone follows the bone it hangs from: its movement and its rotation
            this.parent.pose(animation, tick, stamp);
            // The offset from the parent's rest place is turned by the parent's pitch, then its
            // yaw. With pitch 90 and yaw 0, dy=1 becomes dz=1.
            double dx = this.x - this.parent.part.x;
            double dy = this.y - this.parent.part.y;
            double dz = this.z - this.parent.part.z;
            double parentYaw = Math.toRadians(this.parent.yaw);
            double parentPitch = Math.toRadians(this.parent.pitch);
            double py = dy * Math.cos(parentPitch) - dz * Math.sin(parentPitch);
            double pz = dy * Math.sin(parentPitch) + dz * Math.cos(parentPitch);
            this.x = this.parent.x + dx * Math.cos(parentYaw) - pz * Math.sin(parentYaw);
            this.y = this.parent.y + py;
            this.z = this.parent.z + dx * Math.sin(parentYaw) + pz * Math.cos(parentYaw);
            // Rotations add up in degrees down the chain.
            this.yaw += this.parent.yaw;
            this.pitch += this.parent.pitch;
        }
    }

    /** Moves the bone's armor stand to its pose around the model's origin. */
    void place(Location origin) {
        // Head bones turn with the head, the rest with the body. The yaw goes to Math.sin, so it
        // is in radians.
        float modelYaw = this.part.bodyPart == BodyPart.HEAD ? this.model.getYaw() : this.model.getBodyYaw();
        double sin = Math.sin(modelYaw);
        double cos = Math.cos(modelYaw);
        // Turns (x, z) by the yaw: at a yaw of pi/2, x=1, z=0 lands 1 along +z from the origin.
        double worldX = origin.getX() + this.x * cos - this.z * sin;
        double worldZ = origin.getZ() + this.x * sin + this.z * cos;
        float standYaw = (float) Math.toDegrees(modelYaw) + this.yaw;
        float standPitch = this.pitch;
        if (this.part.bodyPart == BodyPart.HEAD) {
            standPitch += (float) Math.toDegrees(this.model.getPitch());
        }
        // Lowered by HEAD_HEIGHT so the stand's head sits on the bone: a bone at y=2.0 puts the
        // feet at 0.5625.
        this.display.moveTo(new Location(origin.getWorld(), worldX, origin.getY() + this.y - HEAD_HEIGHT, worldZ, standYaw, standPitch));
    }

    /** Removes the bone's entities from the world. */
    void remove() {
        if (this.seat != null) {
            // The seat goes before the stand its riders sit on.
            this.seat.destroy(true);
        }
        this.display.remove();
    }

    /** The armor stand that draws a bone. */
    public static class Display {
        final ArmorStand stand;
        public final int entityId;
        /** Id of the entity riders of the bone sit on, removed from clients along with it: the stand itself. */
        public final int linkedEntityId;
        private boolean burning;

        Display(Location location, ItemStack item) {
            World world = location.getWorld();
            Location spawnAt = location.clone().subtract(0.0D, HEAD_HEIGHT, 0.0D);
            // The stand is set up in the spawn callback, before it is added to the world.
            this.stand = world.spawn(spawnAt, ArmorStand.class, stand -> {
                MobModelInstance.makeInvisible(stand);
                stand.setMetadata(EntityAnimationManager.BONE_METADATA, new FixedMetadataValue(Main.getInstance(), true));
                if (stand.getEquipment() != null) {
                    stand.getEquipment().setItem(EquipmentSlot.HEAD, item);
                }
            });
            this.entityId = this.stand.getEntityId();
            this.linkedEntityId = this.entityId;
        }

        /** Shows the carrier's fire on the bone. */
        public void setBurning(List<Viewer> viewers, boolean burning) {
            // With no viewers nothing is recorded, so a later call with viewers still applies it.
            if (viewers.isEmpty() || this.burning == burning) {
                return;
            }
            this.burning = burning;
            // setVisualFire exists only from 1.17; older servers keep the flag only.
            if (ServerVersionCheck.isMc117Plus) {
                this.stand.setVisualFire(burning);
            }
        }

        void wear(ItemStack item) {
            if (this.stand.getEquipment() != null) {
                this.stand.getEquipment().setItem(EquipmentSlot.HEAD, item);
            }
        }

        void moveTo(Location location) {
            // Removed or unloaded stands are not moved.
            if (this.stand.isValid()) {
                this.stand.teleport(location);
            }
        }

        void remove() {
            this.stand.remove();
        }
    }
}
