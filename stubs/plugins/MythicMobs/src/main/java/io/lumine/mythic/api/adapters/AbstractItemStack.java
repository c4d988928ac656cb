// Stand-in for the MythicMobs plug-in: its platform-neutral view of an item stack.
package io.lumine.mythic.api.adapters;

public interface AbstractItemStack {
}
