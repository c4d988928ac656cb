package ia.util;

import org.bukkit.entity.Entity;

/** A condition an action needs to be met by whoever triggers it, else the action is skipped. */
@FunctionalInterface
public interface ActionRequirement {
    boolean isMet(Entity entity);
}
