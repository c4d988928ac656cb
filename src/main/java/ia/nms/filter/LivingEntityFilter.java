/*
 * Declares two yes/no checks that implementations apply to a living entity.
 */
package ia.nms.filter;

import org.bukkit.entity.LivingEntity;

public interface LivingEntityFilter {
    boolean isEligible(LivingEntity entity);

    boolean isExcluded(LivingEntity entity);
}
