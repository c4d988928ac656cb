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
import net.minecraft.core.Holder;
import net.minecraft.core.IRegistry;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.WorldServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.decoration.EntityArmorStand;
import net.minecraft.world.entity.decoration.EntityItemFrame;
import net.minecraft.world.entity.item.EntityItem;
import net.minecraft.world.entity.monster.EntitySlime;
import net.minecraft.world.entity.projectile.EntityArrow;
import net.minecraft.world.entity.projectile.EntityFishingHook;
import net.minecraft.world.level.GeneratorAccess;
import net.minecraft.world.level.biome.BiomeBase;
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
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Consumer;

public class CraftWorld implements World {
    private static final double SOUND_RANGE = 16;
    private final CraftServer server;
    private final String name;
    private final UUID uid;
    private final WorldServer world;
    /** what runs on each chunk generated from now on */
    private final List<org.bukkit.generator.BlockPopulator> populators = new java.util.concurrent.CopyOnWriteArrayList<>();

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        this.uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.world = new WorldServer(server.getServer(), this);
    }

    /**
     * Writes the blocks set since their chunks were generated to the world folder (blocks.txt, "x y z state" lines),
     * and the biomes other than plains (biomes.txt, "quart x y z biome" lines).
     */
    public void save() throws java.io.IOException {
        List<String> lines = new ArrayList<>();
        for (Chunk chunk : world.k().getLoadedChunks()) {
            for (BlockPosition pos : chunk.getChanged()) {
                lines.add(pos.u() + " " + pos.v() + " " + pos.w() + " " + chunk.a_(pos));
            }
        }
        getWorldFolder().mkdirs();
        java.nio.file.Files.write(new File(getWorldFolder(), "blocks.txt").toPath(), lines);
        List<String> biomes = new ArrayList<>();
        IRegistry<BiomeBase> registry = server.getServer().N.c(IRegistry.aR).get();
        for (Chunk chunk : world.k().getLoadedChunks()) {
            for (int qy = Chunk.MIN_Y / 4; qy < (Chunk.MIN_Y + Chunk.HEIGHT) / 4; qy++) {
                for (int i = 0; i < 16; i++) {
                    int qx = chunk.getX() * 4 + (i & 3), qz = chunk.getZ() * 4 + (i >> 2);
                    Holder<BiomeBase> biome = chunk.getBiome(qx, qy, qz);
                    if (biome != server.getServer().plainsBiome()) {
                        biomes.add(qx + " " + qy + " " + qz + " " + registry.b(biome.a()));
                    }
                }
            }
        }
        java.nio.file.Files.write(new File(getWorldFolder(), "biomes.txt").toPath(), biomes);
    }

    /** Sets the blocks and biomes a save wrote to the world folder. */
    public void load() throws java.io.IOException {
        File biomes = new File(getWorldFolder(), "biomes.txt");
        for (String line : biomes.exists() ? java.nio.file.Files.readAllLines(biomes.toPath()) : List.<String>of()) {
            String[] parts = line.split(" ");
            int qx = Integer.parseInt(parts[0]), qz = Integer.parseInt(parts[2]);
            Holder<BiomeBase> biome = server.getServer().N.c(IRegistry.aR).get().d(ResourceKey.a(IRegistry.aR, new MinecraftKey(parts[3])));
            if (biome != null) {
                world.d(qx >> 2, qz >> 2).setBiome(qx, Integer.parseInt(parts[1]), qz, biome);
            }
        }
        File file = new File(getWorldFolder(), "blocks.txt");
        if (!file.exists()) {
            return;
        }
        for (String line : java.nio.file.Files.readAllLines(file.toPath())) {
            String[] parts = line.split(" ", 4);
            int bracket = parts[3].indexOf('[');
            String key = bracket < 0 ? parts[3] : parts[3].substring(0, bracket);
            world.a(new BlockPosition(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])),
                    net.minecraft.world.level.block.Blocks.byKey(new net.minecraft.resources.MinecraftKey(key)).parse(bracket < 0 ? "" : parts[3].substring(bracket)), 2);
        }
    }

    @Override
    public List<org.bukkit.generator.BlockPopulator> getPopulators() {
        return populators;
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

    /** The entities of each unloaded chunk (the chunk's key), stored with it. */
    private final java.util.Map<Chunk, List<net.minecraft.world.entity.Entity>> unloadedEntities = new java.util.concurrent.ConcurrentHashMap<>();

    /** Unloads a chunk as the server does when no player is near: the unload event, then its entities (not players) leave the world with it. */
    public void unloadChunk(int x, int z) {
        CraftChunk chunk = getChunkAt(x, z);
        server.getPluginManager().callEvent(new org.bukkit.event.world.ChunkUnloadEvent(chunk));
        List<net.minecraft.world.entity.Entity> stored = new ArrayList<>();
        for (Entity entity : chunk.getEntities()) {
            if (!(entity instanceof Player)) {
                stored.add(((org.bukkit.craftbukkit.v1_19_R1.entity.CraftEntity) entity).getHandle());
                world.removeEntity(((org.bukkit.craftbukkit.v1_19_R1.entity.CraftEntity) entity).getHandle());
            }
        }
        unloadedEntities.put(world.k().unload(x, z), stored);
    }

    /** Loads an unloaded chunk back with its entities, then fires the load event (not a new chunk). */
    public void loadChunk(int x, int z) {
        for (Chunk chunk : unloadedEntities.keySet()) {
            if (chunk.getX() == x && chunk.getZ() == z) {
                world.k().load(chunk);
                unloadedEntities.remove(chunk).forEach(world::addFreshEntity);
                server.getPluginManager().callEvent(new org.bukkit.event.world.ChunkLoadEvent(chunk.getBukkitChunk(), false));
            }
        }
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

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<T> function) {
        return spawn(location, clazz, function, SpawnReason.CUSTOM);
    }

    /**
     * Spawns an arrow, a fishing hook, a slime (the mob of the stand-in), an armor stand or an item frame; null for
     * another kind. A living entity's spawn fires CreatureSpawnEvent with the reason.
     */
    private <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<T> function, SpawnReason reason) {
        net.minecraft.world.entity.Entity entity;
        if (clazz == Arrow.class || clazz == CraftArrow.class) {
            entity = new EntityArrow(world);
        } else if (clazz == FishHook.class || clazz == CraftFishHook.class) {
            entity = new EntityFishingHook(world);
        } else if (clazz == Mob.class || clazz == LivingEntity.class || clazz == CraftSlime.class || clazz == org.bukkit.entity.Slime.class) {
            entity = new EntitySlime(world);
        } else if (clazz == ArmorStand.class) {
            entity = new EntityArmorStand(world);
        } else if (clazz == ItemFrame.class) {
            entity = new EntityItemFrame(world);
        } else {
            return null;
        }
        return added(entity, location, clazz, function, reason);
    }

    private <T extends Entity> T added(net.minecraft.world.entity.Entity entity, Location location, Class<T> clazz, Consumer<T> function, SpawnReason reason) {
        entity.a(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        world.addFreshEntity(entity);
        T spawned = clazz.cast(entity.getBukkitEntity());
        if (function != null) {
            function.accept(spawned);
        }
        if (spawned instanceof LivingEntity && !(spawned instanceof Player)) {
            server.getPluginManager().callEvent(new CreatureSpawnEvent(spawned, reason));
        }
        return spawned;
    }

    /** The world spawns a creature of this kind by itself (reason NATURAL), as its mobs spawn on the server. */
    public Entity spawnNaturally(Location location, EntityType type) {
        return spawnEntity(location, type, SpawnReason.NATURAL);
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        return spawnEntity(location, type, SpawnReason.CUSTOM);
    }

    /** A mob of a kind the stand-in has no own entity for is a plain mob of the size of a zombie that says its kind. */
    private Entity spawnEntity(Location location, EntityType type, SpawnReason reason) {
        if (type.getEntityClass() != Mob.class) {
            return spawn(location, type.getEntityClass(), null, reason);
        }
        net.minecraft.world.entity.EntityInsentient mob = new net.minecraft.world.entity.EntityInsentient(world,
                new net.minecraft.world.entity.EntitySize(0.6F, 1.95F, false)) {
        };
        new org.bukkit.craftbukkit.v1_19_R1.entity.CraftMob(mob, type);
        return added(mob, location, Entity.class, null, reason);
    }

    /** An item entity holding the stack, at the location. */
    @Override
    public Item dropItem(Location location, ItemStack stack) {
        EntityItem entity = new EntityItem(world);
        entity.a(location.getX(), location.getY(), location.getZ(), 0, 0);
        world.addFreshEntity(entity);
        Item item = (Item) entity.getBukkitEntity();
        item.setItemStack(stack);
        return item;
    }

    /** An item entity holding the stack, in the middle of the block of the location. */
    @Override
    public Item dropItemNaturally(Location location, ItemStack stack) {
        EntityItem entity = new EntityItem(world);
        entity.a(location.getBlockX() + 0.5, location.getBlockY() + 0.5, location.getBlockZ() + 0.5, 0, 0);
        world.addFreshEntity(entity);
        Item item = (Item) entity.getBukkitEntity();
        item.setItemStack(stack);
        return item;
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
