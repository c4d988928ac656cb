// Stand-in for the server API (Bukkit): the listeners of one event type, kept in priority order.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private static final List<HandlerList> ALL = new ArrayList<>();
    private final List<RegisteredListener> listeners = new ArrayList<>();
    private volatile RegisteredListener[] baked;

    public HandlerList() {
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    public synchronized void register(RegisteredListener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(RegisteredListener::getPriority));
        baked = null;
    }

    public synchronized void unregister(Listener listener) {
        if (listeners.removeIf(l -> l.getListener() == listener)) {
            baked = null;
        }
    }

    public synchronized void unregister(Plugin plugin) {
        if (listeners.removeIf(l -> l.getPlugin() == plugin)) {
            baked = null;
        }
    }

    public static void unregisterAll(Listener listener) {
        synchronized (ALL) {
            for (HandlerList list : ALL) {
                list.unregister(listener);
            }
        }
    }

    public static void unregisterAll(Plugin plugin) {
        synchronized (ALL) {
            for (HandlerList list : ALL) {
                list.unregister(plugin);
            }
        }
    }

    public static ArrayList<RegisteredListener> getRegisteredListeners(Plugin plugin) {
        ArrayList<RegisteredListener> result = new ArrayList<>();
        synchronized (ALL) {
            for (HandlerList list : ALL) {
                for (RegisteredListener listener : list.getRegisteredListeners()) {
                    if (listener.getPlugin() == plugin) {
                        result.add(listener);
                    }
                }
            }
        }
        return result;
    }

    public RegisteredListener[] getRegisteredListeners() {
        RegisteredListener[] result = baked;
        if (result == null) {
            synchronized (this) {
                result = baked = listeners.toArray(new RegisteredListener[0]);
            }
        }
        return result;
    }
}
