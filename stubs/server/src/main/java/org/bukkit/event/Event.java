// Stand-in for the server API (Bukkit): something that happened, handed to the listeners.
package org.bukkit.event;

public abstract class Event {
    public Event() {
    }

    /** An event fired off the main thread (the stand-in keeps no difference). */
    public Event(boolean isAsync) {
    }

    public abstract HandlerList getHandlers();

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public enum Result {
        DENY
    }
}
