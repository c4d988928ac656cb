package ia.nms.lookcontrol;

import ia.nms.filter.LivingEntityFilter;

/**
 * Marker type for look controllers, adding nothing to LivingEntityFilter's eligibility and
 * exclusion checks.
 */
@Deprecated
public interface LookController extends LivingEntityFilter { }
