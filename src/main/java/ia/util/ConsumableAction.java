package ia.util;

/** An action that may use up one of the item it runs from. */
public abstract class ConsumableAction extends BaseAction {
    public final boolean consumeOnUse;

    protected ConsumableAction(boolean consumeOnUse) {
        this.consumeOnUse = consumeOnUse;
    }
}
