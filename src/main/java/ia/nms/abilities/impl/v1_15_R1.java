/*
 * Bridges the ability calls to one server build. Game-state packets are assembled through
 * ProtocolLib, while ability refreshes and flight packets go straight through the server's own
 * player object. PlayerAbilityManager sends the game state first, then schedules refreshAbilities
 * with a delay of 5.
 */
package ia.nms.abilities.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import ia.nms.abilities.PlayerAbilityAccess;
import ia.nms.abilities.PlayerAbilityManager;

import net.minecraft.server.v1_15_R1.EntityPlayer;
import net.minecraft.server.v1_15_R1.PacketPlayOutAbilities;
import net.minecraft.server.v1_15_R1.PlayerAbilities;

import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class v1_15_R1 implements PlayerAbilityAccess {
    @Override
    public void sendGameState(Player player, float value) {
        PacketContainer container = new PacketContainer(PacketType.Play.Server.GAME_STATE_CHANGE);

        // The fixed 3 goes in the first integer field and the caller's value in the first float
        // field. That value is 3 from sendSpectatorView, or getGameModeId's result from
        // sendGameModeRefresh, such as 1 for a creative player.
        container.getIntegers().write(0, 3);
        container.getFloat().write(0, value);
        PlayerAbilityManager.sendPacketSafely(player, container);
    }

    @Override
    public void refreshAbilities(Player player) {
        // Throws ClassCastException unless the player is this build's CraftPlayer.
        EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
        entityPlayer.updateAbilities();
    }

    @Override
    public void setAbilities(Player player, boolean canFly, boolean isFlying, float flySpeed) {
        EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
        PlayerAbilities playerAbilities = entityPlayer.abilities;

        // A new object, not the player's own, so only the packet carries the new flight values.
        // Build, invulnerability and walk speed are copied so the client keeps its current ones.
        PlayerAbilities abilities = new PlayerAbilities();
        abilities.isFlying = isFlying;
        abilities.canFly = canFly;
        abilities.flySpeed = flySpeed;
        abilities.canInstantlyBuild = playerAbilities.canInstantlyBuild;
        abilities.isInvulnerable = playerAbilities.isInvulnerable;
        abilities.walkSpeed = playerAbilities.walkSpeed;

        if (entityPlayer.playerConnection != null) {
            entityPlayer.playerConnection.sendPacket(new PacketPlayOutAbilities(abilities));
        }
    }
}
