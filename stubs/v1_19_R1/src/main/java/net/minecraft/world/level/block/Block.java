// Stand-in for net.minecraft 1.19.2: a kind of block, with its properties and its states.
package net.minecraft.world.level.block;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPosition;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.server.level.WorldServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GeneratorAccess;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.block.state.properties.IBlockState;
import net.minecraft.world.level.material.Material;

public class Block {
    private final MinecraftKey key;
    private final Material material;
    private final SoundEffectType soundType;
    private final List<IBlockState<?>> properties;
    private final Map<Map<IBlockState<?>, Comparable<?>>, IBlockData> states = new HashMap<>();
    private final IBlockData defaultState;

    public Block(MinecraftKey key, Material material, SoundEffectType soundType, List<IBlockState<?>> properties) {
        this.key = key;
        this.material = material;
        this.soundType = soundType;
        this.properties = properties;
        Map<IBlockState<?>, Comparable<?>> defaults = new LinkedHashMap<>();
        for (IBlockState<?> property : properties) {
            defaults.put(property, property.getDefault());
        }
        this.defaultState = state(defaults);
    }

    /** The properties its states have values for. */
    public List<IBlockState<?>> getProperties() {
        return properties;
    }

    public MinecraftKey getKey() {
        return key;
    }

    public Material getMaterial() {
        return material;
    }

    public boolean isAir() {
        return material == Material.a && key.a().endsWith("air");
    }

    /** The default state. */
    public IBlockData m() {
        return defaultState;
    }

    /** The sounds of the state. */
    public SoundEffectType m(IBlockData state) {
        return soundType;
    }

    /** The item of this block. */
    public Item l() {
        return Item.byKey(key);
    }

    /** A random tick: nothing grows or decays in the stand-in. */
    public void a(IBlockData state, WorldServer level, BlockPosition pos, RandomSource random) {
    }

    /** Puts the new state in place of the old one, when they differ. */
    public static void a(IBlockData oldState, IBlockData newState, GeneratorAccess level, BlockPosition pos, int flags, int recursion) {
        if (newState != oldState) {
            level.a(pos, newState, flags & ~32, recursion);
        }
    }

    /** The state of this block with the properties of a text such as "[level=10,waterlogged=false]". */
    public IBlockData parse(String text) {
        IBlockData state = defaultState;
        String inner = text.trim();
        if (inner.isEmpty()) {
            return state;
        }
        if (!inner.startsWith("[") || !inner.endsWith("]")) {
            throw new IllegalArgumentException("Could not parse data: " + text);
        }
        inner = inner.substring(1, inner.length() - 1);
        for (String pair : inner.isEmpty() ? new String[0] : inner.split(",")) {
            String[] kv = pair.split("=", 2);
            IBlockState<?> property = properties.stream().filter(p -> p.getName().equals(kv[0].trim())).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Could not parse data: " + text));
            state = withParsed(state, property, kv.length > 1 ? kv[1].trim() : "");
        }
        return state;
    }

    private static <T extends Comparable<T>> IBlockData withParsed(IBlockData state, IBlockState<T> property, String value) {
        return state.a(property, property.parse(value).orElseThrow(() -> new IllegalArgumentException("Could not parse data: " + value)));
    }

    /** The state with values, and the property set to value. */
    public IBlockData withValue(Map<IBlockState<?>, Comparable<?>> values, IBlockState<?> property, Comparable<?> value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        }
        Map<IBlockState<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return state(changed);
    }

    private synchronized IBlockData state(Map<IBlockState<?>, Comparable<?>> values) {
        Map<IBlockState<?>, Comparable<?>> sorted = new TreeMap<>((a, b) -> a.getName().compareTo(b.getName()));
        sorted.putAll(values);
        Map<IBlockState<?>, Comparable<?>> key = Collections.unmodifiableMap(new LinkedHashMap<>(sorted));
        return states.computeIfAbsent(key, k -> new IBlockData(this, k));
    }

    @Override
    public String toString() {
        return "Block{" + key + "}";
    }
}
