package ia.util;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class PlayerRelatedEvent extends Event
{
    public final Player player;

    public PlayerRelatedEvent(Player player)
    {
        this.player = player;
    }

    // Dummy event: never fired through Bukkit
    @Override
    public @NotNull HandlerList getHandlers()
    {
        throw new RuntimeException("DUMMY EVENT TRIGGERED!");
    }
}
