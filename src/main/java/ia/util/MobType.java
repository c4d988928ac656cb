package ia.util;

import java.util.ArrayList;
import java.util.List;

import me.libraryaddict.disguise.disguisetypes.Disguise;
import me.libraryaddict.disguise.disguisetypes.MobDisguise;
import me.libraryaddict.disguise.utilities.parser.DisguiseParser;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.NamespacedKey;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The "mob" behaviour of a custom item (legacy custom mobs): a vanilla entity disguised with LibsDisguises, which
 * wears the item as its model and swaps it for the walk, attack and hurt looks.
 */
public class MobType {
    /** The custom item that defines the mob; its id is the mob's id. */
    public final CustomItemStack customEntity;
    /** The look of the mob when idle: the defining item itself. */
    public final CustomItemStack item;
    public final EntityType entityType;
    public ItemStack walkItem;
    public ItemStack attackItem;
    /** Tint of the (potion based) model while the mob is hurt. */
    public Color hurtColor = Color.RED;
    /** The mob is ticked for its boss bar. */
    public boolean trackable;
    /** When and where the mob replaces natural spawns. */
    public final List<SpawnRule> spawnRules = new ArrayList<>();

    public MobType(CustomItemStack customEntity, EntityType entityType) {
        this.customEntity = customEntity;
        this.item = customEntity;
        this.entityType = entityType;
    }

    /** The item as the disguise wears it: a plain single item. */
    public static ItemStack toHelmet(ItemStack item) {
        if (item == null) {
            return null;
        }
        ItemStack helmet = item instanceof CustomItemStack ? ((CustomItemStack) item).toItemStack() : item.clone();
        helmet.setAmount(1);
        return helmet;
    }

    /** Disguises an entity as this mob. */
    public CustomMob createMob(Entity entity) {
        MobDisguise disguise = null;
        try {
            Disguise parsed = DisguiseParser.parseDisguise(entity.getType().name().toLowerCase());
            if (parsed instanceof MobDisguise) {
                disguise = (MobDisguise) parsed;
            }
        } catch (Exception e) {
            Messages.logError("Failed to create the disguise of mob " + this.item.getNamespacedID(), e);
        }
        if (disguise == null) {
            disguise = new MobDisguise();
        }
        disguise.setEntity(entity);
        disguise.addCustomData("ItemsAdderMob", this.item.getNamespacedID());
        if (disguise.getWatcher() != null) {
            disguise.getWatcher().setHelmet(toHelmet(this.item));
        }
        disguise.startDisguise();
        return this.createMobFromDisguise(disguise);
    }

    /** The mob of a disguised entity (also one whose disguise was restored); a trackable one gets its boss bar. */
    public CustomMob createMobFromDisguise(MobDisguise disguise) {
        CustomMob mob = new CustomMob(this, disguise);
        if (this.trackable) {
            NamespacedKey key = new NamespacedKey("itemsadder", disguise.getEntity().getUniqueId().toString());
            mob.setBossBar(Bukkit.createBossBar(key, this.item.getDisplayName(), BarColor.RED, BarStyle.SOLID), key);
        }
        return mob;
    }

    /** A wither disguised as this mob shoots: that's its attack. */
    public void onProjectileLaunch(ProjectileLaunchEvent event, WitherSkull skull) {
        if (!(skull.getShooter() instanceof Entity)) {
            return;
        }
        CustomMob mob = (CustomMob) MobTracker.disguisedMobs.get(((Entity) skull.getShooter()).getUniqueId());
        if (mob != null && mob.getMobType() == this) {
            mob.attack();
        }
    }
}
