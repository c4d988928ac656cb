// Stand-in for CraftBukkit 1.19.2's world: the Bukkit side of an in-memory flat world of the stand-in server
// (its blocks and entities live in its server world, the handle).
package org.bukkit.craftbukkit.v1_19_R1;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPosition;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.server.level.WorldServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.monster.EntitySlime;
import net.minecraft.world.entity.projectile.EntityArrow;
import net.minecraft.world.entity.projectile.EntityFishingHook;
import net.minecraft.world.level.GeneratorAccess;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.chunk.ChunkGenerator;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_19_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftFishHook;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftSlime;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.util.Consumer;

public class CraftWorld implements World {
    private static final double SOUND_RANGE = 16;
    private final CraftServer server;
    private final String name;
    private final UUID uid;
    private final WorldServer world;

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        this.uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.world = new WorldServer(server.getServer(), this);
    }

    public WorldServer getHandle() {
        return world;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUID() {
        return uid;
    }

    @Override
    public File getWorldFolder() {
        return new File(server.getWorldContainer(), name);
    }

    @Override
    public int getMinHeight() {
        return Chunk.MIN_Y;
    }

    @Override
    public int getMaxHeight() {
        return Chunk.MIN_Y + Chunk.HEIGHT;
    }

    @Override
    public int getViewDistance() {
        return 10;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, ChunkGenerator.SURFACE + 1, 0.5);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, new BlockPosition(x, y, z));
    }

    @Override
    public CraftChunk getChunkAt(int x, int z) {
        return world.d(x, z).getBukkitChunk();
    }

    @Override
    public boolean isChunkLoaded(int x, int z) {
        return world.k().isLoaded(x, z);
    }

    @Override
    public org.bukkit.Chunk[] getLoadedChunks() {
        return world.k().getLoadedChunks().stream().map(Chunk::getBukkitChunk).toArray(org.bukkit.Chunk[]::new);
    }

    @Override
    public List<Entity> getEntities() {
        List<Entity> entities = new ArrayList<>();
        world.getEntities().forEach(e -> entities.add(e.getBukkitEntity()));
        return entities;
    }

    @Override
    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> living = new ArrayList<>();
        for (Entity entity : getEntities()) {
            if (entity instanceof LivingEntity l) {
                living.add(l);
            }
        }
        return living;
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player player : server.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                players.add(player);
            }
        }
        return players;
    }

    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        return getNearbyEntities(location, x, y, z, null);
    }

    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z, Predicate<Entity> filter) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : getEntities()) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z && (filter == null || filter.test(entity))) {
                nearby.add(entity);
            }
        }
        return nearby;
    }

    @Override
    public Entity getEntity(UUID uuid) {
        for (Entity entity : getEntities()) {
            if (entity.getUniqueId().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        return spawn(location, clazz, null);
    }

    /** Spawns an arrow, a fishing hook or a slime (the mob of the stand-in); null for another kind. */
    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<T> function) {
        net.minecraft.world.entity.Entity entity;
        if (clazz == Arrow.class || clazz == CraftArrow.class) {
            entity = new EntityArrow(world);
        } else if (clazz == FishHook.class || clazz == CraftFishHook.class) {
            entity = new EntityFishingHook(world);
        } else if (clazz == Mob.class || clazz == LivingEntity.class || clazz == CraftSlime.class) {
            entity = new EntitySlime(world);
        } else {
            return null;
        }
        entity.a(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        world.addFreshEntity(entity);
        T spawned = clazz.cast(entity.getBukkitEntity());
        if (function != null) {
            function.accept(spawned);
        }
        return spawned;
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        return type == EntityType.ARROW ? spawn(location, Arrow.class) : null;
    }

    /** Grows an oak (a trunk of logs under a crown of leaves) from pos up. */
    public boolean generateTree(GeneratorAccess access, ChunkGenerator generator, BlockPosition pos, RandomSource random, TreeType type) {
        IBlockData log = Blocks.byKey(new MinecraftKey("oak_log")).m();
        IBlockData leaves = Blocks.byKey(new MinecraftKey("oak_leaves")).m();
        int height = 4 + random.nextInt(3);
        int top = pos.v() + height - 1;
        for (int y = top - 2; y <= top + 1; y++) {
            int radius = y <= top - 1 ? 2 : 1;
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.abs(x) != radius || Math.abs(z) != radius) {
                        access.a(new BlockPosition(pos.u() + x, y, pos.w() + z), leaves, 3, 512);
                    }
                }
            }
        }
        for (int y = pos.v(); y <= top; y++) {
            access.a(new BlockPosition(pos.u(), y, pos.w()), log, 3, 512);
        }
        return true;
    }

    @Override
    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
        for (Player player : getPlayers()) {
            if (player.getLocation().distance(location) <= SOUND_RANGE * Math.max(1, volume)) {
                player.playSound(location, sound, category, volume, pitch);
            }
        }
    }

    @Override
    public void playSound(Location location, String sound, SoundCategory category, float volume, float pitch) {
        for (Player player : getPlayers()) {
            if (player.getLocation().distance(location) <= SOUND_RANGE * Math.max(1, volume)) {
                player.playSound(location, sound, volume, pitch);
            }
        }
    }
}
