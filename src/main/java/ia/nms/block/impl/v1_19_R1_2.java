/*
 * Bridges BlockHandler operations to the 1.19 server's internal objects by unwrapping CraftBukkit
 * chunk, world and player handles. Each method turns a Bukkit Block or Location into a
 * BlockPosition, then reads or writes state through the chunk, the world or a GeneratorAccess. The
 * first setSpawnerItem call for a placeable model builds its spawner compound and stores it on the
 * model, and later calls reuse it. The only shared state is the per-instance spawner state and two
 * static direction orders, read by updatePhysics and resetBlock respectively.
 */
package ia.nms.block.impl;

import ia.util.CustomBlock;
import ia.util.Messages;
import ia.util.LocationUtil;
import ia.nms.block.BlockHandler;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.EnumDirection;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.EnumHand;
import net.minecraft.world.EnumInteractionResult;
import net.minecraft.world.item.context.BlockActionContext;
import net.minecraft.world.level.GeneratorAccess;
import net.minecraft.world.level.block.BlockFluids;
import net.minecraft.world.level.block.BlockObserver;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.entity.TileEntityMobSpawner;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.material.FluidType;
import net.minecraft.world.phys.MovingObjectPositionBlock;
import net.minecraft.world.phys.Vec3D;

import org.apache.commons.lang.reflect.FieldUtils;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_19_R1.CraftChunk;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R1.event.CraftEventFactory;
import org.bukkit.craftbukkit.v1_19_R1.util.CraftMagicNumbers;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockRedstoneEvent;

@SuppressWarnings("deprecation")
public class v1_19_R1_2 implements BlockHandler {
    /**
     * Computed once per instance through CraftMagicNumbers. setSpawnerItem writes this same state
     * into each chunk it edits.
     */
    IBlockData spawnerState = CraftMagicNumbers.getBlock(Material.SPAWNER).m();

    /**
     * Holds all six EnumDirection constants in the order that updatePhysics visits neighbours, so
     * no neighbour is visited twice.
     */
    static final EnumDirection[] directionsPrimary = new EnumDirection[] {
            EnumDirection.e, EnumDirection.f, EnumDirection.c, EnumDirection.d, EnumDirection.a, EnumDirection.b };
    /**
     * Holds the same six constants in the order that resetBlock walks the neighbours.
     */
    static final EnumDirection[] directionsSecondary = new EnumDirection[] {
            EnumDirection.a, EnumDirection.f, EnumDirection.c, EnumDirection.d, EnumDirection.b, EnumDirection.e };


    @Override
    public void setSpawnerItem(Block block, CustomBlock cb) {
        // A missing placeable model is logged and the block is left untouched.
        if (cb.placeableModel == null) {
            Messages.logError("Failed to place TILE block. Can't load placeable model obj.");
            return;
        }
        Location location = block.getLocation();
        BlockPosition bp = new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ());
        Chunk chunk = ((CraftChunk)block.getChunk()).getHandle();
        // The spawner state is placed straight into the chunk. It has to be there before the tile
        // entity lookup below.
        chunk.setBlockState(bp, spawnerState, false, false);
        TileEntityMobSpawner spawner = (TileEntityMobSpawner) chunk.a(bp, Chunk.EnumTileEntityState.a);
        // When no spawner is found, the coordinates are logged and the method returns. The spawner
        // state stays in the chunk but receives no data.
        if (spawner == null) {
            Messages.logError("Failed to place TILE block, spawner is null: " + LocationUtil.formatCoords(location));
            return;
        }
        NBTTagCompound nbtTagCompound;

