package dev.lone.itemsadder.api.FontImages;

import ia.util.HudElement;

/** One HUD of a player, by its namespaced id. */
public class PlayerHudWrapper {
    protected final PlayerHudsHolderWrapper playerHUDsHolderWrapper;
    protected final HudElement internal;

    public PlayerHudWrapper(PlayerHudsHolderWrapper playerHudsHolder, String namespacedId) {
        this.playerHUDsHolderWrapper = playerHudsHolder;
        this.internal = playerHudsHolder.exists() ? playerHudsHolder.getInternal().getHud(namespacedId) : null;
    }

    public HudElement getInternal() {
        return internal;
    }
}
