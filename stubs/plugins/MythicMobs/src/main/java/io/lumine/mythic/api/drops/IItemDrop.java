// Stand-in for the MythicMobs plug-in: a drop type that yields an item.
package io.lumine.mythic.api.drops;

import io.lumine.mythic.api.adapters.AbstractItemStack;

public interface IItemDrop {
    default AbstractItemStack getDrop(DropMetadata metadata, double amount) {
        return null;
    }
}
