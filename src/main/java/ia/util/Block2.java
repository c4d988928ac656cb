/*
 * Wraps one block as a message: an int block id plus an optional AdditionalAttributes, each
 * tracked by a presentFlags bit (1 and 2). The setters set the bit, the clear methods reset it and
 * the getters check it before returning the field. BlockSchema reads and writes these fields and
 * bits directly, and BlockEntry and Chunk2 hold Block2 values.
 */
package ia.util;

import ia.sh.io.protostuff.Message;
import ia.sh.io.protostuff.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class Block2 implements Message
{
   int blockId;
   AdditionalAttributes additionalProperties;
   /**
    * Bit 1 marks blockId and bit 2 marks additionalProperties; BlockSchema sets the same bits
    * while decoding.
    */
   int presentFlags;

   public static final Schema schema = BlockSchema.instance;

   final Block2 asDefaultInstance()
   {
      return this;
   }

   public static Block2 createDefault()
   {
      return createInstance(true);
   }

   public static Block2 createInstance(boolean defaultInstance)
   {
      return (defaultInstance ? new Block2().asDefaultInstance() : new Block2());
   }

    public int getBlockId() {
        // Returns 0 while bit 1 is clear, so an unset id and an id explicitly set to 0 read the
        // same; hasBlockId tells them apart.
        if ((presentFlags & 1) == 0) {
            return 0;
        }

        return blockId;
    }

    public Block2 setBlockId(int blockId) {
        this.blockId = blockId;
        presentFlags |= 1;
        return this;
    }

    public Block2 clearBlockId() {
        this.blockId = 0;
        presentFlags &= ~1;
        return this;
    }

    public boolean hasBlockId() {
        return (presentFlags & 1) == 1;
    }

    public AdditionalAttributes getAdditionalProperties() {
        if ((presentFlags & 2) == 0) {
            return null;
        }

        return additionalProperties;
    }

    public Block2 setAdditionalProperties(AdditionalAttributes attrs) {
        this.additionalProperties = attrs;
        presentFlags |= 2;
        return this;
    }

    public Block2 clearAdditionalProperties() {
        this.additionalProperties = null;
        presentFlags &= ~2;
        return this;
    }

    public boolean hasAdditionalProperties() {
        return (presentFlags & 2) == 2;
    }

   public Schema cachedSchema()
   {
      return BlockSchema.instance;
   }

  /**
   * Compares raw fields only, not presentFlags, so Block2 values with the same id and attributes
   * are equal whatever their bits.
   */
  public boolean equals(Object obj) {
    if (this == obj) return true;

    if (obj == null || this.getClass() != obj.getClass()) return false;

    Block2 other = (Block2) obj;

    if (!Objects.equals(this.blockId,other.blockId)) return false;

    return Objects.equals(this.additionalProperties,other.additionalProperties);
  }

  public int hashCode() {
    int result = 1;
    result = 31 * result + Integer.hashCode(blockId);
    result = 31 * result + (additionalProperties == null ? 0 : additionalProperties.hashCode());
    return result;
  }

  /**
   * Prints only set fields, for example PBlock{blockId=7} when no attributes were set.
   */
  public String toString() {
    List<String> members = new ArrayList<>();
    if (hasBlockId())
      members.add("blockId=" + getBlockId());
    if (hasAdditionalProperties())
      members.add("additionalProperties=" + getAdditionalProperties());
    return "PBlock{" + String.join(", ", members) + "}";
  }
}
