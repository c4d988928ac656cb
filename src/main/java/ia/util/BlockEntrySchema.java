/*
 * Encodes and decodes BlockEntry with the key as wire field 1 and the value as field 2, handing
 * the nested Block2 to Block2.schema. mergeFields loops until field number 0, setting presentFlags
 * bits as fields arrive. writeFields writes only fields whose bit is set, and the Object-typed
 * methods cast and forward to the typed ones.
 */
package ia.util;

import ia.sh.io.protostuff.Input;
import ia.sh.io.protostuff.Output;
import ia.sh.io.protostuff.Schema;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class BlockEntrySchema implements Schema
{
  static final BlockEntrySchema instance = new BlockEntrySchema();

  /**
   * Must agree with getFieldName and the cases in mergeFields.
   */
  private final static Map<String, Integer> fieldNumbers = new HashMap<>();

  static
  {
    fieldNumbers.put("key", 1);
    fieldNumbers.put("value", 2);
  }

  public BlockEntrySchema()
  {
  }

  public BlockEntry newBlockEntry()
  {
    return BlockEntry.createDefault();
  }

  public Class typeClass()
  {
    return BlockEntry.class;
  }

  public String messageName()
  {
    return BlockEntry.class.getSimpleName();
  }

  public String messageFullName()
  {
    return BlockEntry.class.getName();
  }

  public @Deprecated boolean checkInitialized(BlockEntry message)
  {
    return true;
  }

  public void mergeFields(Input input, BlockEntry message) throws IOException
  {
    while (true)
    {
      final int number = input.readFieldNumber(this);
      switch (number)
      {
        case 1:
          message.key = input.readString();
          message.presentFlags |= 1;
          break;
        case 2:
          // The existing value, or null, is passed to mergeObject and the returned Block2 is
          // stored, so a second occurrence of field 2 goes through mergeObject with the first
          // result.
          message.value = (Block2)input.mergeObject(message.value, Block2.schema);
          message.presentFlags |= 2;
          break;
        // End of message: fields read so far stay on the message.
        case 0:
          message.asDefaultInstance();
          return;
        default:
          input.handleUnknownField(number, this);
      }
    }
  }

  public void writeFields(Output output, BlockEntry message) throws IOException
  {
    if ((message.presentFlags & 1) == 1)
    {
      output.writeString(1, message.key, false);
    }
    if ((message.presentFlags & 2) == 2)
    {
      // false marks the nested message as not repeated.
      output.writeObject(2, message.value, Block2.schema, false);
    }
  }

  public String getFieldName(int number)
  {
    switch (number)
    {
      case 1: return "key";
      case 2: return "value";
      default: return null;
    }
  }

  public int getFieldNumber(String fieldName)
  {
    final Integer n = fieldNumbers.get(fieldName);
    // Names other than key and value give 0.
    return n == null ? 0 : n;
  }

  public void writeTo(Output output, Object message) throws IOException
  {
    writeFields(output, (BlockEntry)message);
  }

  public void mergeFrom(Input input, Object message) throws IOException
  {
    mergeFields(input, (BlockEntry)message);
  }

  public Object newMessage()
  {
    return newBlockEntry();
  }

  public @Deprecated boolean isInitialized(Object message)
  {
    return checkInitialized((BlockEntry)message);
  }

}
