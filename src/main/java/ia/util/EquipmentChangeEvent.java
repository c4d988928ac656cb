/*
 * Cancellable Bukkit event describing an equipment change on a living entity: the old and new
 * items, the slot, a related entity, a magnitude and a silent flag. Listeners may cancel it, mark
 * it silent or replace the related entity; every other value is fixed at construction. getEntity
 * is overridden to return the constructor's entity as a LivingEntity.
 */
package ia.util;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class EquipmentChangeEvent extends EntityEvent implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final ItemStack oldItem;
    private final ItemStack newItem;
    private Entity relatedEntity;
    private final EquipmentSlot slot;
    private final float magnitude;
    private boolean silent;
    private boolean cancelled;

    public EquipmentChangeEvent(LivingEntity entity, ItemStack oldItem, ItemStack newItem, Entity relatedEntity, EquipmentSlot slot, float magnitude, boolean silent) {
        super(entity);
        this.oldItem = oldItem;
        this.newItem = newItem;
        this.relatedEntity = relatedEntity;
        this.slot = slot;
        this.magnitude = magnitude;
        this.silent = silent;
    }

    public LivingEntity getLivingEntity() {
        return (LivingEntity) entity;
    }

    public ItemStack getOldItem() {
        return oldItem;
    }

    public ItemStack getNewItem() {
        return newItem;
    }

    public Entity getRelatedEntity() {
        return relatedEntity;
    }

    public void setRelatedEntity(Entity e) {
        this.relatedEntity = e;
    }

    /**
     * Returns the stored equipment slot, which need not be a hand slot.
     */
    public EquipmentSlot getHand() {
        return slot;
    }

    public float getMagnitude() {
        return magnitude;
    }

    public void setSilent(boolean bol) {
        silent = bol;
    }

    public boolean isSilent() {
        return silent;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Bukkit looks this static method up by name when registering listeners for the event.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }

    /**
     * Narrows the return to the LivingEntity given to the constructor.
     */
    @Override
    public Entity getEntity() {
        return getLivingEntity();
    }
}
