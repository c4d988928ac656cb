/*
 * Holds a chunk's blocks in a string-keyed map of Block2 values plus three optional MobSpawnData
 * palettes. The map has no presence bit: createDefault fills it with an empty ConcurrentHashMap,
 * and putBlock, blockCount, the contains and remove methods and toString all use it directly. The
 * palettes follow the usual pattern, each with a presentFlags bit (2, 4 and 8) that its setter
 * sets, its clear method resets and its getter checks before returning the field.
 */
package ia.util;

import ia.sh.io.protostuff.Message;
import ia.sh.io.protostuff.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class Chunk2 implements Message
{
   /**
    * Non-null only after initMap or setBlocks. createInstance(false) leaves it null, and every map
    * method below then fails with a NullPointerException.
    */
   Map<String,Block2> blocks;
   MobSpawnData blocksPalette,biomesPalette,cropsSeedsPalette;
   /**
    * Bits 2, 4 and 8 mark blocksPalette, biomesPalette and cropsSeedsPalette; no bit stands for
    * the blocks map.
    */
   int presentFlags;

   public static final Schema schema=Chunk2Schema.instance;

   /**
    * Creates the map only when absent, so calling it again keeps existing entries.
    */
   final Chunk2 initMap()
   {
      if (blocks == null)
      {
         // A ConcurrentHashMap lets several threads read and update blocks together, but it
         // rejects null keys and values.
         blocks=new ConcurrentHashMap<>();
      }
      return this;
   }

   public static Chunk2 createDefault()
   {
      return createInstance(true);
   }

   public static Chunk2 createInstance(boolean defaultInstance)
   {
      return (defaultInstance ? new Chunk2().initMap() : new Chunk2());
   }

   public Map<String,Block2> getBlocks()
   {
      return blocks;
   }

   public Chunk2 setBlocks(Map<String,Block2> blocks)
   {
      // Stores the caller's map itself, so later changes through either reference are seen by
      // both; null is accepted here.
      this.blocks=blocks;
      return this;
   }

   public Chunk2 putBlock(String key,Block2 value)
   {
      // Throws NullPointerException for a null key or value while the map is the default
      // ConcurrentHashMap.
      blocks.put(key,value);
      return this;
   }

   public int blockCount()
   {
      return blocks.size();
   }

   public boolean containsBlockKey(String key)
   {
      return blocks.containsKey(key);
   }

   public boolean containsBlock(Block2 value)
   {
      return blocks.containsValue(value);
   }

   public Block2 getBlock(String key)
   {
      return blocks.get(key);
   }

   public Block2 removeBlock(String key)
   {
      return blocks.remove(key);
   }

   public boolean removeBlockIfEquals(String key, Block2 value)
   {
      // Removes the entry only if its current value equals the given one under Block2.equals, and
      // returns whether it did.
      return blocks.remove(key, value);
   }

    public MobSpawnData getBlocksPalette() {
        if ((presentFlags & 2) == 0 ) {
            return null;
        }

        return blocksPalette;
    }

    public Chunk2 setBlocksPalette(MobSpawnData blocksPalette) {
        this.blocksPalette = blocksPalette;
        presentFlags |= 2;
        return this;
    }

    public Chunk2 clearBlocksPalette() {
        this.blocksPalette= null;
        presentFlags &=~2;
        return this;
    }

    public boolean hasBlocksPalette() {
        return (presentFlags & 2) == 2;
    }

    public MobSpawnData getBiomesPalette() {
        if ((presentFlags & 4) == 0 ) {
            return null;
        }

        return biomesPalette;
    }

    public Chunk2 setBiomesPalette(MobSpawnData biomesPalette) {
        this.biomesPalette = biomesPalette;
        presentFlags |= 4;
        return this;
    }

    public Chunk2 clearBiomesPalette() {
        this.biomesPalette= null;
        presentFlags &=~4;
        return this;
    }

    public boolean hasBiomesPalette() {
        return (presentFlags & 4) == 4;
    }

    public MobSpawnData getCropsSeedsPalette() {
        if ((presentFlags & 8) == 0 ) {
            return null;
        }

        return cropsSeedsPalette;
    }

    public Chunk2 setCropsSeedsPalette(MobSpawnData cropsSeedsPalette) {
        this.cropsSeedsPalette = cropsSeedsPalette;
        presentFlags |= 8;
        return this;
    }

    public Chunk2 clearCropsSeedsPalette() {
        this.cropsSeedsPalette= null;
        presentFlags &=~8;
        return this;
    }

    public boolean hasCropsSeedsPalette() {
        return (presentFlags & 8) == 8;
    }

   public Schema cachedSchema()
   {
      return schema;
   }

   /**
    * The blocks map is compared with Map.equals, entry by entry, so two chunks with the same keys
    * and equal Block2 values match; palette bits are ignored.
    */
   public boolean equals(Object obj)
   {
      if (this==obj)
         return true;
      if (obj==null||this.getClass()!=obj.getClass())
         return false;
      Chunk2 other=(Chunk2)obj;
      if (!Objects.equals(this.blocks,other.blocks))
         return false;
      if (!Objects.equals(this.blocksPalette,other.blocksPalette))
         return false;
      if (!Objects.equals(this.biomesPalette,other.biomesPalette))
         return false;
      return Objects.equals(this.cropsSeedsPalette,other.cropsSeedsPalette);
   }

   public int hashCode()
   {
      int result=1;
      result=31*result+(this.blocks == null ? 0 : this.blocks.hashCode());
      result=31*result+(this.blocksPalette == null ? 0 : this.blocksPalette.hashCode());
      result=31*result+(this.biomesPalette == null ? 0 : this.biomesPalette.hashCode());
      result=31*result+(this.cropsSeedsPalette == null ? 0 : this.cropsSeedsPalette.hashCode());
      return result;
   }

   public String toString()
   {
      List<String> members=new ArrayList<>();
      // Unlike the palettes, blocks are shown whenever the map is non-empty; a null map throws
      // here.
      if (!this.blocks.isEmpty())
         members.add("block="+this.getBlocks());
      if (this.hasBlocksPalette())
         members.add("blocksPalette="+this.getBlocksPalette());
      if (this.hasBiomesPalette())
         members.add("biomesPalette="+this.getBiomesPalette());
      if (this.hasCropsSeedsPalette())
         members.add("cropsSeedsPalette="+this.getCropsSeedsPalette());
      return "PChunk{"+String.join(", ",members)+"}";
   }
}
