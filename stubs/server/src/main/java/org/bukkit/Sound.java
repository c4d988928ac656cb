// Stand-in for the server API (Bukkit): a built-in sound.
package org.bukkit;

public enum Sound {
    ENTITY_ITEM_BREAK,
    ITEM_BUCKET_EMPTY,
    ITEM_BUCKET_EMPTY_LAVA,
    ITEM_BUCKET_FILL,
    ITEM_BUCKET_FILL_LAVA,
    ITEM_FLINTANDSTEEL_USE,
    ITEM_TOTEM_USE
}
