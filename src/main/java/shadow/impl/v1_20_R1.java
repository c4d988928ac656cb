package shadow.impl;

import com.comphenix.protocol.PacketType.Play.Server;
import com.comphenix.protocol.events.PacketContainer;

import ia.util.Messages;
import ia.util.DoubleVec3;
import ia.util.Config;
import ia.util.Viewer;
import ia.nms.core.ReflectionUtil;
import ia.nms.network.PacketManager;
import shadow.FallingBlockShadow;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy;
import net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata;
import net.minecraft.server.level.WorldServer;
import net.minecraft.server.network.ServerPlayerConnection;
import net.minecraft.world.entity.item.EntityFallingBlock;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.state.IBlockData;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_20_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_20_R1.util.CraftMagicNumbers;
import org.bukkit.entity.Player;

public class v1_20_R1 extends FallingBlockShadow {
    private static final Constructor fallingBlockConstructor = ReflectionUtil.findConstructor(EntityFallingBlock.class, new Class[]{World.class, double.class, double.class, double.class, IBlockData.class});
    private EntityFallingBlock fallingBlock;

    public v1_20_R1(Location loc) {
        position = new DoubleVec3(loc.getX(), loc.getY() + 0.35, loc.getZ());

        try {
            WorldServer nmsWorld = ((CraftWorld) loc.getWorld()).getHandle();
            fallingBlock = (EntityFallingBlock) fallingBlockConstructor.newInstance(nmsWorld, position.x, position.y, position.z, CraftMagicNumbers.getBlock(Material.BARRIER).n());
            fallingBlock.e(true);
        } catch (NullPointerException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            Messages.logError("Failed to get constructor for shadow.");
            e.printStackTrace();
        }
    }

    @Override
    public void spawn(List viewers) {
        // entity
        Packet packet = fallingBlock.S();
        PacketPlayOutEntityMetadata packet2 = new PacketPlayOutEntityMetadata(fallingBlock.af(), fallingBlock.aj().c());

        for (int i = 0; i < viewers.size(); i++) {
            Viewer viewer = (Viewer) viewers.get(i);

            if (!viewer.isShown())
                continue;
            sendPacket(viewer.player, packet);
            sendPacket(viewer.player, packet2);
        }
    }

    @Override
    public void destroy(List viewers) {
        // entity
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(fallingBlock.af());

        for (int i = 0; i < viewers.size(); i++) {
            Viewer viewer = (Viewer) viewers.get(i);

            ServerPlayerConnection playerConnection = ((CraftPlayer)viewer.player).getHandle().c;
            if (playerConnection != null)
                playerConnection.a(packet);
        }
    }

    @Override
    public void moveTo(double x, double y, double z, List viewers) {
        if (x == position.x && y == position.y && z == position.z)
            return;

        position.set(x, y, z);
        for (int i = 0; i < viewers.size(); i++) {
            Viewer viewer = (Viewer) viewers.get(i);

            if (!viewer.isShown())
                continue;

            if (!viewer.isNear())
                continue;

            if (!Config.useRawPackets) {
                // the teleport packet is created once and reused
                if (packet == null) {
                    packet = new PacketContainer(Server.ENTITY_TELEPORT);

                    packet.getModifier().write(0, fallingBlock.af());
                }

                packet.getModifier().write(1, x);
                packet.getModifier().write(2, y+0.35);
                packet.getModifier().write(3, z);

                sendPacket(viewer.player, packet);
            }else {
                PacketDataSerializer data = new PacketDataSerializer(Unpooled.buffer(30));

                data.writeByte(104);
                data.d(fallingBlock.af());
                data.writeDouble(x);
                data.writeDouble(y + 0.35);
                data.writeDouble(z);
                data.writeByte(0);
                data.writeByte(0);
                data.writeBoolean(false);

                PacketManager.writePacket(viewer.player, data);
            }
        }
    }

    public void sendPacket(Player player, Packet packet) {
        ServerPlayerConnection playerConnection = ((CraftPlayer)player).getHandle().c;
        if (playerConnection != null)
            playerConnection.a(packet);
    }
}
