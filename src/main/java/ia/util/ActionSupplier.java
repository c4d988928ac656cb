package ia.util;

/** Runs one of an item's actions the way the triggering event needs it (picking the right handle method). */
@FunctionalInterface
public interface ActionSupplier {
    ActionResult apply(ActionHandler action);
}
