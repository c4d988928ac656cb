/*
 * Worker states; TaskQueueState compares its counter with their ordinals 0, 1 and 2.
 */
package ia.util;

enum WorkerState {
    WAITING,
    RUNNING_NO_TASKS,
    RUNNING_GOT_TASKS;
}
