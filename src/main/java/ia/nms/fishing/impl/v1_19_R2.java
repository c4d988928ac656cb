/*
 * Every setWaitTime call throws a RuntimeException reading "Not implemented", whatever the hook or
 * wait time.
 */
package ia.nms.fishing.impl;

import ia.nms.fishing.FishHookAccess;

import org.bukkit.entity.FishHook;

public class v1_19_R2 implements FishHookAccess {
    @Override
    public void setWaitTime(FishHook fishHook, int waitTime) {
        throw new RuntimeException("Not implemented");
    }
}
