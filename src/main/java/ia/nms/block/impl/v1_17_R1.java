/*
 * Implements the same BlockHandler hooks against the 1.17 server internals, turning Bukkit blocks,
 * locations and materials into server positions and states and calling server methods directly.
 * Sound lookups use accessor methods on the sound group rather than reflection. setSpawnerItem
 * turns a block into a mob spawner and loads it with NBT that is built once per placeable model
 * and read back from that model afterwards. resetBlock fills or clears light blocks in the six
 * surrounding cells. Apart from spawnerState, set in the constructor, and two direction tables,
 * nothing is shared between calls.
 */
package ia.nms.block.impl;

import ia.util.CustomBlock;
import ia.util.LocationUtil;
import ia.util.Messages;
import ia.nms.block.BlockHandler;

import java.util.Iterator;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.EnumDirection;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.resources.MinecraftKey;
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
import net.minecraft.world.level.block.SoundEffectType;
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
import org.bukkit.craftbukkit.v1_17_R1.CraftChunk;
import org.bukkit.craftbukkit.v1_17_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_17_R1.event.CraftEventFactory;
import org.bukkit.craftbukkit.v1_17_R1.util.CraftMagicNumbers;
import org.bukkit.entity.Player;

public class v1_17_R1 implements BlockHandler {
    /**
     * Default block state of the spawner, looked up once per handler instance and written into
     * chunks by setSpawnerItem.
     */
    IBlockData spawnerState;

    public v1_17_R1() {
        spawnerState = CraftMagicNumbers.getBlock(Material.SPAWNER).getBlockData();
    }

    /**
     * Writes the spawner state straight into the chunk, then gets the spawner tile entity through
     * chunk.a with Chunk.EnumTileEntityState.a and loads the NBT into it. It logs an error and
     * returns when the custom block has no placeable model. It does the same when no tile entity
     * comes back, and in that case the block has already been replaced by the spawner.
     */
    @Override
    public void setSpawnerItem(Block block, CustomBlock customBlock) {
        if (customBlock.placeableModel == null) {
            Messages.logError("Failed to place TILE block. Can't load placeable model obj.");
            return;
        }

        Location loc = block.getLocation();
        BlockPosition blockPosition = new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
        Chunk chunk = ((CraftChunk) block.getChunk()).getHandle();
        chunk.setType(blockPosition, spawnerState, false);
        TileEntityMobSpawner mobspawner = (TileEntityMobSpawner) chunk.a(blockPosition, Chunk.EnumTileEntityState.a);


        if (mobspawner == null) {
            Messages.logError("Failed to place TILE block, spawner is null: " + LocationUtil.formatCoords(loc));
            return;
        }
        NBTTagCompound nbtTagCompound;

        // Reuse the spawner NBT cached on the model, building and caching it on first use
        if (customBlock.placeableModel.getSpawnerData() != null) {
            // The model stores the data untyped, so it is cast back here; a value of any other
            // type throws ClassCastException.
            nbtTagCompound = (NBTTagCompound) customBlock.placeableModel.getSpawnerData();
        } else {
            nbtTagCompound = new NBTTagCompound();
            nbtTagCompound.setInt("RequiredPlayerRange", 0);
            nbtTagCompound.setInt("MaxNearbyEntities", 0);
            nbtTagCompound.setInt("MinSpawnDelay", 1337);
            // A SpawnCount of 0 means spawn attempts create no entities; the SpawnData entity
            // built below is what the spawner holds.
            nbtTagCompound.setInt("SpawnCount", 0);


            NBTTagList nbttaglist = new NBTTagList();
            NBTTagCompound empty = new NBTTagCompound();

            NBTTagCompound entity_tag_item = new NBTTagCompound();
            entity_tag_item.setString("id", ("minecraft:" + customBlock.getType().toString()).toLowerCase());
            entity_tag_item.setByte("Count", (byte) 1);
            NBTTagCompound entity_tag_item_tag = new NBTTagCompound();
            entity_tag_item_tag.setInt("CustomModelData", customBlock.getCustomModelData());
            entity_tag_item.set("tag", entity_tag_item_tag);

            // The same empty compound fills the feet, legs and chest slots, so the custom item
            // added fourth sits in the head slot.
            nbttaglist.add(empty);
            nbttaglist.add(empty);
            nbttaglist.add(empty);
            nbttaglist.add(entity_tag_item);


            // SpawnData holds the entity compound under an "entity" key rather than at its top
            // level.
            NBTTagCompound SpawnData = new NBTTagCompound();
            NBTTagCompound entity = new NBTTagCompound();
            entity.setString("id", "minecraft:armor_stand");
            entity.setBoolean("Invisible", true);
            entity.setBoolean("NoBasePlate", true);
            entity.setBoolean("Marker", true);
            entity.set("ArmorItems", nbttaglist);
            SpawnData.set("entity", entity);

            nbtTagCompound.remove("SpawnPotentials");
            nbtTagCompound.set("SpawnData", SpawnData);


            // Storing the compound means later placements with this model skip the build above and
            // load the stored data.
            customBlock.placeableModel.setSpawnerData(nbtTagCompound);
        }

        // The tile entity reads the compound and is then registered on the chunk again.
        mobspawner.load(nbtTagCompound);
        chunk.setTileEntity(mobspawner);


    }