        // The stored data is cast to NBTTagCompound, and any other type throws ClassCastException.
        // When nothing is stored yet, a new compound is built and cached.
        if (cb.placeableModel.getSpawnerData() != null) {
            nbtTagCompound = (NBTTagCompound) cb.placeableModel.getSpawnerData();
        } else {
            nbtTagCompound = new NBTTagCompound();
            nbtTagCompound.a("RequiredPlayerRange", 0); // No player in range
            nbtTagCompound.a("MaxNearbyEntities", 0); // No nearby entities allowed
            nbtTagCompound.a("MinSpawnDelay", 1337);
            nbtTagCompound.a("SpawnCount", 0); // Spawn no entities

            // The three empty compounds put the item in the fourth and last ArmorItems slot, which
            // is the head.
            NBTTagList equipment = new NBTTagList();
            NBTTagCompound air = new NBTTagCompound();
            NBTTagCompound item = new NBTTagCompound();
            // For example, a type named STICK produces the id "minecraft:stick".
            item.a("id", "minecraft:" + cb.getType().toString().toLowerCase());
            item.a("Count", (byte) 1);
            NBTTagCompound attributes = new NBTTagCompound();
            attributes.a("CustomModelData", cb.getCustomModelData());
            item.a("tag", attributes);
            equipment.add(air);
            equipment.add(air);
            equipment.add(air);
            equipment.add(item);

            // The spawned entity is an invisible marker armor stand without a base plate, wearing
            // the item. It is nested under "entity" to form the SpawnData compound.
            NBTTagCompound spawnPot = new NBTTagCompound();
            NBTTagCompound entity = new NBTTagCompound();
            entity.a("id", "minecraft:armor_stand");
            entity.a("Invisible", true);
            entity.a("NoBasePlate", true);
            entity.a("Marker", true);
            entity.a("ArmorItems", equipment);
            spawnPot.a("entity", entity);

            nbtTagCompound.r("SpawnPotentials");
            nbtTagCompound.a("SpawnData", spawnPot);

            // From now on, every spawner for this model is given this same compound object.
            cb.placeableModel.setSpawnerData(nbtTagCompound);
        }
        // The data is applied to the tile entity before the tile entity is handed back to the
        // chunk.
        spawner.a(nbtTagCompound);
        chunk.a(spawner);
    }

    @Override
    public Sound getStepSound(Material material) {
        net.minecraft.world.level.block.Block block = CraftMagicNumbers.getBlock(material);
        // Dots are replaced with underscores and the result is upper-cased, so "block.wood.step"
        // becomes BLOCK_WOOD_STEP. An unknown name makes Sound.valueOf throw
        // IllegalArgumentException.
        return Sound.valueOf(block.m(block.m()).c().a().a().replace(".", "_").toUpperCase());
    }

    @Override
    public Sound getBreakSound(Material material) {
        net.minecraft.world.level.block.Block block = CraftMagicNumbers.getBlock(material);
        // Uses the same name conversion as getStepSound, but reaches the sound key through e()
        // rather than c().
        return Sound.valueOf(block.m(block.m()).e().a().a().replace(".", "_").toUpperCase());
    }

    @Override
    public boolean placeBlock(Player player, Location location, Material material) {
        net.minecraft.world.level.block.Block blockData = CraftMagicNumbers.getBlock(material);
        try {
            EntityPlayer nmsPlayer = ((CraftPlayer) player).getHandle();
            // Aims the hit result at the target block, with a zero vector and the first direction
            // returned by EnumDirection.a for the player.
            BlockActionContext blockActionContext = new BlockActionContext(
                    nmsPlayer, EnumHand.a, blockData.l().Q_(),
                    new MovingObjectPositionBlock(
                            new Vec3D(0, 0, 0),
                            EnumDirection.a(nmsPlayer)[0],
                            new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()),
                            false)
            );
            // Forces field "a" to true through reflection. A missing or unwritable field throws,
            // which is caught below and turned into false.
            FieldUtils.writeField(blockActionContext, "a", true, true);
            // The method returns false on EnumInteractionResult.e or on any exception, and true on
            // every other outcome.
            if (blockData.l().a(blockActionContext) == EnumInteractionResult.e)
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void tickBlock(Block block) {
        Chunk chunk = ((CraftChunk) block.getChunk()).getHandle();
        BlockPosition blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        // Runs the block's own handler for the state currently in the chunk, passing the server
        // world and w_2.
        IBlockData state = chunk.a_(blockPos);
        state.b().a(state, chunk.D().getMinecraftWorld(), blockPos, chunk.D().w_2);
    }

    @Override
    public void updatePhysics(Block block) {
        Chunk chunk = ((CraftChunk)block.getChunk()).getHandle();
        BlockPosition blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        IBlockData state = chunk.a_(blockPos);
        // The mutable position is reused for every neighbour, so the loop creates no new
        // positions.
        BlockPosition.MutableBlockPosition mutableBlockPosition = new BlockPosition.MutableBlockPosition();
        GeneratorAccess edit = chunk.D();
        for (EnumDirection enumDirection : directionsPrimary) {
            mutableBlockPosition.a(blockPos, enumDirection);
            IBlockData state2 = edit.a_(mutableBlockPosition);
            Material mat0 = CraftMagicNumbers.getMaterial(state2.b());
            // Neighbours that are chorus plants or mushroom blocks are left as they are.
            if (mat0 == Material.CHORUS_PLANT || mat0 == Material.MUSHROOM_STEM
                    || mat0 == Material.BROWN_MUSHROOM_BLOCK|| mat0 == Material.RED_MUSHROOM_BLOCK)
                continue;

            // Each neighbour state is recomputed against the centre block, using g() of the loop
            // direction, and written back with the arguments 0 and 512.
            net.minecraft.world.level.block.Block.a(state2,
                    state2.a(enumDirection.g(), state, edit, mutableBlockPosition, blockPos),
                    edit, mutableBlockPosition, 0, 512);
        }
    }

    @Override
    public void scheduleBlockTick(Block block) {
        Chunk chunk = ((CraftChunk)block.getChunk()).getHandle();
        GeneratorAccess access = ((CraftChunk)block.getChunk()).getCraftWorld().getHandle();
        BlockPosition blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        // Hands the block type at the position to the world-level GeneratorAccess, with the
        // argument 2.
        access.a(blockPos, chunk.a_(blockPos).b(), 2);
    }

    @Override
    public void setPowered(Block block, boolean powered) {
        Chunk chunk = ((CraftChunk) block.getChunk()).getHandle();
        BlockPosition blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        // Reaches the world through the chunk and rewrites only the BlockObserver.b property,
        // keeping the rest of the state.
        chunk.D().getMinecraftWorld().a(blockPos, chunk.a_(blockPos).a(BlockObserver.b, powered), 2);
    }

    @Override
    public void clearState(Block block) {
        Chunk chunk = ((CraftChunk)block.getChunk()).getHandle();
        WorldServer world = chunk.D().getMinecraftWorld();
        GeneratorAccess access = ((CraftChunk)block.getChunk()).getCraftWorld().getHandle();
        BlockPosition blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        IBlockData state = chunk.a_(blockPos);
        net.minecraft.world.level.block.Block b = state.b();
        // Runs before the redstone event, so it still applies when a listener vetoes the change
        // below.
        access.a(blockPos, b, 2);
        // Both branches derive the new state from the state captured above. A set property fires
        // 15 to 0 and an unset one fires 0 to 15. Any altered new current leaves the block
        // unchanged.
        if (state.c(BlockObserver.b)) {
            BlockRedstoneEvent event = CraftEventFactory.callRedstoneChange(world, blockPos, 15, 0);
            if (event.getNewCurrent() != 0)
                return;
            world.a(blockPos, state.a(BlockObserver.b, false), 2);
        } else {
            BlockRedstoneEvent event = CraftEventFactory.callRedstoneChange(world, blockPos, 0, 15);
            if (event.getNewCurrent() != 15)
                return;
            world.a(blockPos, state.a(BlockObserver.b, true), 2);
            // Only the branch that powers the block passes the block type to the world again after
            // the state change.
            world.a(blockPos, b, 2);
        }
    }

    @Override
    public boolean updateFluids(Block block) {
        WorldServer world = ((CraftWorld)block.getWorld()).getHandle();
        BlockPosition blockPos =  new BlockPosition(block.getX(), block.getY(), block.getZ());

        boolean output = false;
        for (EnumDirection enumDirection : BlockFluids.d) {
            BlockPosition blockPos0 = blockPos.a(enumDirection);
            // A neighbour is handled only when its fluid state fails c(). It is then passed its
            // fluid type and the value that type derives from the world.
            if (!world.b_(blockPos0).c()) {
                FluidType fluidType = world.b_(blockPos0).a();
                world.a(blockPos0, fluidType, fluidType.a(world));
                output = true;
            }
        }
        // Returns true if at least one neighbour was handled, and false otherwise.
        return output;
    }

    @Override
    public void resetBlock(Block block, int light) {
        WorldServer world = ((CraftWorld)block.getWorld()).getHandle();
        BlockPosition blockPos =  new BlockPosition(block.getX(), block.getY(), block.getZ());
        BlockPosition blockPos2;

        // Light is 0 or below: remove adjacent light source blocks
        if (light <= 0) {
            for (EnumDirection enumDirection : directionsSecondary) {
                blockPos2 = blockPos.a(enumDirection);
                IBlockData blockState = world.a_(blockPos2);
                // Only neighbours that pass h() or are already Blocks.gV are changed. All other
                // neighbours are skipped.
                if (blockState.h() || blockState.b() == Blocks.gV)
                    world.a(blockPos2, false);
            }
        // ELSE: Place light source blocks with the given level, capped at 15
        } else {
            // Built once before the loop, so all six neighbours receive the same level. For
            // example, light 30 becomes 15 and light 4 stays 4.
            IBlockData state = Blocks.gV.m().a(LightBlock.b, Math.min(light, 15));
            for (EnumDirection enumDirection : directionsSecondary) {
                blockPos2 = blockPos.a(enumDirection);
                IBlockData blockState = world.a_(blockPos2);
                if (blockState.h() || blockState.b() == Blocks.gV)
                    world.a(blockPos2, state, 2, 0);
            }
        }
    }
}
