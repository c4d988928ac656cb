package ia.util;

import java.util.ArrayList;
import java.util.List;

/** The action bindings the listeners register: for an event type, what to do with the custom item involved. */
public class ActionBindings {
    private final List<ActionBinding> bindings = new ArrayList<>();

    public synchronized void register(ActionBinding binding) {
        bindings.add(binding);
    }

    public void add(ActionBinding binding) {
        register(binding);
    }
}
