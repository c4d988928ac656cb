// Stand-in for the Skript plug-in: an expression in a script, giving values of type T.
package ch.njol.skript.lang;

import org.bukkit.event.Event;

public interface Expression<T> {
    /**
     * Gives null unless overridden, unlike Skript, where getSingle is abstract.
     */
    default T getSingle(Event event) {
        return null;
    }

    /** Every value of the expression: its single value, or none. */
    @SuppressWarnings("unchecked")
    default T[] getArray(Event event) {
        T single = getSingle(event);
        return (T[]) (single == null ? new Object[0] : new Object[] {single});
    }

    default String toString(Event event, boolean debug) {
        return null;
    }
}