    /**
     * Takes the default state's sound group, reads the namespaced key of the event returned by
     * c(), and turns its path into a Sound name; for example, "block.wood.break" gives
     * BLOCK_WOOD_BREAK. When no constant matches, Sound.valueOf throws IllegalArgumentException to
     * the caller.
     */
    @Override
    public Sound getStepSound(Material mat) {
        net.minecraft.world.level.block.Block nmsBlock = CraftMagicNumbers.getBlock(mat);
        IBlockData nmsData = nmsBlock.getBlockData();
        SoundEffectType effectType = nmsBlock.getStepSound(nmsData);
        MinecraftKey key = effectType.c().a();

        return Sound.valueOf(key.getKey().replace(".", "_").toUpperCase());
    }

    /**
     * Uses the same mapping as getStepSound, but starts from the sound group's getPlaceSound()
     * event.
     */
    @Override
    public Sound getBreakSound(Material mat) {
        net.minecraft.world.level.block.Block nmsBlock = CraftMagicNumbers.getBlock(mat);
        IBlockData nmsData = nmsBlock.getBlockData();
        SoundEffectType effectType = nmsBlock.getStepSound(nmsData);
        MinecraftKey key = effectType.getPlaceSound().a();

        return Sound.valueOf(key.getKey().replace(".", "_").toUpperCase());
    }

