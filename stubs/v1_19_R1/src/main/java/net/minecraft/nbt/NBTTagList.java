// Stand-in for net.minecraft 1.19.2 (ListTag): a list of NBT tags.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends AbstractList<NBTBase> implements NBTBase {
    private final List<NBTBase> tags = new ArrayList<>();

    @Override
    public NBTBase get(int index) {
        return tags.get(index);
    }

    @Override
    public int size() {
        return tags.size();
    }

    @Override
    public void add(int index, NBTBase tag) {
        tags.add(index, tag);
    }

    @Override
    public NBTBase set(int index, NBTBase tag) {
        return tags.set(index, tag);
    }

    @Override
    public NBTBase remove(int index) {
        return tags.remove(index);
    }

    @Override
    public NBTTagList c() {
        NBTTagList copy = new NBTTagList();
        tags.forEach(t -> copy.tags.add(t.c()));
        return copy;
    }
}
