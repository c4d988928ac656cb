// Stand-in for the Skript plug-in: an expression in a script, giving values of type T.
package ch.njol.skript.lang;

import org.bukkit.event.Event;

public interface Expression<T> {
    default T getSingle(Event event) {
        return null;
    }

    default String toString(Event event, boolean debug) {
        return null;
    }
}
