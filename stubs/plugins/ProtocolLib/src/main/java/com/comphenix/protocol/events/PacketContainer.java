// Stand-in for the ProtocolLib plug-in: a packet, its type and its fields, one typed modifier per field type. A
// packet the plug-in makes keeps its fields as plain in-memory values; a server packet that passes through the
// player's channel is read and written in place, field by field.
package com.comphenix.protocol.events;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.reflect.FieldStructureModifier;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.MinecraftKey;
import com.comphenix.protocol.wrappers.Pair;
import com.comphenix.protocol.wrappers.WrappedBlockData;

public class PacketContainer {
    private final PacketType type;
    private final StructureModifier<Object> modifier;
    private final Object handle;

    // Keys for fields whose value type is shared with another field kind (a section position is a BlockPosition,
    // the slot and item pairs are a List).
    private static final class SectionPositionField {
    }

    private static final class SlotStackPairListField {
    }

    public PacketContainer(PacketType type) {
        this.type = type;
        this.handle = null;
        Map<Class<?>, StructureModifier<?>> byType = new ConcurrentHashMap<>();
        this.modifier = new StructureModifier<>(byType);
        byType.put(Object.class, modifier);
    }

    /** A server packet object. */
    public PacketContainer(PacketType type, Object handle) {
        this.type = type;
        this.handle = handle;
        this.modifier = new FieldStructureModifier<>(handle, Object.class);
    }

    private <T> StructureModifier<T> typed(Class<T> fieldType) {
        return modifier.withType(fieldType);
    }

    public PacketType getType() {
        return type;
    }

    // The server packet object; a packet the plug-in made has none, and is itself the raw packet.
    public Object getHandle() {
        return handle != null ? handle : this;
    }

    public StructureModifier<Object> getModifier() {
        return modifier;
    }

    public <T> StructureModifier<T> getSpecificModifier(Class<T> fieldType) {
        return typed(fieldType);
    }

    public StructureModifier<Integer> getIntegers() {
        return typed(Integer.class);
    }

    public StructureModifier<Boolean> getBooleans() {
        return typed(Boolean.class);
    }

    public StructureModifier<Byte> getBytes() {
        return typed(Byte.class);
    }

    public StructureModifier<Float> getFloat() {
        return typed(Float.class);
    }

    public StructureModifier<String> getStrings() {
        return typed(String.class);
    }

    public StructureModifier<String[]> getStringArrays() {
        return typed(String[].class);
    }

    public StructureModifier<int[]> getIntegerArrays() {
        return typed(int[].class);
    }

    public StructureModifier<ItemStack> getItemModifier() {
        return typed(ItemStack.class);
    }

    public StructureModifier<Entity> getEntityModifier(World world) {
        if (handle == null) {
            return modifier.withType(Entity.class);
        }
        // A server packet holds the entity's id.
        StructureModifier<Integer> ids = typed(Integer.class);
        return new StructureModifier<Entity>(new ConcurrentHashMap<>()) {
            @Override
            public Entity read(int index) {
                return ProtocolLibrary.getProtocolManager().getEntityFromID(world, ids.read(index));
            }

            @Override
            public Entity readSafely(int index) {
                Integer id = ids.readSafely(index);
                return id == null ? null : ProtocolLibrary.getProtocolManager().getEntityFromID(world, id);
            }

            @Override
            public StructureModifier<Entity> write(int index, Entity value) {
                ids.write(index, value.getEntityId());
                return this;
            }

            @Override
            public int size() {
                return ids.size();
            }
        };
    }

    public StructureModifier<BlockPosition> getBlockPositionModifier() {
        return typed(BlockPosition.class);
    }

    public StructureModifier<MinecraftKey> getMinecraftKeys() {
        return typed(MinecraftKey.class);
    }

    public StructureModifier<PotionEffectType> getEffectTypes() {
        return typed(PotionEffectType.class);
    }

    public StructureModifier<EnumWrappers.PlayerDigType> getPlayerDigTypes() {
        return typed(EnumWrappers.PlayerDigType.class);
    }

    @SuppressWarnings("unchecked")
    public StructureModifier<BlockPosition> getSectionPositions() {
        return (StructureModifier<BlockPosition>) (StructureModifier<?>) modifier.withType(SectionPositionField.class);
    }

    public StructureModifier<short[]> getShortArrays() {
        return typed(short[].class);
    }

    public StructureModifier<WrappedBlockData[]> getBlockDataArrays() {
        return typed(WrappedBlockData[].class);
    }

    @SuppressWarnings("unchecked")
    public StructureModifier<List<Pair<EnumWrappers.ItemSlot, ItemStack>>> getSlotStackPairLists() {
        return (StructureModifier<List<Pair<EnumWrappers.ItemSlot, ItemStack>>>) (StructureModifier<?>) modifier.withType(SlotStackPairListField.class);
    }

    @Override
    public String toString() {
        return handle != null ? type + " " + handle : "PacketContainer[" + type + " " + modifier.getValues() + "]";
    }
}
