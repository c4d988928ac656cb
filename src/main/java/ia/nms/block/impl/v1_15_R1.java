/*
 * Carries out the block operations through the 1.15 server's internal classes. Bukkit blocks and
 * locations are turned into chunk, world and BlockPosition handles. Block sounds are read from
 * private fields by reflection and mapped onto Bukkit's Sound enum. Placement is simulated by
 * building an item-use context by hand and handing it to the block's item.
 */
package ia.nms.block.impl;

import ia.util.CustomBlock;
import ia.nms.block.BlockHandler;

import java.lang.reflect.Field;
import java.util.Random;

import net.minecraft.server.v1_15_R1.BlockActionContext;
import net.minecraft.server.v1_15_R1.BlockObserver;
import net.minecraft.server.v1_15_R1.BlockPosition;
import net.minecraft.server.v1_15_R1.Chunk;
import net.minecraft.server.v1_15_R1.EntityPlayer;
import net.minecraft.server.v1_15_R1.EnumDirection;
import net.minecraft.server.v1_15_R1.EnumHand;
import net.minecraft.server.v1_15_R1.EnumInteractionResult;
import net.minecraft.server.v1_15_R1.GeneratorAccess;
import net.minecraft.server.v1_15_R1.IBlockData;
import net.minecraft.server.v1_15_R1.ItemActionContext;
import net.minecraft.server.v1_15_R1.ItemBlock;
import net.minecraft.server.v1_15_R1.ItemStack;
import net.minecraft.server.v1_15_R1.MinecraftKey;
import net.minecraft.server.v1_15_R1.MovingObjectPositionBlock;
import net.minecraft.server.v1_15_R1.NBTTagCompound;
import net.minecraft.server.v1_15_R1.NBTTagList;
import net.minecraft.server.v1_15_R1.SoundEffect;
import net.minecraft.server.v1_15_R1.SoundEffectType;
import net.minecraft.server.v1_15_R1.TileEntityMobSpawner;
import net.minecraft.server.v1_15_R1.Vec3D;
import net.minecraft.server.v1_15_R1.WorldServer;

import org.apache.commons.lang.reflect.FieldUtils;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_15_R1.CraftChunk;
import org.bukkit.craftbukkit.v1_15_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_15_R1.util.CraftMagicNumbers;
import org.bukkit.entity.Player;

