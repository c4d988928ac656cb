package ia.nms.abilities;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import ia.nms.core.ReflectionUtil;
import ia.util.TaskScheduler;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

/**
 * Static entry point that holds one PlayerAbilityAccess and exposes it through static helpers.
 */
public final class PlayerAbilityManager {
    public final PlayerAbilityAccess abilityHandler;
    private static PlayerAbilityManager instance;

    /**
     * Package-private; the single instance is built by getInstance, which passes itself to
     * ReflectionUtil.createImpl.
     */
    PlayerAbilityManager() {
        abilityHandler = (PlayerAbilityAccess) ReflectionUtil.createImpl(PlayerAbilityAccess.class, this);
    }

    /**
     * Built on the first call and reused for every later one.
     */
    private static PlayerAbilityManager getInstance() {
        if (instance == null) {
            instance = new PlayerAbilityManager();
        }
        return instance;
    }

    public static PlayerAbilityAccess getAbilityHandler() {
        return getInstance().abilityHandler;
    }

    /**
     * Set the player to spectator view by sending a GAME_STATE_CHANGE packet.
     *
     * @param player the target player
     */
    public static void sendSpectatorView(Player player) {
        // Players already in spectator mode are skipped
        if (player.getGameMode() == GameMode.SPECTATOR) return;

        // 3 is the same value getGameModeId returns for SPECTATOR.
        getInstance().abilityHandler.sendGameState(player, 3);
    }

    /**
     * Send the player's current game mode as a GAME_STATE_CHANGE packet
     * and refresh the player's abilities a few ticks later.
     *
     * @param player the target player
     */
    public static void sendGameModeRefresh(Player player) {
        // Players already in spectator mode are skipped
        if (player.getGameMode() == GameMode.SPECTATOR) return;

        getInstance().abilityHandler.sendGameState(player, getGameModeId(player.getGameMode()));
        // The refresh is queued with a delay of 5 rather than run inline, so it always goes out
        // after the game-state packet above.
        TaskScheduler.runSyncLater(() -> getInstance().abilityHandler.refreshAbilities(player), 5L);
    }

    /**
     * Maps a Bukkit game mode to the float sent in the game-state packet, e.g. CREATIVE gives 1F;
     * any mode not listed gives -1F, which callers still send.
     */
    public static float getGameModeId(GameMode gameMode) {
        switch (gameMode) {
            case ADVENTURE: return 2F;
            case SPECTATOR: return 3F;
            case SURVIVAL:  return 0F;
            case CREATIVE:  return 1F;
            default:        return -1F;
        }
    }

    /**
     * Send an ability packet
     *
     * @param player Target player
     * @param value New ability value
     */
    @Deprecated
    private static void sendGameStateChange(Player player, float value) {
        PacketContainer packet = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.ABILITIES);
        packet.getFloat().write(0, value);
        try {
            ProtocolLibrary.getProtocolManager().sendServerPacket(player, packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false instead of throwing when the send fails; the exception itself is dropped
     * without logging.
     */
    public static boolean sendPacketSafely(Player player, PacketContainer container) {
        try {
            ProtocolLibrary.getProtocolManager().sendServerPacket(player, container);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
