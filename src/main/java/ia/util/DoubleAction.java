/*
 * Functional interface for a callback that takes one double value.
 */
package ia.util;

@FunctionalInterface
public interface DoubleAction {

    void run(double d);

}
