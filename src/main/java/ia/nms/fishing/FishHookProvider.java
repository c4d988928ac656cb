/*
 * Lazily builds one provider whose FishHookAccess comes from ReflectionUtil.createImpl, then hands
 * that object out through getHandle.
 */
package ia.nms.fishing;

import ia.nms.core.ReflectionUtil;

public final class FishHookProvider {
    private final FishHookAccess access;
    public static FishHookProvider instance;

    FishHookProvider() {
        this.access = (FishHookAccess) ReflectionUtil.createImpl(FishHookAccess.class, this);
    }

    private static FishHookProvider getInstance() {
        if (instance == null) {
            instance = new FishHookProvider();
        }
        return instance;
    }

    /**
     * Returns the shared instance's access rather than this object's field, creating the shared
     * instance first if none is stored.
     */
    public FishHookAccess getHandle() {
        return getInstance().access;
    }
}