public class v1_15_R1 implements BlockHandler {
   @Override
   @Deprecated
   public void setSpawnerItem(Block block, CustomBlock customBlock) {
      // The block must hold a mob spawner tile entity; otherwise the cast or the save call fails.
      // The spawner is saved to NBT, edited, then loaded back.
      Location location = block.getLocation();
      BlockPosition blockPosition = new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ());
      TileEntityMobSpawner tileentityspawner = (TileEntityMobSpawner)((CraftWorld)location.getWorld()).getHandle().getTileEntity(blockPosition);
      NBTTagCompound tag = new NBTTagCompound();
      tileentityspawner.save(tag);
      NBTTagList items = new NBTTagList();
      NBTTagCompound boots = new NBTTagCompound();
      NBTTagCompound leggs = new NBTTagCompound();
      NBTTagCompound torso = new NBTTagCompound();
      NBTTagCompound head = new NBTTagCompound();
      // The item id is "minecraft:" plus the lower-cased material name, with count 1 and the
      // custom model data inside "tag".
      boots.setString("id", "minecraft:" + customBlock.getType().toString().toLowerCase());
      boots.setByte("Count", (byte)1);
      NBTTagCompound cm = new NBTTagCompound();
      cm.setInt("CustomModelData", customBlock.getCustomModelData());
      boots.set("tag", cm);
      // Only the fourth and last ArmorItems entry carries the item; the other three are empty
      // compounds.
      items.add(head);
      items.add(torso);
      items.add(leggs);
      items.add(boots);
      NBTTagCompound entity = new NBTTagCompound();
      entity.setString("id", "minecraft:armor_stand");
      entity.setByte("Invisible", (byte)1);
      entity.setByte("NoBasePlate", (byte)1);
      entity.setByte("Marker", (byte)1);
      entity.set("ArmorItems", items);
      // Dropping SpawnPotentials leaves SpawnData, the invisible marker armor stand, as the
      // spawner's entity.
      tag.remove("SpawnPotentials");
      tag.set("SpawnData", entity);
      tileentityspawner.load(tag);
   }

   @Override
   public Sound getStepSound(Material item) {
      Sound get = null;

      try {
         net.minecraft.server.v1_15_R1.Block block = CraftMagicNumbers.getBlock(item);
         SoundEffectType soundEffect = block.getStepSound(block.getBlockData());
         // Reads the SoundEffect in private field "z" of the block's sound type, then its
         // MinecraftKey from field "a". For a key path like "block.stone.step", dots become
         // underscores and the text is upper-cased, giving BLOCK_STONE_STEP. Reflection errors are
         // printed and yield null. A key with no matching enum constant makes valueOf throw
         // IllegalArgumentException, which is not caught.
         Field z = SoundEffectType.class.getDeclaredField("z");
         z.setAccessible(true);
         SoundEffect sound = (SoundEffect)z.get(soundEffect);
         Field a = SoundEffect.class.getDeclaredField("a");
         a.setAccessible(true);
         MinecraftKey nato = (MinecraftKey)a.get(sound);
         get = Sound.valueOf(nato.getKey().replace(".", "_").toUpperCase());
      } catch (IllegalAccessException accessException) {
         accessException.printStackTrace();
      } catch (NoSuchFieldException fieldException) {
         fieldException.printStackTrace();
      }

      return get;
   }

   @Override
   public Sound getBreakSound(Material item) {
      Sound get = null;

      try {
         net.minecraft.server.v1_15_R1.Block block = CraftMagicNumbers.getBlock(item);
         SoundEffectType soundEffect = block.getStepSound(block.getBlockData());
         // Same lookup as getStepSound, but it reads the sound type's field "B" instead of "z".
         Field z = SoundEffectType.class.getDeclaredField("B");
         z.setAccessible(true);
         SoundEffect sound = (SoundEffect)z.get(soundEffect);
         Field a = SoundEffect.class.getDeclaredField("a");
         a.setAccessible(true);
         MinecraftKey nato = (MinecraftKey)a.get(sound);
         get = Sound.valueOf(nato.getKey().replace(".", "_").toUpperCase());
      } catch (IllegalAccessException accessException) {
         accessException.printStackTrace();
      } catch (NoSuchFieldException fieldException) {
         fieldException.printStackTrace();
      }

      return get;
   }

   @Override
   public boolean placeBlock(Player s, Location location, Material item) {
      net.minecraft.server.v1_15_R1.Block placed = CraftMagicNumbers.getBlock(item);

      try {
         EntityPlayer player = ((CraftPlayer)s).getHandle();
         // The hit uses a zero vector, the target block position, and the first direction returned
         // by EnumDirection.a for the player.
         ItemActionContext context = new ItemActionContext(player, EnumHand.MAIN_HAND, new MovingObjectPositionBlock(new Vec3D(0.0D, 0.0D, 0.0D), EnumDirection.a(player)[0], new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()), false));
         // Private field "f" is overwritten with a one-count stack of the block's item, so the
         // placement uses that item whatever the player holds.
         FieldUtils.writeField(context, "f", new ItemStack(placed.getItem()), true);
         BlockActionContext context2 = new BlockActionContext(context);
         FieldUtils.writeField(context2, "a", true, true);
         // A material whose item is not an ItemBlock fails this cast. The exception is caught and
         // false is returned. Any result other than FAIL counts as success.
         EnumInteractionResult result = ((ItemBlock)placed.getItem()).a(context2);
         return result != EnumInteractionResult.FAIL;
      } catch (Exception exception) {
         exception.printStackTrace();
         return false;
      }
   }

   @Override
   public void tickBlock(Block s) {
      Chunk c = ((CraftChunk)s.getChunk()).getHandle();
      BlockPosition bp = new BlockPosition(s.getX(), s.getY(), s.getZ());
      IBlockData data = c.getType(bp);
      // The world's own random is passed, so the tick behaves as if the world had triggered it.
      Random r = c.world.random;
      data.getBlock().tick(data, c.world.worldData.world, bp, r);
   }

   @Override
   public void updatePhysics(Block block) {
      Chunk c = ((CraftChunk)block.getChunk()).getHandle();
      BlockPosition p = new BlockPosition(block.getX(), block.getY(), block.getZ());
      c.getType(p).a(c.getWorld(), p, 0);
   }

   @Override
   public void scheduleBlockTick(Block s) {
      Chunk c = ((CraftChunk)s.getChunk()).getHandle();
      GeneratorAccess world = ((CraftChunk)s.getChunk()).getCraftWorld().getHandle();
      BlockPosition bp = new BlockPosition(s.getX(), s.getY(), s.getZ());
      net.minecraft.server.v1_15_R1.Block b = c.getType(bp).getBlock();
      // Schedules a tick for whatever block currently sits at the position, with delay argument 2.
      world.getBlockTickList().a(bp, b, 2);
   }

   @Override
   public void setPowered(Block s, boolean state) {
      Chunk c = ((CraftChunk)s.getChunk()).getHandle();
      BlockPosition bp = new BlockPosition(s.getX(), s.getY(), s.getZ());
      IBlockData data = c.getType(bp);
      // Sets BlockObserver.b on the current state and writes it back with flag 2. The block's
      // state must have that property.
      c.world.setTypeAndData(bp, data.set(BlockObserver.b, state), 2);
   }

   @Override
   public void clearState(Block s) {
   }

   @Override
   public boolean updateFluids(Block block) {
      WorldServer nmsWorld = ((CraftWorld)block.getWorld()).getHandle();
      BlockPosition p = new BlockPosition(block.getX(), block.getY(), block.getZ());
      boolean flag = false;
      EnumDirection[] directions = EnumDirection.values();
      int directionCount = directions.length;

      for(int directionIndex = 0; directionIndex < directionCount; ++directionIndex) {
         EnumDirection direction = directions[directionIndex];
         BlockPosition p2 = offset(p, direction);
         // Checks all six neighbours. Each one that holds fluid gets a tick for that fluid with
         // delay 5. For example, water north and east means two ticks are scheduled and true is
         // returned. No fluid anywhere returns false.
         if (!nmsWorld.getFluid(p2).isEmpty()) {
            nmsWorld.getFluidTickList().a(p2, nmsWorld.getFluid(p2).getType(), 5);
            flag = true;
         }
      }

      return flag;
   }

   @Override
   public void resetBlock(Block b, int updateFlags) {
   }

   private static BlockPosition offset(BlockPosition r, EnumDirection enumdirection) {
      // Adds the direction's unit step to each axis. For example, (10, 64, -3) moved UP becomes
      // (10, 65, -3).
      return new BlockPosition(r.getX() + enumdirection.getAdjacentX(), r.getY() + enumdirection.getAdjacentY(), r.getZ() + enumdirection.getAdjacentZ());
   }
}
