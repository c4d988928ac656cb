// Stand-in for the LightAPI (v2) plug-in: its server-version-specific light handler.
package ru.beykerykt.minecraft.lightapi.bukkit.internal.handler;

public interface IHandler {
}
