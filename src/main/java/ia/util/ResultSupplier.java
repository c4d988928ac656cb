/*
 * Functional interface for a no-argument call that returns a value of type T.
 */
package ia.util;

@FunctionalInterface
public interface ResultSupplier<T> {

    T call();

}
