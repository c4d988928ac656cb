// Stand-in for the LightAPI (v2) plug-in: its API for light levels.
package ru.beykerykt.minecraft.lightapi.common;

import ru.beykerykt.minecraft.lightapi.common.api.engine.EditPolicy;
import ru.beykerykt.minecraft.lightapi.common.api.engine.SendPolicy;

public class LightAPI {
    public static LightAPI get() {
        return null;
    }

    public Object getExtension() {
        return null;
    }

    public void setLightLevel(String worldName, int blockX, int blockY, int blockZ, int lightLevel, int lightFlags,
                              EditPolicy editPolicy, SendPolicy sendPolicy, Object callback) {
    }
}
