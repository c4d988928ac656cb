/*
 * Sends ability and game-state packets to a player on one server build. sendGameState goes through
 * ProtocolLib and PlayerAbilityManager.sendPacketSafely. refreshAbilities and setAbilities cast to
 * CraftPlayer and call the server player handle directly.
 */
package ia.nms.abilities.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import ia.nms.abilities.PlayerAbilityAccess;
import ia.nms.abilities.PlayerAbilityManager;

import net.minecraft.network.protocol.game.PacketPlayOutAbilities;
import net.minecraft.network.protocol.game.PacketPlayOutGameStateChange;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.entity.player.PlayerAbilities;

import org.bukkit.craftbukkit.v1_20_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class v1_20_R2 implements PlayerAbilityAccess {
    public v1_20_R2() { }

    @Override
    public void sendGameState(Player player, float value) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Server.GAME_STATE_CHANGE);
        // Writes the constant d into the first field of type PacketPlayOutGameStateChange.a, and
        // writes value into the first float field.
        packet.getSpecificModifier(PacketPlayOutGameStateChange.a.class).write(0, PacketPlayOutGameStateChange.d);
        packet.getFloat().write(0, value);
        PlayerAbilityManager.sendPacketSafely(player, packet);

    }

    @Override
    public void refreshAbilities(Player player) {
        EntityPlayer playerInstance = ((CraftPlayer)player).getHandle();
        playerInstance.w();
    }

    @Override
    public void setAbilities(Player player, boolean mayFly, boolean flying, float flySpeed) {
        // Throws ClassCastException when player is not a CraftPlayer from this server build.
        EntityPlayer playerInstance = ((CraftPlayer)player).getHandle();
        PlayerAbilities currentAbilities = playerInstance.fS();
        PlayerAbilities abilities = new PlayerAbilities();

        abilities.b = flying;
        abilities.c = mayFly;
        abilities.f = flySpeed;
        // Only b, c and f come from the arguments. d, a and g are copied from the object fS()
        // returns, and that object is only read, never changed.
        abilities.d = currentAbilities.d;
        abilities.a = currentAbilities.a;
        abilities.g = currentAbilities.g;
        // When c is null, nothing is sent and the method returns without error.
        if(playerInstance.c != null) {
            playerInstance.c.b(new PacketPlayOutAbilities(abilities));
        }
    }
}
