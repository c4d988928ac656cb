/*
 * Concurrent stack built on a compare-and-set head pointer. add retries pushing a node in front
 * until the swap succeeds. drain swaps the head for the shared EMPTY sentinel and walks the
 * detached chain, so items come out newest first.
 */
package ia.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LockFreeList {

    private static final Node EMPTY = new Node();
    private final AtomicReference head = new AtomicReference(EMPTY);

    public boolean add(Object o) {
        Node e = new Node();
        e.item = o;
        Node toDelete;
        do {
            toDelete = (Node) this.head.get();
            e.next = toDelete;
            // Each node stores the chain length below it plus one, so size reads a single field.
            e.size = toDelete.size + 1;
        } while (!this.head.compareAndSet(toDelete, e));

        return true;
    }

    public int size() {
        return ((Node) this.head.get()).size;
    }

    public List drain() {
        // Capacity is the current size plus 100; the list still grows if more items arrive before
        // the swap.
        List list = new ArrayList(this.size() + 100);

        Node e;
        do {
            e = (Node) this.head.get();
        } while (!this.head.compareAndSet(e, EMPTY));

        // EMPTY ends every chain, because the head starts as EMPTY and drain resets it to EMPTY.
        while (e != EMPTY) {
            list.add(e.item);
            e = e.next;
        }

        return list;
    }
}
