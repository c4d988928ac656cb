// Stand-in for the ProtocolLib plug-in: a packet, its type and its fields as plain in-memory values, one typed modifier per field type.
package com.comphenix.protocol.events;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.MinecraftKey;
import com.comphenix.protocol.wrappers.Pair;
import com.comphenix.protocol.wrappers.WrappedBlockData;

public class PacketContainer {
    private final PacketType type;
    private final StructureModifier<Object> modifier;

    // Keys for fields whose value type is shared with another field kind (a section position is a BlockPosition,
    // the slot and item pairs are a List).
    private static final class SectionPositionField {
    }

    private static final class SlotStackPairListField {
    }

    public PacketContainer(PacketType type) {
        this.type = type;
        Map<Class<?>, StructureModifier<?>> byType = new ConcurrentHashMap<>();
        this.modifier = new StructureModifier<>(byType);
        byType.put(Object.class, modifier);
    }

    public PacketType getType() {
        return type;
    }

    // The stand-in has no server-side packet object: the container itself is the raw packet.
    public Object getHandle() {
        return this;
    }

    public StructureModifier<Object> getModifier() {
        return modifier;
    }

    public <T> StructureModifier<T> getSpecificModifier(Class<T> fieldType) {
        return modifier.withType(fieldType);
    }

    public StructureModifier<Integer> getIntegers() {
        return modifier.withType(Integer.class);
    }

    public StructureModifier<Boolean> getBooleans() {
        return modifier.withType(Boolean.class);
    }

    public StructureModifier<Byte> getBytes() {
        return modifier.withType(Byte.class);
    }

    public StructureModifier<Float> getFloat() {
        return modifier.withType(Float.class);
    }

    public StructureModifier<String> getStrings() {
        return modifier.withType(String.class);
    }

    public StructureModifier<String[]> getStringArrays() {
        return modifier.withType(String[].class);
    }

    public StructureModifier<int[]> getIntegerArrays() {
        return modifier.withType(int[].class);
    }

    public StructureModifier<ItemStack> getItemModifier() {
        return modifier.withType(ItemStack.class);
    }

    public StructureModifier<Entity> getEntityModifier(World world) {
        return modifier.withType(Entity.class);
    }

    public StructureModifier<BlockPosition> getBlockPositionModifier() {
        return modifier.withType(BlockPosition.class);
    }

    public StructureModifier<MinecraftKey> getMinecraftKeys() {
        return modifier.withType(MinecraftKey.class);
    }

    public StructureModifier<PotionEffectType> getEffectTypes() {
        return modifier.withType(PotionEffectType.class);
    }

    public StructureModifier<EnumWrappers.PlayerDigType> getPlayerDigTypes() {
        return modifier.withType(EnumWrappers.PlayerDigType.class);
    }

    @SuppressWarnings("unchecked")
    public StructureModifier<BlockPosition> getSectionPositions() {
        return (StructureModifier<BlockPosition>) (StructureModifier<?>) modifier.withType(SectionPositionField.class);
    }

    public StructureModifier<short[]> getShortArrays() {
        return modifier.withType(short[].class);
    }

    public StructureModifier<WrappedBlockData[]> getBlockDataArrays() {
        return modifier.withType(WrappedBlockData[].class);
    }

    @SuppressWarnings("unchecked")
    public StructureModifier<List<Pair<EnumWrappers.ItemSlot, ItemStack>>> getSlotStackPairLists() {
        return (StructureModifier<List<Pair<EnumWrappers.ItemSlot, ItemStack>>>) (StructureModifier<?>) modifier.withType(SlotStackPairListField.class);
    }
}
