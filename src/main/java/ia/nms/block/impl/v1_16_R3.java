/*
 * Implements the block hooks of BlockHandler against the 1.16 server internals. Each method turns
 * a Bukkit Block, Location or Material into a server position, state or block, then calls server
 * methods directly. A static initializer resolves two SoundEffectType fields by reflection once
 * per class load, and getStepSound and getBreakSound read through them. Placement, ticking,
 * neighbour shape updates, observer power toggling and fluid tick scheduling each act on one
 * position per call. Apart from the reflected fields and the DIRECTIONS table, no state is shared
 * between calls.
 */
package ia.nms.block.impl;

import ia.util.CustomBlock;
import ia.nms.block.BlockHandler;

import java.lang.reflect.Field;

import net.minecraft.server.v1_16_R3.BlockActionContext;
import net.minecraft.server.v1_16_R3.BlockObserver;
import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.Chunk;
import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.EnumDirection;
import net.minecraft.server.v1_16_R3.EnumHand;
import net.minecraft.server.v1_16_R3.EnumInteractionResult;
import net.minecraft.server.v1_16_R3.GeneratorAccess;
import net.minecraft.server.v1_16_R3.IBlockData;
import net.minecraft.server.v1_16_R3.ItemBlock;
import net.minecraft.server.v1_16_R3.MinecraftKey;
import net.minecraft.server.v1_16_R3.MovingObjectPositionBlock;
import net.minecraft.server.v1_16_R3.NBTTagCompound;
import net.minecraft.server.v1_16_R3.NBTTagList;
import net.minecraft.server.v1_16_R3.SoundEffect;
import net.minecraft.server.v1_16_R3.SoundEffectType;
import net.minecraft.server.v1_16_R3.TileEntityMobSpawner;
import net.minecraft.server.v1_16_R3.Vec3D;
import net.minecraft.server.v1_16_R3.WorldServer;

import org.apache.commons.lang.reflect.FieldUtils;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_16_R3.CraftChunk;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R3.event.CraftEventFactory;
import org.bukkit.craftbukkit.v1_16_R3.util.CraftMagicNumbers;
import org.bukkit.entity.Player;

public class v1_16_R3 implements BlockHandler {
    /**
     * Reflected SoundEffectType field read by getStepSound; it stays null if neither name pair in
     * the static block is found.
     */
    private static Field breakSoundField;
    private static Field placeSoundField;

    // Try the obfuscated field names first, then the deobfuscated ones
    static {
        try {
            // setAccessible is required because these fields are not public; a
            // NoSuchFieldException from either name here sends control to the second name pair.
            breakSoundField = SoundEffectType.class.getDeclaredField("X");
            placeSoundField = SoundEffectType.class.getDeclaredField("Z");
            breakSoundField.setAccessible(true);
            placeSoundField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            // If this second pair also fails, the stack trace is printed and class loading still
            // completes, leaving the sound methods without usable fields.
            try {
                breakSoundField = SoundEffectType.class.getDeclaredField("breakSound");
                placeSoundField = SoundEffectType.class.getDeclaredField("placeSound");
                breakSoundField.setAccessible(true);
                placeSoundField.setAccessible(true);
            } catch (NoSuchFieldException noSuchFieldException1) {
                noSuchFieldException1.printStackTrace();
            }
        }

    }


