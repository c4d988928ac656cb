// Stand-in for the ProtocolLib plug-in: the type of a packet, with the packet types of the play phase.
package com.comphenix.protocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PacketType {
    private static final Map<String, PacketType> UNKNOWN = new ConcurrentHashMap<>();

    private final String name;

    private PacketType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The type of a server packet class (by the 1.19.2 server's class names). */
    public static PacketType fromClass(Class<?> packetClass) {
        String name = packetClass.getSimpleName();
        PacketType known = switch (name) {
            case "PacketPlayOutAbilities" -> Play.Server.ABILITIES;
            case "PacketPlayOutAnimation" -> Play.Server.ANIMATION;
            case "PacketPlayOutAutoRecipe" -> Play.Server.AUTO_RECIPE;
            case "PacketPlayOutBlockBreakAnimation" -> Play.Server.BLOCK_BREAK_ANIMATION;
            case "ClientboundPlayerChatPacket" -> Play.Server.CHAT;
            case "PacketPlayOutCustomPayload" -> Play.Server.CUSTOM_PAYLOAD;
            case "PacketPlayOutEntityEffect" -> Play.Server.ENTITY_EFFECT;
            case "PacketPlayOutEntityEquipment" -> Play.Server.ENTITY_EQUIPMENT;
            case "PacketPlayOutEntityHeadRotation" -> Play.Server.ENTITY_HEAD_ROTATION;
            case "PacketPlayOutEntityMetadata" -> Play.Server.ENTITY_METADATA;
            case "PacketPlayOutEntityStatus" -> Play.Server.ENTITY_STATUS;
            case "PacketPlayOutEntityTeleport" -> Play.Server.ENTITY_TELEPORT;
            case "PacketPlayOutGameStateChange" -> Play.Server.GAME_STATE_CHANGE;
            case "PacketPlayOutMount" -> Play.Server.MOUNT;
            case "PacketPlayOutMultiBlockChange" -> Play.Server.MULTI_BLOCK_CHANGE;
            case "PacketPlayOutOpenSignEditor" -> Play.Server.OPEN_SIGN_EDITOR;
            case "PacketPlayOutOpenWindow" -> Play.Server.OPEN_WINDOW;
            case "PacketPlayOutRecipes" -> Play.Server.RECIPES;
            case "PacketPlayOutRecipeUpdate" -> Play.Server.RECIPE_UPDATE;
            case "PacketPlayOutRemoveEntityEffect" -> Play.Server.REMOVE_ENTITY_EFFECT;
            case "PacketPlayOutSetSlot" -> Play.Server.SET_SLOT;
            case "ClientboundSystemChatPacket" -> Play.Server.SYSTEM_CHAT;
            case "PacketPlayInAutoRecipe" -> Play.Client.AUTO_RECIPE;
            case "PacketPlayInBlockDig" -> Play.Client.BLOCK_DIG;
            case "PacketPlayInUpdateSign" -> Play.Client.UPDATE_SIGN;
            default -> null;
        };
        return known != null ? known : UNKNOWN.computeIfAbsent(name, n -> new PacketType("Unknown." + n));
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
            public static final PacketType OPEN_WINDOW = new PacketType("Play.Server.OPEN_WINDOW");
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
