package ia.nms.chunk.impl;

import com.destroystokyo.paper.PaperWorldConfig;

import dev.lone.itemsadder.Main;

import ia.nms.chunk.ChunkOreScanner;
import config.ServerVersionCheck;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.reflect.FieldUtils;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;

public class v1_16_R3 implements ChunkOreScanner {

    @Override
    public boolean isAntiXrayEnabled(World bukkitWorld) {
        if (Main.forceAntiXray)
            return true;
        if (ServerVersionCheck.hasPaperApi) {
            net.minecraft.server.v1_16_R3.WorldServer mcWorld = ((CraftWorld) bukkitWorld).getHandle();
            Field paperConfig = FieldUtils.getField(net.minecraft.server.v1_16_R3.World.class, "paperConfig");
            try {
                PaperWorldConfig paperWorldConfig = (PaperWorldConfig) paperConfig.get(mcWorld);
                return paperWorldConfig.antiXray;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public List findOreBlocks(Chunk bukkitChunk) {
        return new ArrayList<>();
    }

    @Override
    public List findOreLocations(Chunk bukkitChunk) {
        return new ArrayList<>();
    }

    @Override
    public List findOresAround(Location bukkitLocation) {
        return new ArrayList<>();
    }
}