    /**
     * Rewrites the spawner tile entity at the block so it holds an invisible, base-plate-less
     * marker armor stand carrying the custom block's item with its CustomModelData. The spawner's
     * current NBT is saved first so its other keys are kept. SpawnPotentials is then removed,
     * SpawnData is replaced and the result is loaded back. The cast expects a mob spawner to
     * already stand at the block; anything else throws ClassCastException, and an empty position
     * throws NullPointerException at save.
     */
    @Override
    @Deprecated
    public void setSpawnerItem(Block block, CustomBlock customBlock) {
        Location loc = block.getLocation();

        BlockPosition blockPosition = new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
        WorldServer world = ((CraftWorld) loc.getWorld()).getHandle();
        TileEntityMobSpawner mobspawner = (TileEntityMobSpawner) world.getTileEntity(blockPosition);

        NBTTagCompound data = new NBTTagCompound();
        mobspawner.save(data);

        NBTTagList nbttaglist = new NBTTagList();
        NBTTagCompound nbttagcompound = new NBTTagCompound();
        NBTTagCompound empty = new NBTTagCompound();

        NBTTagCompound piglin_mask = new NBTTagCompound();

        NBTTagCompound piglin_ta = new NBTTagCompound();
        // The item id comes from the Bukkit Material name in lower case; for example,
        // Material.PAPER gives "minecraft:paper".
        piglin_ta.setString("id", ("minecraft:" + customBlock.getType().toString()).toLowerCase());
        piglin_ta.setByte("Count", (byte) 1);
        NBTTagCompound piglin_tb = new NBTTagCompound();
        piglin_tb.setInt("CustomModelData", customBlock.getCustomModelData());
        piglin_ta.set("tag", piglin_tb);
        // ArmorItems is ordered feet, legs, chest, head, so the custom item added fourth is worn
        // on the head.
        nbttaglist.add(piglin_mask);
        nbttaglist.add(empty);
        nbttaglist.add(nbttagcompound);
        nbttaglist.add(piglin_ta);

        NBTTagCompound armor_stand = new NBTTagCompound();
        armor_stand.setString("id", "minecraft:armor_stand");
        armor_stand.setByte("Invisible", (byte) 1);
        armor_stand.setByte("NoBasePlate", (byte) 1);
        armor_stand.setByte("Marker", (byte) 1);
        armor_stand.set("ArmorItems", nbttaglist);

        data.remove("SpawnPotentials");
        data.set("SpawnData", armor_stand);

        mobspawner.load(null, data);
    }

