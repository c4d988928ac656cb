/*
 * Data event pairing a player with a living target, both held as public final fields. Since
 * getHandlers throws, an instance cannot be dispatched through the server's event system.
 */
package ia.util;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class PlayerTargetEvent extends Event
{
    public final Player player;
    public final LivingEntity target;

    public PlayerTargetEvent(Player player, LivingEntity target)
    {
        this.player = player;
        this.target = target;
    }

    // Dummy event: never fired through Bukkit
    @Override
    public @NotNull HandlerList getHandlers()
    {
        throw new RuntimeException("DUMMY EVENT TRIGGERED!");
    }
}
