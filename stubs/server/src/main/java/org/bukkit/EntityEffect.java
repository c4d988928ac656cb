// Stand-in for the server API (Bukkit): an animation effect played on an entity.
package org.bukkit;

public enum EntityEffect {
    TOTEM_RESURRECT(35);

    private final byte data;

    EntityEffect(int data) {
        this.data = (byte) data;
    }

    public byte getData() {
        return data;
    }
}
