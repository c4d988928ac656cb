/*
 * Creates a value for a key; getOrLoad calls it for missing entries.
 */
package ia.util;

@FunctionalInterface
public interface ObjectProducer {

    public Object call( Object key );
}
