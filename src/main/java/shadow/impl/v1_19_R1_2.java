package shadow.impl;

import com.comphenix.protocol.PacketType.Play.Server;
import com.comphenix.protocol.events.PacketContainer;

import ia.nms.core.ReflectionUtil;
import ia.nms.network.PacketManager;

import ia.util.DoubleVec3;
import ia.util.Messages;
import ia.util.Config;
import ia.util.Viewer;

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
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R1.util.CraftMagicNumbers;
import org.bukkit.entity.Player;

import shadow.FallingBlockShadow;

public class v1_19_R1_2 extends FallingBlockShadow {

    private static final Constructor shadowConstructor4 = ReflectionUtil.findConstructor(EntityFallingBlock.class,
            new Class[] {World.class, double.class, double.class, double.class, IBlockData.class});

    private EntityFallingBlock shadow;

    public v1_19_R1_2(Location location) {
        this.position = new DoubleVec3(location.getX(), location.getY() + OFFSET, location.getZ());
        try {
            WorldServer nmsWorld = ((CraftWorld) location.getWorld()).getHandle();
            this.shadow = (EntityFallingBlock)shadowConstructor4.newInstance(nmsWorld, position.x, position.y, position.z,
                    CraftMagicNumbers.getBlock(Material.BARRIER).m());
            shadow.e(true);
        } catch (NullPointerException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            Messages.logError("Failed to get constructor for shadow.");
            e.printStackTrace();
        }
    }

    @Override
    public void spawn(List<Viewer> playerList) {
        Packet spawn = shadow.S();
        Packet tele = new PacketPlayOutEntityMetadata(shadow.ae(), shadow.ai(), true);

        for (int i = 0; i < playerList.size(); i++) {
            Viewer viewer = playerList.get(i);
            if (viewer.isActive()) {
                sendRawPacket(viewer.player, spawn);
                sendRawPacket(viewer.player, tele);
            }
        }
    }

    @Override
    public void destroy(List<Viewer> playerList) {
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[] {shadow.ae()});
        for (int i = 0; i < playerList.size(); i++) {
            ServerPlayerConnection conn = ((CraftPlayer)playerList.get(i).player).getHandle().b;
            if (conn != null) conn.a(packet);
        }
    }

    @Override
    public void moveTo(double x, double y, double z, List<Viewer> playerList) {
        if (x == position.x && y == position.y && z == position.z) return;
        position.set(x, y, z);

        for (int i = 0; i < playerList.size(); i++) {
            Viewer viewer = playerList.get(i);
            if (!viewer.isActive() || !viewer.isVisible()) continue;
            if (!Config.useRawPackets) {
                if (packet == null) {
                    packet = new PacketContainer(Server.ENTITY_TELEPORT);
                    packet.getModifier().write(0, shadow.ae());
                }
                packet.getModifier().write(1, x);
                packet.getModifier().write(2, y + OFFSET);
                packet.getModifier().write(3, z);
                sendPacket(viewer.player, packet);
            } else {
                PacketDataSerializer data = new PacketDataSerializer(Unpooled.buffer(30));
                data.writeByte(102); //id
                data.d(shadow.ae()); //id
                data.writeDouble(x);
                data.writeDouble(y + OFFSET);
                data.writeDouble(z);
                data.writeByte((byte)0);
                data.writeByte((byte)0);
                data.writeBoolean(false); //on ground
                PacketManager.writePacket(viewer.player, data);
            }
        }
    }

    public void sendRawPacket(Player player, Packet packet) {
        ServerPlayerConnection conn = ((CraftPlayer)player).getHandle().b;
        if (conn != null) conn.a(packet);
    }
}
