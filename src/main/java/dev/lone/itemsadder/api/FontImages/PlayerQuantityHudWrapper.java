/*
 * Wraps one player's quantity HUD, reading its float value and writing a new value after an access
 * check. The backing HUD is the parent's internal object, cast once in the constructor.
 */
package dev.lone.itemsadder.api.FontImages;

import dev.lone.itemsadder.HudAccessChecker;
import dev.lone.itemsadder.HudAccessType;

import ia.util.PluginInstance;
import ia.util.ValueHud;

public class PlayerQuantityHudWrapper extends PlayerHudWrapper
{
    protected final ValueHud internalQuantityHud;

    public PlayerQuantityHudWrapper(PlayerHudsHolderWrapper playerHudsHolder, String namespacedId)
    {
        super(playerHudsHolder, namespacedId);
        // The cast throws ClassCastException unless the HUD found for namespacedId is a ValueHud.
        this.internalQuantityHud = (ValueHud) internal;
    }

    @Override
    public ValueHud getInternal() {
        return (ValueHud) internal;
    }

    public void setFloatValue(float value)
    {
        // When the access check returns true, the method returns without storing the value or
        // refreshing.
        if (HudAccessChecker.check(playerHUDsHolderWrapper.getPlayer(), internalQuantityHud, HudAccessType.API, true))
            return;

        internalQuantityHud.setValue(value, playerHUDsHolderWrapper.getPlayer());
        // Refreshes the player's HUDs only after the new value has been stored.
        PluginInstance.getInstance().playerHuds.refresh(playerHUDsHolderWrapper.getPlayer());
    }

    public float getFloatValue()
    {
        return internalQuantityHud.getValue();
    }
}
