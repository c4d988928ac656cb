// Stand-in for the RealisticWorldGenerator plug-in: a saved block of another plug-in (its namespace and id).
package net.sourcewriters.spigot.rwg.legacy.api.block.impl;

import net.sourcewriters.spigot.rwg.legacy.api.block.IBlockData;

public class CustomBlockData implements IBlockData {
    private final String namespace;
    private final String id;

    public CustomBlockData(String namespace, String id) {
        this.namespace = namespace;
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
