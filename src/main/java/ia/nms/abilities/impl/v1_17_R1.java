/*
 * Serves PlayerAbilityAccess on a build whose server classes use short field and method names. The
 * game state is written into a ProtocolLib container, a refresh goes through the handle's
 * updateAbilities, and flight settings are pushed as a one-off abilities packet built from a copy.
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

import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class v1_17_R1 implements PlayerAbilityAccess {
    @Override
    public void sendGameState(Player player, float value) {
        PacketContainer container = new PacketContainer(PacketType.Play.Server.GAME_STATE_CHANGE);

        // Writes the constant d into the first PacketPlayOutGameStateChange.a field and the
        // caller's value into the first float. With sendSpectatorView that value is 3.
        container.getSpecificModifier(PacketPlayOutGameStateChange.a.class).write(0, PacketPlayOutGameStateChange.d);
        container.getFloat().write(0, value);
        PlayerAbilityManager.sendPacketSafely(player, container);
    }

    @Override
    public void refreshAbilities(Player player) {
        EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
        entityPlayer.updateAbilities();
    }

    @Override
    public void setAbilities(Player player, boolean canFly, boolean isFlying, float flySpeed) {
        EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
        // Only read. The packet object gets isFlying in b, canFly in c and flySpeed in f, while d,
        // a and g are copied from the current abilities.
        PlayerAbilities abilities = entityPlayer.getAbilities();
        PlayerAbilities currentAbilities = new PlayerAbilities();
        currentAbilities.b = isFlying;
        currentAbilities.c = canFly;
        currentAbilities.f = flySpeed;
        currentAbilities.d = abilities.d;
        currentAbilities.a = abilities.a;
        currentAbilities.g = abilities.g;

        // When the player's b is null, nothing is sent and no error is raised.
        if (entityPlayer.b != null) {
            entityPlayer.b.sendPacket(new PacketPlayOutAbilities(currentAbilities));
        }
    }
}
