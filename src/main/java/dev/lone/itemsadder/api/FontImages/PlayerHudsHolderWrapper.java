/*
 * Wraps the plugin's per-player HUD holder, which is looked up once at construction, and forwards
 * offset recalculation and update calls to it. exists tells callers whether that lookup found a
 * holder.
 */
package dev.lone.itemsadder.api.FontImages;

import ia.util.PluginInstance;
import ia.util.PlayerHudsHolder;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

/**
 * Gives access to the player's PlayerHudsHolder.
 */
public class PlayerHudsHolderWrapper {
    private final Player player;
    private final PlayerHudsHolder internal;


    public PlayerHudsHolderWrapper(Player player) {
        this.player = player;
        // The field is final, so a holder created for the player after this point is not seen by
        // this wrapper.
        this.internal = PluginInstance.getInstance().playerHuds.holders.get(player);
    }

    @Nullable
    public PlayerHudsHolder getInternal() {
        return internal;
    }

    public boolean exists() {
        return internal != null;
    }

    public Player getPlayer() {
        return player;
    }

    public void recalculateOffsets() {
        internal.recalculateOffsets();
    }

    public void sendUpdate() {
        internal.update();
    }
}
