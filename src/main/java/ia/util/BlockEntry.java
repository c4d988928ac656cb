/*
 * Pairs an optional string key with an optional Block2 value as a message encoded by
 * BlockEntrySchema. Bit 1 of presentFlags marks the key and bit 2 the value. Setters set the bit,
 * clear methods reset it and the getters return null while it is clear.
 */
package ia.util;

import ia.sh.io.protostuff.Message;
import ia.sh.io.protostuff.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class BlockEntry implements Message
{
  String key;
  Block2 value;
  int presentFlags;

  public static final Schema schema = BlockEntrySchema.instance;

  /**
   * Returns this unchanged; the schema calls it when a message ends.
   */
  final BlockEntry asDefaultInstance()
  {
    return this;
  }

  public static BlockEntry createDefault()
  {
    return createInstance(true);
  }

  public static BlockEntry createInstance(boolean defaultInstance)
  {
    return (defaultInstance ? new BlockEntry().asDefaultInstance() : new BlockEntry());
  }

  public String getKey()
  {
    if ((presentFlags & 1) == 0)
    {
      return null;
    }

    return key;
  }

  /**
   * A null key still sets bit 1, so hasKey is true while getKey returns null.
   */
  public BlockEntry setKey(String key)
  {
    this.key = key;
    presentFlags |= 1;
    return this;
  }

  public BlockEntry clearKey()
  {
    this.key = null;
    presentFlags &= ~1;
    return this;
  }

  public boolean hasKey()
  {
    return (presentFlags & 1) == 1;
  }

  public Block2 getValue()
  {
    if ((presentFlags & 2) == 0)
    {
      return null;
    }

    return value;
  }

  public BlockEntry setValue(Block2 value)
  {
    this.value = value;
    presentFlags |= 2;
    return this;
  }

  public BlockEntry clearValue()
  {
    this.value = null;
    presentFlags &= ~2;
    return this;
  }

  public boolean hasValue()
  {
    return (presentFlags & 2) == 2;
  }

  public Schema cachedSchema()
  {
    return schema;
  }

  /**
   * Equality and hashing use key and value only, ignoring presentFlags, and the value comparison
   * is left to Block2.equals.
   */
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    else if (obj == null || this.getClass() != obj.getClass())
    {
      return false;
    }

    BlockEntry other = (BlockEntry)obj;

    if (!Objects.equals(this.key,other.key))
    {
      return false;
    }

    return Objects.equals(this.value,other.value);
  }

  public int hashCode()
  {
    int result = 1;
    result = 31 * result + (key == null ? 0 : key.hashCode());
    result = 31 * result + (value == null ? 0 : value.hashCode());
    return result;
  }

  /**
   * Unset members are omitted, so an empty entry prints as BlockEntry{}.
   */
  public String toString()
  {
    List<String> members = new ArrayList<>();
    if (hasKey())
    {
      members.add("key=" + getKey());
    }
    if (hasValue())
    {
      members.add("value=" + getValue());
    }
    return "BlockEntry{" + String.join(", ", members) + "}";
  }
}
