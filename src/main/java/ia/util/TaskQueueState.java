/*
 * Atomic counter whose values match WorkerState ordinals; it tells callers whether to start a
 * worker and whether a running worker should loop again.
 */
package ia.util;

import java.util.concurrent.atomic.AtomicInteger;

public class TaskQueueState {

    private final AtomicInteger counter = new AtomicInteger();

    public boolean tryConsumeTask() {
        // Reads, then decrements. At 2 (got tasks) it drops to 1 and the worker loops again. At 1
        // it drops to 0 (waiting) and the worker stops.
        int state = this.counter.getAndDecrement();
        if (state == WorkerState.RUNNING_GOT_TASKS.ordinal()) {
            return true;
        } else if (state == WorkerState.RUNNING_NO_TASKS.ordinal()) {
            return false;
        } else {
            throw new AssertionError();
        }
    }

    public boolean tryStartRunning() {
        // At 2, a running worker is already due for another pass, so no new worker is needed.
        if (this.counter.get() == WorkerState.RUNNING_GOT_TASKS.ordinal()) {
            return false;
        } else {
            int state = this.counter.getAndSet(WorkerState.RUNNING_GOT_TASKS.ordinal());
            // Only a caller that moved the counter from 0 starts a worker; from 1 the running
            // worker just gets one more pass.
            return state == WorkerState.WAITING.ordinal();
        }
    }

}
