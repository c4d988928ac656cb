/*
 * Names ranges of world time in ticks and classifies a tick count by the first range containing
 * it, start inclusive and end exclusive.
 */
package ia.util;

import org.bukkit.World;

public enum TimeOfDay {

    ANY(-1, -1),
    UNKNOWN(-1, -1),
    DAY(1000, 6000),
    NOON(6000, 13000),
    NIGHT(13000, 18000),
    MIDNIGHT(18000, 23999);
    ;
    final int start, end;

    TimeOfDay( int start, int end ) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /**
     * ANY and UNKNOWN never match, since -1 is not below -1. For example, 6000 gives NOON rather
     * than DAY, while values under 1000 or from 23999 up give UNKNOWN.
     */
    public static TimeOfDay fromTicks( long ticks ) {
        for ( TimeOfDay d : values() ) {
            if (ticks >= d.getStart() && ticks < d.getEnd()) return d;
        }
        return UNKNOWN;
    }

    public static TimeOfDay fromWorld( World world ) {
        return fromTicks(world.getTime());
    }

    /**
     * This is an instance method. Upper-casing makes names case-insensitive; unknown names give
     * UNKNOWN, but a null string throws before the try.
     */
    public TimeOfDay parse( String string ) {
        String up = string.toUpperCase();
        try {
            return TimeOfDay.valueOf(up);
        } catch (Exception e) {
            return UNKNOWN;
        }
    }

    /**
     * Both bounds are inclusive and there is no wrap past the end of the day, so a span such as
     * NIGHT to DAY matches no time.
     */
    public static boolean isBetween( World world, TimeOfDay first, TimeOfDay second ) {
        return world.getTime() >= first.getStart() && world.getTime() <= second.getEnd();
    }
}
