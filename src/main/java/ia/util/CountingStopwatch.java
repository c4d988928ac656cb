/*
 * Stopwatch that also keeps a counter; nextCount increments before returning.
 */
package ia.util;

public class CountingStopwatch extends Stopwatch {

    int count;

    public int nextCount() {
        count++;
        return count;
    }

    public void increment() {
        count++;
    }

    public int getCount() {
        return count;
    }
}
