/*
 * Pairs a class with the ActionExecutor that handles it.
 */
package ia.util;

public class ActionBinding {
    public final Class type;
    public final ActionExecutor handler;

    public ActionBinding(Class type, ActionExecutor handler) {
        this.type = type;
        this.handler = handler;
    }
}
