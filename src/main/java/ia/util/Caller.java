/*
 * Single-method callback mapping one Object to another, usable as a lambda.
 */
package ia.util;

@FunctionalInterface
public interface Caller {
    Object call(Object obj);
}
