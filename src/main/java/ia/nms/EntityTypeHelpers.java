package ia.nms;

import config.ServerVersionCheck;
import ia.nms.entity.EntityAdapter;
import ia.nms.entity.EntityNmsHelper;
import ia.util.MaterialUtil;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.ItemStack;

/**
 * Entity type groups that differ between server versions, and entity helpers on top of the version's
 * {@link EntityAdapter} (created on first use only, so the type groups never need it).
 */
public final class EntityTypeHelpers {
    /** Item frames: GLOW_ITEM_FRAME exists from 1.17. */
    public static final Set<EntityType> itemFrameTypes = typesNamed("ITEM_FRAME", "GLOW_ITEM_FRAME");

    public static final EntityTypeHelpers handler = new EntityTypeHelpers();
    public static final EntityTypeHelpers projectileHelper = handler;

    private EntityTypeHelpers() {
    }

    public static EntityTypeHelpers getHandler() {
        return handler;
    }

    /**
     * Whether the type is one of the item frame types, the furniture entities that can also face up or down.
     */
    public static boolean isSupported(EntityType type) {
        return itemFrameTypes.contains(type);
    }

    /**
     * Shows or hides the body of a furniture entity (armor stand, or item frame from 1.16).
     */
    public static void setVisible(Entity entity, boolean visible) {
        if (entity instanceof ArmorStand) {
            ((ArmorStand) entity).setVisible(visible);
        } else if (entity instanceof ItemFrame && ServerVersionCheck.isMc116Plus) {
            ((ItemFrame) entity).setVisible(visible);
        }
    }

    /**
     * Sends the entity's metadata again to the players who see it.
     */
    public void refresh(Entity entity) {
        EntityNmsHelper.getInstance().refresh(entity);
    }

    public ItemStack getProjectileItem(Projectile projectile) {
        return EntityNmsHelper.getInstance().getProjectileItem(projectile);
    }

    /**
     * A projectile that kept bouncing off invisible armor stands (hitboxes) is removed, so it stops.
     */
    public void handleBounceLimit(Projectile projectile) {
        projectile.remove();
    }

    private static Set<EntityType> typesNamed(String... names) {
        Set<EntityType> types = EnumSet.noneOf(EntityType.class);
        for (String name : names) {
            EntityType type = MaterialUtil.getEnumValue(name, EntityType.class, null);
            if (type != null) {
                types.add(type);
            }
        }
        return Collections.unmodifiableSet(types);
    }

    /**
     * Entity types that hold no custom mob: hanging entities and the markers and displays of newer versions.
     */
    public static final class Filter {
        private static final Set<EntityType> ignored = typesNamed("ITEM_FRAME", "GLOW_ITEM_FRAME", "PAINTING",
                "LEASH_HITCH", "MARKER", "INTERACTION", "BLOCK_DISPLAY", "ITEM_DISPLAY", "TEXT_DISPLAY");

        private Filter() {
        }

        public static boolean isIgnored(EntityType type) {
            return ignored.contains(type);
        }
    }

    /**
     * Hides players client-side through the invisible flag of their metadata.
     */
    public static final class MetadataHider {
        private MetadataHider() {
        }

        public static EntityAdapter getInstance() {
            return EntityNmsHelper.getInstance();
        }
    }
}
