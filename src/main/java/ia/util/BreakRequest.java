package ia.util;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** A furniture is about to be broken: handed to the furniture's break actions, which may cancel it. */
public class BreakRequest extends PlayerRelatedEvent implements Cancellable {
    public final Entity furniture;
    private boolean cancelled;

    /** @param player who breaks it, null if no player does */
    public BreakRequest(Player player, Entity furniture) {
        super(player);
        this.furniture = furniture;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
