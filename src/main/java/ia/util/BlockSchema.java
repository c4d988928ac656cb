/*
 * Encodes and decodes Block2: wire field 1 is the int block id and field 2 the nested
 * AdditionalAttributes, decoded and written through AdditionalAttributes.schema. mergeFields reads
 * until field number 0 and sets the flag bit for each field it sees. writeFields skips fields
 * whose bit is clear, so a Block2 with only an id produces one field.
 */
package ia.util;

import ia.sh.io.protostuff.Input;
import ia.sh.io.protostuff.Output;
import ia.sh.io.protostuff.Schema;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class BlockSchema implements Schema
{
   /**
    * Shared instance returned by Block2.schema and Block2.cachedSchema.
    */
   static final BlockSchema instance = new BlockSchema();

   private final static Map<String, Integer> fieldNumbers = new HashMap<>();
   static {
    fieldNumbers.put("blockId", 1);
    fieldNumbers.put("additionalProperties", 2);
  }

   public BlockSchema()
   {
   }

   public Block2 newBlock()
   {
      return Block2.createDefault();
   }

   public Class typeClass()
   {
      return Block2.class;
   }

   public String messageName()
   {
      return Block2.class.getSimpleName();
   }

   public String messageFullName()
   {
      return Block2.class.getName();
   }

   /**
    * Always true, since no field is required.
    */
   public @Deprecated boolean checkInitialized(Block2 message)
   {
      return true;
   }

   public void mergeFields(Input input, Block2 message) throws IOException
   {
    while(true) {
      final int number = input.readFieldNumber(this);
      switch (number) {
        case 1:
          // A later occurrence of field 1 replaces an earlier one.
          message.blockId = input.readInt32();
          message.presentFlags |= 1;
          break;
        case 2:
          // The current attributes, possibly null, go to mergeObject and its result replaces the
          // field.
          message.additionalProperties = (AdditionalAttributes) input.mergeObject(message.additionalProperties, AdditionalAttributes.schema);
          message.presentFlags |= 2;
          break;
        case 0:
          message.asDefaultInstance();
          return;
        default:
          // Numbers other than 0, 1 and 2 are left to the input, and the loop then reads on.
          input.handleUnknownField(number, this);
      }
    }
  }

  public void writeFields(Output output, Block2 message) throws IOException
  {
    if ((message.presentFlags & 1) == 1)
      output.writeInt32(1, message.blockId, false);
    if ((message.presentFlags & 2) == 2)
      output.writeObject(2, message.additionalProperties, AdditionalAttributes.schema, false);
  }

  public String getFieldName(int number)
  {
    switch(number) {
      case 1: return "blockId";
      case 2: return "additionalProperties";
      default: return null;
    }
  }

  public int getFieldNumber(String fieldName)
  {
    final Integer n = fieldNumbers.get(fieldName);
    // Unknown names give 0, which is never a real field number here.
    return n == null ? 0 : n;
  }

   public void writeTo(Output output, Object message) throws IOException
   {
      writeFields(output, (Block2) message);
   }

   public void mergeFrom(Input input, Object message) throws IOException
   {
      mergeFields(input, (Block2) message);
   }

   public Object newMessage()
   {
      return newBlock();
   }

   public @Deprecated boolean isInitialized(Object message)
   {
      return checkInitialized((Block2) message);
   }

}
