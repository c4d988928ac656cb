/*
 * Data event describing one equipment change: the player, an entity, whether it is equipping or
 * removing, and the slot. The public create factory is the only way to build one outside this
 * package, because the constructor is package-private. Since getHandlers throws, it cannot go
 * through server event dispatch.
 */
package ia.util;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.EquipmentSlot;
import org.jetbrains.annotations.NotNull;

public class EquipChangeEvent extends Event
{
    public final Player player;
    public final Entity entity;
    /**
     * True when equipping, false when removing. Taken from the constructor's state argument.
     */
    public final boolean equipping;
    public final EquipmentSlot slot;

    EquipChangeEvent(Player player, Entity entity, boolean state, EquipmentSlot slot)
    {
        this.player = player;
        this.entity = entity;
        this.equipping = state;
        this.slot = slot;
    }

    public static EquipChangeEvent create(Player player, Entity entity, boolean state, EquipmentSlot slot)
    {
        return new EquipChangeEvent(player, entity, state, slot);
    }

    // Dummy event: never fired through Bukkit
    @Override
    public @NotNull HandlerList getHandlers()
    {
        throw new RuntimeException("DUMMY EVENT TRIGGERED!");
    }
}
