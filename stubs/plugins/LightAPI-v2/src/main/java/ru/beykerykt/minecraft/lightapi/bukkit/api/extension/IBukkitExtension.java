// Stand-in for the LightAPI (v2) plug-in: its Bukkit-specific extension of the API.
package ru.beykerykt.minecraft.lightapi.bukkit.api.extension;

import ru.beykerykt.minecraft.lightapi.bukkit.internal.handler.IHandler;

public interface IBukkitExtension {
    default IHandler getHandler() {
        return null;
    }
}
