// Stand-in for the server API (Bukkit): how a slot of an inventory view was clicked.
package org.bukkit.event.inventory;

/**
 * A subset of Bukkit's constants.
 */
public enum ClickType {
    LEFT, SHIFT_LEFT, SHIFT_RIGHT, NUMBER_KEY
}
