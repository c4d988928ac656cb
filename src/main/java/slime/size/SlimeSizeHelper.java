/*
 * Exposes a static call that sets an entity's slime size by forwarding to one lazily created
 * helper and the SlimeSizeSetter it gets from ReflectionUtil.createImplSafe.
 */
package slime.size;

import ia.nms.core.ReflectionUtil;

import org.bukkit.entity.Entity;

public final class SlimeSizeHelper {
    private final SlimeSizeSetter impl = (SlimeSizeSetter) ReflectionUtil.createImplSafe(SlimeSizeSetter.class, this, true);

    SlimeSizeHelper(){}

    private static SlimeSizeHelper instance;

    /**
     * Builds the single instance on first use.
     */
    private static SlimeSizeHelper getInstance() {
        if(instance == null) instance = new SlimeSizeHelper();
        return instance;
    }

    public static void setSize(Entity slime, int size) {
        getInstance().impl.setSize(slime, size);
    }
}
