package ia.util;

/** Base of the listeners that act on custom items through action bindings as well as event handlers. */
public abstract class AbstractItemListener implements PluginListener {
}
