// Stand-in for the ProtocolLib plug-in: the type of a packet, with the packet types of the play phase.
package com.comphenix.protocol;

public class PacketType {
    private final String name;

    private PacketType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class Play {
        public static class Server {
            public static final PacketType ABILITIES = new PacketType("Play.Server.ABILITIES");
            public static final PacketType ANIMATION = new PacketType("Play.Server.ANIMATION");
            public static final PacketType AUTO_RECIPE = new PacketType("Play.Server.AUTO_RECIPE");
            public static final PacketType BLOCK_BREAK_ANIMATION = new PacketType("Play.Server.BLOCK_BREAK_ANIMATION");
            public static final PacketType CHAT = new PacketType("Play.Server.CHAT");
            public static final PacketType CUSTOM_PAYLOAD = new PacketType("Play.Server.CUSTOM_PAYLOAD");
            public static final PacketType ENTITY_EFFECT = new PacketType("Play.Server.ENTITY_EFFECT");
            public static final PacketType ENTITY_EQUIPMENT = new PacketType("Play.Server.ENTITY_EQUIPMENT");
            public static final PacketType ENTITY_HEAD_ROTATION = new PacketType("Play.Server.ENTITY_HEAD_ROTATION");
            public static final PacketType ENTITY_METADATA = new PacketType("Play.Server.ENTITY_METADATA");
            public static final PacketType ENTITY_STATUS = new PacketType("Play.Server.ENTITY_STATUS");
            public static final PacketType ENTITY_TELEPORT = new PacketType("Play.Server.ENTITY_TELEPORT");
            public static final PacketType GAME_STATE_CHANGE = new PacketType("Play.Server.GAME_STATE_CHANGE");
            public static final PacketType MOUNT = new PacketType("Play.Server.MOUNT");
            public static final PacketType MULTI_BLOCK_CHANGE = new PacketType("Play.Server.MULTI_BLOCK_CHANGE");
            public static final PacketType OPEN_SIGN_EDITOR = new PacketType("Play.Server.OPEN_SIGN_EDITOR");
            public static final PacketType RECIPES = new PacketType("Play.Server.RECIPES");
            public static final PacketType RECIPE_UPDATE = new PacketType("Play.Server.RECIPE_UPDATE");
            public static final PacketType REMOVE_ENTITY_EFFECT = new PacketType("Play.Server.REMOVE_ENTITY_EFFECT");
            public static final PacketType SET_SLOT = new PacketType("Play.Server.SET_SLOT");
            public static final PacketType SYSTEM_CHAT = new PacketType("Play.Server.SYSTEM_CHAT");
        }

        public static class Client {
            public static final PacketType AUTO_RECIPE = new PacketType("Play.Client.AUTO_RECIPE");
            public static final PacketType BLOCK_DIG = new PacketType("Play.Client.BLOCK_DIG");
            public static final PacketType UPDATE_SIGN = new PacketType("Play.Client.UPDATE_SIGN");
        }
    }
}
