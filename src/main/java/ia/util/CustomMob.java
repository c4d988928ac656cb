/*
 * Represents a disguised entity as a custom mob whose look changes by swapping the helmet item on
 * the disguise watcher for each state: idle, walking, attack or hurt. The mob may also carry a
 * boss bar that shows its health. Construction tags the entity with metadata holding the mob
 * item's namespaced ID. State changes go through showState, which applies them in a scheduled task
 * only while a player is within 20 blocks. Attack and hurt each schedule a delayed showState that
 * puts back the previous state and helmet.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import java.util.HashMap;
import java.util.Iterator;

import me.libraryaddict.disguise.disguisetypes.MobDisguise;
import me.libraryaddict.disguise.disguisetypes.watchers.LivingWatcher;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;

public class CustomMob {
    public final MobType mobType;
    private final MobDisguise disguise;
    private final LivingWatcher watcher;
    /**
     * Apart from the constructor, only the task scheduled by showState assigns this. It therefore
     * changes when that task runs, not when walk, idle, attack or hurt return.
     */
    MobState state;
    /**
     * Holds one Boolean per MobState, filled in the constructor with only IDLE set to true.
     */
    private final HashMap stateFlags;
    @SuppressWarnings("unused")
    private boolean pendingFlag;

    @SuppressWarnings("FieldCanBeLocal")
    private float lastValue;

    private BossBar bossBar;

    private NamespacedKey bossBarKey;

    public CustomMob(MobType mobType, MobDisguise disguise) {
        this.state = MobState.IDLE;
        this.mobType = mobType;
        this.disguise = disguise;
        this.watcher = (LivingWatcher)disguise.getWatcher();
        this.stateFlags = new HashMap();

        for (MobState mobState : MobState.values()) {
            this.stateFlags.put(mobState, false);
        }

        this.stateFlags.put(MobState.IDLE, true);
        // Tagging in the constructor means every instance marks its entity, whichever factory
        // created it.
        this.tagEntity();
    }

    public static CustomMob spawnAt(MobType mobType, Location location) {
        Entity entity = location.getWorld().spawnEntity(location, mobType.entityType);
        CustomMob customMob = mobType.createMob(entity);
        customMob.updateBossBar();
        return customMob;
    }

    public static CustomMob fromEntity(MobType mobType, Entity entity) {
        CustomMob customMob = mobType.createMob(entity);
        Iterator iterator = BlockUtils.getPlayersWithin(entity.getLocation(), 20).iterator();

        while(iterator.hasNext()) {
            Player player = (Player)iterator.next();
            customMob.updateBossBar();
        }

        return customMob;
    }

    public static CustomMob of(MobType mobType, MobDisguise disguise) {
        return mobType.createMobFromDisguise(disguise);
    }

    public MobDisguise getDisguise() {
        return this.disguise;
    }

    public MobType getMobType() {
        return this.mobType;
    }

    public LivingWatcher getWatcher() {
        return this.watcher;
    }

    public void tagEntity() {
        // The ItemsAdderMob metadata key is shared with isTagged and getTag, and its value is the
        // mob item's namespaced ID.
        this.disguise.getEntity().setMetadata("ItemsAdderMob", new FixedMetadataValue(Main.getInstance(), this.mobType.item.getNamespacedID()));
    }

    public static boolean isTagged(Entity entity) {
        return entity.hasMetadata("ItemsAdderMob");
    }

    public static String getTag(Entity entity) {
        // Reads the first value stored under the key. This throws when the entity has none, so
        // isTagged should be checked first.
        return ((MetadataValue)entity.getMetadata("ItemsAdderMob").get(0)).asString();
    }

    public void updateState() {
        // Any nonzero horizontal velocity counts as walking, while purely vertical motion keeps
        // the idle look.
        if (Math.abs(this.disguise.getEntity().getVelocity().getX()) > 0.0 || Math.abs(this.disguise.getEntity().getVelocity().getZ()) > 0.0) {
            this.walk();
        } else {
            this.idle();
        }
    }

    public void showState(MobState newState, final ItemStack item) {
        // A null item leaves both the helmet and the state unchanged.
        if (item == null) {
            return;
        }
        // This compares against the state at call time, but the state is only updated inside the
        // task. Two quick calls for the same new state can therefore both schedule a task.
        if (this.state == newState) {
            return;
        }
        TaskScheduler.runSync(() -> {
            // With no player within 20 blocks, the helmet and state stay as they were, so a later
            // call for the same state will try again.
            if (BlockUtils.getPlayersWithin(this.disguise.getEntity().getLocation(), 20).size() == 0) {
                return;
            }
            this.watcher.setHelmet(MobType.toHelmet(item));
            this.state = newState;
        });
    }

    public void walk() {
        // While the attack look shows, movement updates are ignored until the scheduled restore
        // sets another state.
        if (this.state == MobState.ATTACK) {
            return;
        }
        this.showState(MobState.WALKING, this.mobType.walkItem);
    }

    public void idle() {
        if (this.state == MobState.ATTACK) {
            return;
        }
        this.showState(MobState.IDLE, this.mobType.item);
    }

    public void attack() {
        if (this.mobType.attackItem == null) {
            return;
        }
        if (this.state == MobState.ATTACK) {
            return;
        }
        MobState lastState = this.state;
        // The current helmet is captured now so the restore can put back exactly the item shown
        // before the attack.
        final ItemStack lastItem = this.disguise.getWatcher().getHelmet();
        this.showState(MobState.ATTACK, this.mobType.attackItem);
        // After 12 ticks (0.6 seconds at 20 ticks per second), the previous state and helmet are
        // restored through showState. If the attack look was never applied because no player was
        // near, the state still equals lastState and the restore does nothing.
        Bukkit.getScheduler().runTaskLaterAsynchronously(Main.getInstance(), () -> this.showState(lastState, lastItem), 12L);
    }

    public void hurt(double damage) {
        // The tint is skipped when this hit brings health to zero or below. Example: health 4.0
        // and damage 5.0 gives -1.0, so nothing is shown.
        if (((LivingEntity)this.disguise.getEntity()).getHealth() - damage <= 0.0) {
            return;
        }
        MobState lastState = this.state;
        final ItemStack lastItem = this.disguise.getWatcher().getHelmet();
        // Tinting a clone keeps lastItem as it was for the restore 10 ticks later.
        ItemStack clonedItem = ItemUtils.setPotionColor(this.disguise.getWatcher().getHelmet().clone(), this.mobType.hurtColor);
        this.showState(MobState.CUSTOM, clonedItem);
        Bukkit.getScheduler().runTaskLaterAsynchronously(Main.getInstance(), () -> this.showState(lastState, lastItem), 10L);
    }

    public void updateBossBar() {
        if (this.bossBar == null) {
            return;
        }
        // An invalid or dead entity loses its bar completely, including the registered keyed bar.
        if (!this.disguise.getEntity().isValid() || this.disguise.getEntity().isDead()) {
            this.removeBossBar();
            return;
        }
        Iterator iterator = this.bossBar.getPlayers().iterator();

        while(iterator.hasNext()) {
            Player player = (Player)iterator.next();
            // Existing viewers stay only if they are in the same world and closer than 20 blocks.
            // All other viewers are removed.
            if (player.getLocation().getWorld() == this.disguise.getEntity().getLocation().getWorld() && player.getLocation().distance(this.disguise.getEntity().getLocation()) < 20.0) {
                this.bossBar.addPlayer(player);
                // Progress is health over max health, so 15 of 20 gives 0.75. BossBar.setProgress
                // accepts only values from 0 to 1.
                this.bossBar.setProgress(this.getHealth2() / this.getMaxHealth2());
            } else {
                this.bossBar.removePlayer(player);
            }
        }

        // Players within 32 blocks are then added. A viewer 25 blocks away is removed by the loop
        // above and added back here.
        iterator = BlockUtils.getPlayersWithin(this.disguise.getEntity().getLocation(), 32).iterator();

        while(iterator.hasNext()) {
            Player player = (Player)iterator.next();
            this.bossBar.addPlayer(player);
            this.bossBar.setProgress(this.getHealth2() / this.getMaxHealth2());
        }

    }

    private double getHealth2() {
        return ((LivingEntity)this.disguise.getEntity()).getHealth();
    }

    private double getMaxHealth2() {
        return ((LivingEntity)this.disguise.getEntity()).getMaxHealth();
    }

    public BossBar getBossBar() {
        return this.bossBar;
    }

    public void setBossBar(BossBar bossBar, NamespacedKey bossBarKey) {
        this.bossBar = bossBar;
        this.bossBarKey = bossBarKey;
    }

    /**
     * This clears the viewers of the held bar, or of the bar registered under the key. It then
     * unregisters the key so the keyed bar is dropped from the server.
     */
    public void removeBossBar() {
        if (this.bossBar != null) {
            this.bossBar.removeAll();
        } else if (this.bossBarKey != null) {
            BossBar bossBar0 = Bukkit.getBossBar(this.bossBarKey);
            bossBar0.removeAll();
        }

        if (this.bossBarKey != null) {
            Bukkit.removeBossBar(this.bossBarKey);
        }
    }
}