    /**
     * Simulates use of the material's item with hand EnumHand.a at the target block, with a zero
     * hit vector and the first direction from EnumDirection.a(p). Only EnumInteractionResult.e
     * counts as failure; any exception is printed and returns false.
     */
    @Override
    public boolean placeBlock(Player player, Location loc, Material mat) {
        net.minecraft.world.level.block.Block nmsBlock = CraftMagicNumbers.getBlock(mat);

        try {
            EntityPlayer p = ((CraftPlayer) player).getHandle();

            BlockActionContext context = new BlockActionContext(p, EnumHand.a, nmsBlock.getItem().createItemStack(), new MovingObjectPositionBlock(new Vec3D(0D, 0D, 0D), net.minecraft.core.EnumDirection.a(p)[0], new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()), false));

            // Reflectively sets the context's field "a" to true with forced access before the
            // item's placement method reads the context.
            FieldUtils.writeField(context, "a", true, true);
            EnumInteractionResult result = nmsBlock.getItem().a(context);

            return result != EnumInteractionResult.e;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs tickAlways for the current state at once, with the chunk's server world and the random
     * source held in that world's field w, bypassing any scheduled tick.
     */
    @Override
    public void tickBlock(Block block) {
        Chunk nmsChunk = ((CraftChunk) block.getChunk()).getHandle();
        BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        IBlockData nmsBlockData = nmsChunk.getType(pos);
        nmsBlockData.getBlock().tickAlways(nmsBlockData, nmsChunk.getWorld().getMinecraftWorld(), pos, nmsChunk.getWorld().w);
    }

    final static EnumDirection[] neighborDirections = {
            EnumDirection.e, // West
            EnumDirection.f, // East
            EnumDirection.c, // North
            EnumDirection.d, // South
            EnumDirection.a, // Down
            EnumDirection.b, // Up
    };

    /**
     * For each of the six neighbours in neighborDirections, asks the neighbour to recompute its
     * state against this block's state, viewed from the opposite face. The result is written
     * through the static Block.a helper with arguments 0 and 512. Chorus plants, mushroom stems,
     * brown mushroom blocks and red mushroom blocks are skipped, so their states stay unchanged.
     */
    @Override
    public void updatePhysics(Block block) {
        Chunk nmsChunk = ((CraftChunk) block.getChunk()).getHandle();

        BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        IBlockData nmsBlockData = nmsChunk.getType(pos);
        // One mutable position is repositioned by mutablePos.a for each direction instead of
        // allocating a new position per neighbour.
        BlockPosition.MutableBlockPosition mutablePos = new BlockPosition.MutableBlockPosition();

        GeneratorAccess generator = nmsChunk.getWorld();

        for (EnumDirection enumdirection : neighborDirections) {
            mutablePos.a(pos, enumdirection);
            IBlockData nmsAdjBlock = generator.getType(mutablePos);

            Material mat = CraftMagicNumbers.getMaterial(nmsAdjBlock.getBlock());
            if (mat != Material.CHORUS_PLANT && mat != Material.MUSHROOM_STEM && mat != Material.BROWN_MUSHROOM_BLOCK && mat != Material.RED_MUSHROOM_BLOCK) {
                IBlockData nmsUpdatedData = nmsAdjBlock.updateState(enumdirection.opposite(), nmsBlockData, generator, mutablePos, pos);
                net.minecraft.world.level.block.Block.a(nmsAdjBlock, nmsUpdatedData, generator, mutablePos, 0, 512);
            }
        }
    }

    /**
     * Schedules a tick with delay 2 in the world's block tick list for whatever block currently
     * stands at the position.
     */
    @Override
    public void scheduleBlockTick(Block block) {
        Chunk nmsChunk = ((CraftChunk) block.getChunk()).getHandle();
        GeneratorAccess generator = ((CraftChunk) block.getChunk()).getCraftWorld().getHandle();
        BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        net.minecraft.world.level.block.Block nmsBlock = nmsChunk.getType(pos).getBlock();
        generator.getBlockTickList().a(pos, nmsBlock, 2);
    }

    /**
     * Writes through the world handle with flag 2, setting BlockObserver.b to power; the block's
     * state must have that property.
     */
    @Override
    public void setPowered(Block block, boolean power) {
        IBlockData blockState = ((CraftChunk) block.getChunk()).getHandle().getType(new BlockPosition(block.getX(), block.getY(), block.getZ()));
        ((CraftWorld) block.getWorld()).getHandle().setTypeAndData(new BlockPosition(block.getX(), block.getY(), block.getZ()), blockState.set(BlockObserver.b, power), 2);
    }

    /**
     * First schedules a block tick with delay 2 whatever happens next. It then toggles
     * BlockObserver.b behind a redstone change event. Going from powered to unpowered fires 15 to
     * 0 and stops unless the new current stays 0. Going from unpowered to powered fires 0 to 15,
     * stops unless the current stays 15, and then schedules a further tick with delay 2.
     */
    @Override
    public void clearState(Block block) {
        Chunk nmsChunk = ((CraftChunk) block.getChunk()).getHandle();
        WorldServer world = nmsChunk.getWorld().getMinecraftWorld();
        GeneratorAccess generator = ((CraftChunk) block.getChunk()).getCraftWorld().getHandle();
        BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        IBlockData nmsBlockData = nmsChunk.getType(pos);
        net.minecraft.world.level.block.Block nmsBlock = nmsBlockData.getBlock();

        generator.getBlockTickList().a(pos, nmsBlock, 2);
        if (nmsBlockData.get(BlockObserver.b)) {
            if (CraftEventFactory.callRedstoneChange(world, pos, 15, 0).getNewCurrent() != 0) {
                return;
            }
            world.setTypeAndData(pos, nmsBlockData.set(BlockObserver.b, false), 2);
        } else {
            if (CraftEventFactory.callRedstoneChange(world, pos, 0, 15).getNewCurrent() != 15) {
                return;
            }
            world.setTypeAndData(pos, nmsBlockData.set(BlockObserver.b, true), 2);
            world.getBlockTickList().a(pos, nmsBlock, 2);
        }
    }

    /**
     * Visits each direction in BlockFluids.d. For every neighbour holding a non-empty fluid, it
     * schedules a fluid tick with the delay that the fluid type returns from a(world). It returns
     * true if at least one tick was scheduled and false if no visited neighbour holds fluid.
     */
    @Override
    public boolean updateFluids(Block block) {
        WorldServer world = ((CraftWorld) block.getWorld()).getHandle();
        BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        boolean ticked = false;
        Iterator iterator = BlockFluids.d.iterator();

        while (iterator.hasNext()) {
            EnumDirection enumdirection = (EnumDirection) iterator.next();
            BlockPosition blockposition = offsetPosition(pos, enumdirection);
            if (!world.getFluid(blockposition).isEmpty()) {
                FluidType fluidtype = world.getFluid(blockposition).getType();
                world.getFluidTickList().a(blockposition, fluidtype, fluidtype.a(world));
                ticked = true;
            }
        }

        return ticked;
    }

    /**
     * All six faces, in the order resetBlock visits them: down, east, north, south, up, west,
     * using the names given beside neighborDirections.
     */
    final static EnumDirection[] lightDirections = {
            EnumDirection.a, EnumDirection.f, EnumDirection.c, EnumDirection.d, EnumDirection.b, EnumDirection.e
    };

    /**
     * Only surrounding cells that are air or already hold Blocks.gC, the block whose state carries
     * LightBlock.b, are touched; any other neighbour is left alone. When lightLevel is 0 or below,
     * world.a(adj, false) is called on each of those cells. Otherwise each of those cells gets
     * Blocks.gC with LightBlock.b set to lightLevel capped at 15; for example, 20 becomes 15.
     */
    @Override
    public void resetBlock(Block block, int lightLevel) {
        WorldServer world = ((CraftWorld) block.getWorld()).getHandle();
        BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());

        if (lightLevel <= 0) {
            for (EnumDirection enumdirection : lightDirections) {
                BlockPosition adj = new BlockPosition(pos.shift(enumdirection));
                IBlockData iblockdata = world.getType(adj);

                if (iblockdata.isAir() || iblockdata.getBlock() == Blocks.gC) {
                    world.a(adj, false);
                }
            }
        } else {
            // The state is built once and shared by all six writes, since every neighbour gets the
            // same level.
            IBlockData data = Blocks.gC.getBlockData().set(LightBlock.b, Math.min(lightLevel, 15));
            for (EnumDirection enumdirection : lightDirections) {
                BlockPosition adj = new BlockPosition(pos.shift(enumdirection));
                IBlockData iblockdata = world.getType(adj);

                if (iblockdata.isAir() || iblockdata.getBlock() == Blocks.gC) {
                    world.a(adj, data, 2, 0);
                }
            }
        }
    }

    /**
     * Returns a new position one step toward the direction and leaves pos unchanged; for example,
     * a step down from (3,70,3) gives (3,69,3).
     */
    private static BlockPosition offsetPosition(BlockPosition pos, EnumDirection toward) {
        return new BlockPosition(pos.getX() + toward.getAdjacentX(), pos.getY() + toward.getAdjacentY(), pos.getZ() + toward.getAdjacentZ());
    }
}