    /**
     * Looks up the server block for the material and takes its sound group for the default state.
     * It reads a SoundEffect through breakSoundField, then gets the namespaced key from
     * SoundEffect's private field "b". The key path becomes the Sound constant name; for example,
     * "block.stone.break" gives BLOCK_STONE_BREAK. A failed reflective lookup returns null.
     * Sound.valueOf throws IllegalArgumentException when no constant matches, and that exception
     * is not caught here.
     */
    @Override
    public Sound getStepSound(Material mat) {
        try {
            net.minecraft.server.v1_16_R3.Block nmsBlock = CraftMagicNumbers.getBlock(mat);
            SoundEffectType nmsType = nmsBlock.getStepSound(nmsBlock.getBlockData());

            SoundEffect effect = (SoundEffect) breakSoundField.get(nmsType);

            // The "b" field is resolved again on every call rather than stored like the two static
            // fields.
            Field s = SoundEffect.class.getDeclaredField("b");
            s.setAccessible(true);
            MinecraftKey key = (MinecraftKey) s.get(effect);


            Sound sound = Sound.valueOf(key.getKey().replace(".", "_").toUpperCase());
            return sound;
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same path as getStepSound but reads through placeSoundField, so its result
     * depends on which field the static block found under "Z" or "placeSound".
     */
    @Override
    public Sound getBreakSound(Material mat) {
        try {
            net.minecraft.server.v1_16_R3.Block nmsBlock = CraftMagicNumbers.getBlock(mat);
            SoundEffectType nmsType = nmsBlock.getStepSound(nmsBlock.getBlockData());

            SoundEffect effect = (SoundEffect) placeSoundField.get(nmsType);

            Field s = SoundEffect.class.getDeclaredField("b");
            s.setAccessible(true);
            MinecraftKey key = (MinecraftKey) s.get(effect);


            Sound sound = Sound.valueOf(key.getKey().replace(".", "_").toUpperCase());
            return sound;
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Simulates a main-hand use of the material's item by the player. The hit result has a zero
     * hit vector, the first direction from EnumDirection.a(p) and the target block position. Any
     * result other than FAIL counts as success; any exception is printed and returns false.
     */
    @Override
    public boolean placeBlock(Player player, Location loc, Material mat) {
        net.minecraft.server.v1_16_R3.Block nmsBlock = CraftMagicNumbers.getBlock(mat);

        try {
            EntityPlayer p = ((CraftPlayer) player).getHandle();

            BlockActionContext context = new BlockActionContext(p, EnumHand.MAIN_HAND, nmsBlock.getItem().createItemStack(), new MovingObjectPositionBlock(new Vec3D(0D, 0D, 0D), net.minecraft.server.v1_16_R3.EnumDirection.a(p)[0], new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()), false));
            // Reflectively sets the context's field named "a" to true; the last argument forces
            // access to a non-public field.
            FieldUtils.writeField(context, "a", true, true);
            // The cast requires the material's item to be an ItemBlock; otherwise
            // ClassCastException is caught below and the method returns false.
            EnumInteractionResult result = ((ItemBlock) nmsBlock.getItem()).a(context);
            return result != EnumInteractionResult.FAIL;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Runs tickAlways for the block's current state at once, with the chunk's world and that
     * world's random source, bypassing the scheduled tick list.
     */
    @Override
    public void tickBlock(Block block) {
        Chunk chunk = ((CraftChunk) block.getChunk()).getHandle();
        BlockPosition blockPosition = new BlockPosition(block.getX(), block.getY(), block.getZ());
        IBlockData nmsBlockData = chunk.getType(blockPosition);
        nmsBlockData.getBlock().tickAlways(nmsBlockData, chunk.world, blockPosition, chunk.world.random);
    }

    /**
     * Neighbour order used by updatePhysics: west, east, north, south, down, up.
     */
    final static EnumDirection[] DIRECTIONS = new EnumDirection[]{
            EnumDirection.WEST,
            EnumDirection.EAST,
            EnumDirection.NORTH,
            EnumDirection.SOUTH,
            EnumDirection.DOWN,
            EnumDirection.UP};


    /**
     * Makes each of the six neighbours recompute its state against this block's current state. The
     * result is written back through the static Block.a helper with arguments 0 and 512.
     * Neighbours whose Material is chorus plant, mushroom stem, brown mushroom block or red
     * mushroom block are skipped, so their states are left as they are.
     */
    @Override
    public void updatePhysics(Block block) {
        Chunk chunk = ((CraftChunk) block.getChunk()).getHandle();
        BlockPosition blockPosition = new BlockPosition(block.getX(), block.getY(), block.getZ());
        IBlockData nmsBlockData = chunk.getType(blockPosition);

        // One mutable position is reused across the loop; each iteration repositions it from
        // blockPosition and the direction before the neighbour is read.
        BlockPosition.MutableBlockPosition mutablePos = new BlockPosition.MutableBlockPosition();

        GeneratorAccess generator = chunk.getWorld();
        for (EnumDirection enumdirection : DIRECTIONS) {
            mutablePos.a(blockPosition, enumdirection);
            IBlockData nmsAdjBlock = generator.getType(mutablePos);
            Material mat = CraftMagicNumbers.getMaterial(nmsAdjBlock.getBlock());
            if (mat != Material.CHORUS_PLANT && mat != Material.MUSHROOM_STEM && mat != Material.BROWN_MUSHROOM_BLOCK && mat != Material.RED_MUSHROOM_BLOCK) {
                // The update is seen from the neighbour's side, so the direction is reversed: for
                // the WEST neighbour, the changed block lies to its EAST.
                IBlockData nmsUpdatedData = nmsAdjBlock.updateState(enumdirection.opposite(), nmsBlockData, generator, mutablePos, blockPosition);
                net.minecraft.server.v1_16_R3.Block.a(nmsAdjBlock, nmsUpdatedData, generator, mutablePos, 0, 512);
            }
        }
    }

    /**
     * Queues a scheduled tick for whatever block currently stands at the position, with delay 2,
     * in the world's block tick list.
     */
    @Override
    public void scheduleBlockTick(Block block) {
        Chunk chunk = ((CraftChunk) block.getChunk()).getHandle();
        GeneratorAccess generator = ((CraftChunk) block.getChunk()).getCraftWorld().getHandle();
        BlockPosition blockPosition = new BlockPosition(block.getX(), block.getY(), block.getZ());
        net.minecraft.server.v1_16_R3.Block nmsBlock = chunk.getType(blockPosition).getBlock();
        generator.getBlockTickList().a(blockPosition, nmsBlock, 2);
    }

    /**
     * Rewrites the current state with BlockObserver.b set to power, using flag 2; the block's
     * state must have that property for set to succeed.
     */
    @Override
    public void setPowered(Block block, boolean power) {
        IBlockData blockState = ((CraftChunk) block.getChunk()).getHandle().getType(new BlockPosition(block.getX(), block.getY(), block.getZ()));
        ((CraftChunk) block.getChunk()).getHandle().world.setTypeAndData(new BlockPosition(block.getX(), block.getY(), block.getZ()), blockState.set(BlockObserver.b, power), 2);
    }


    /**
     * Toggles BlockObserver.b and fires a redstone change event first. Going from powered to
     * unpowered fires 15 to 0 and stops if a listener changes the new current from 0. Going from
     * unpowered to powered fires 0 to 15, stops unless the current stays 15, and then also
     * schedules a block tick with delay 2.
     */
    @Override
    public void clearState(Block block) {
        Chunk chunk = ((CraftChunk) block.getChunk()).getHandle();
        WorldServer world = chunk.world;
        BlockPosition blockPosition = new BlockPosition(block.getX(), block.getY(), block.getZ());
        IBlockData nmsBlockData = chunk.getType(blockPosition);
        net.minecraft.server.v1_16_R3.Block nmsBlock = chunk.getType(blockPosition).getBlock();
        if (nmsBlockData.get(BlockObserver.b)) {
            if (CraftEventFactory.callRedstoneChange(world, blockPosition, 15, 0).getNewCurrent() != 0) {
                return;
            }
            world.setTypeAndData(blockPosition, nmsBlockData.set(BlockObserver.b, false), 2);
        } else {
            if (CraftEventFactory.callRedstoneChange(world, blockPosition, 0, 15).getNewCurrent() != 15) {
                return;
            }
            world.setTypeAndData(blockPosition, nmsBlockData.set(BlockObserver.b, true), 2);
            world.getBlockTickList().a(blockPosition, nmsBlock, 2);
        }
    }

    /**
     * Checks the six positions around the block and schedules a fluid tick with delay 5 for each
     * one that holds a non-empty fluid. It returns true if at least one tick was queued; for
     * example, a block with water on one side and air elsewhere returns true.
     */
    @Override
    public boolean updateFluids(Block block) {
        WorldServer world = ((CraftWorld) block.getWorld()).getHandle();
        BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        boolean ticked = false;
        for (EnumDirection enumdirection1 : EnumDirection.values()) {
            BlockPosition blockposition = offsetPosition(pos, enumdirection1);
            if (!world.getFluid(blockposition).isEmpty()) {
                world.getFluidTickList().a(blockposition, world.getFluid(blockposition).getType(), 5);
                ticked = true;
            }
        }

        return ticked;
    }

    @Override
    public void resetBlock(Block block, int blockLight) {

    }

    /**
     * Builds a new position one step toward the direction without changing pos; for example, UP
     * from (0,64,0) gives (0,65,0).
     */
    private static BlockPosition offsetPosition(BlockPosition pos, EnumDirection toward) {
        return new BlockPosition(pos.getX() + toward.getAdjacentX(), pos.getY() + toward.getAdjacentY(), pos.getZ() + toward.getAdjacentZ());
    }

}
