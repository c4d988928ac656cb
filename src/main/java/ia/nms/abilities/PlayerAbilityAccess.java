package ia.nms.abilities;

import org.bukkit.entity.Player;

/**
 * One implementation per server version in the impl package, each built on the server classes of
 * the version it is named after.
 */
public interface PlayerAbilityAccess {
    /**
     * Send a game state change packet to player
     *
     * @param player Target player
     * @param value Event value (float)
     */
    void sendGameState(Player player, float value);

    /**
     * Refresh player's abilities
     *
     * @param player Target player
     */
    void refreshAbilities(Player player);

    /**
     * Send the player an abilities packet with the given flight settings
     *
     * @param player Target player
     * @param canFly Whether the player can fly
     * @param isFlying Whether the player is flying
     * @param flySpeed The player's flight speed
     */
    void setAbilities(Player player, boolean canFly, boolean isFlying, float flySpeed);
}
