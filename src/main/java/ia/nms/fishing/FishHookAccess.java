package ia.nms.fishing;

import org.bukkit.entity.FishHook;

/**
 * Implementations in the impl package are each tied to one server version's classes.
 */
public interface FishHookAccess {
    /**
     * Change the fish hook's waiting time
     *
     * @param fishHook The fish hook entity
     * @param waitTime New waiting time
     */
    void setWaitTime(FishHook fishHook, int waitTime);
}
