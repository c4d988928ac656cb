/*
 * Sets and removes block light through the newer LightAPI. The constructor fetches the API
 * singleton, its Bukkit extension and that extension's handler. Light edits then go through
 * setLightLevel, using the world name and block coordinates.
 */
package ia.util;

import org.bukkit.Location;

import ru.beykerykt.minecraft.lightapi.bukkit.api.extension.IBukkitExtension;
import ru.beykerykt.minecraft.lightapi.bukkit.internal.handler.IHandler;
import ru.beykerykt.minecraft.lightapi.common.LightAPI;
import ru.beykerykt.minecraft.lightapi.common.api.engine.EditPolicy;
import ru.beykerykt.minecraft.lightapi.common.api.engine.SendPolicy;

public class LightApiV2Handler implements LightProvider {

    public LightAPI api;
    public IHandler handler;
    public IBukkitExtension extension;

    LightApiV2Handler() {
        this.api = LightAPI.get();
        // This cast throws ClassCastException if the active extension is not the Bukkit one.
        this.extension = (IBukkitExtension) LightAPI.get().getExtension();
        this.handler = this.extension.getHandler();
    }

    @Override
    public void setLightLevel(final Location location, final int level) {
        // Both edit and send policies are DEFERRED, so the change is queued rather than applied
        // and sent immediately.
        api.setLightLevel(location.getWorld().getName(), location.getBlockX(), location.getBlockY(), location.getBlockZ(),
                level, 1, EditPolicy.DEFERRED,
                SendPolicy.DEFERRED, null);
    }

    @Override
    public void removeLight(final Location location) {
        // Removal is a set to level 0, so it follows the same deferred path.
        this.setLightLevel(location, 0);
    }

}
