// Stand-in for the ProtocolLib plug-in: a packet listener of a plug-in for some packet types, which subclasses extend.
package com.comphenix.protocol.events;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.PacketType;

public abstract class PacketAdapter {
    protected Plugin plugin;
    protected ListenerPriority priority;
    protected PacketType[] types;

    public PacketAdapter(Plugin plugin, PacketType... types) {
        this(plugin, ListenerPriority.NORMAL, types);
    }

    public PacketAdapter(Plugin plugin, ListenerPriority priority, PacketType... types) {
        this.plugin = plugin;
        this.priority = priority;
        this.types = types;
    }

    public PacketAdapter(AdapterParameteters params) {
        this(params.plugin, params.priority, params.types);
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public void onPacketSending(PacketEvent event) {
    }

    public void onPacketReceiving(PacketEvent event) {
    }

    public static class AdapterParameteters {
        private Plugin plugin;
        private ListenerPriority priority = ListenerPriority.NORMAL;
        private PacketType[] types = new PacketType[0];

        public AdapterParameteters plugin(Plugin plugin) {
            this.plugin = plugin;
            return this;
        }

        public AdapterParameteters listenerPriority(ListenerPriority priority) {
            this.priority = priority;
            return this;
        }

        public AdapterParameteters types(PacketType... types) {
            this.types = types;
            return this;
        }
    }
}
