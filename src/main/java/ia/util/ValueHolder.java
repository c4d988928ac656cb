/*
 * Mutable box around one value, where null means empty; of, empty and setValue set it, and
 * isPresent tests it.
 */
package ia.util;

public class ValueHolder<T> {

    public T value;

    ValueHolder(T data) {
        this.value = data;
    }

    public static <T> ValueHolder<T> of(T data) {
        return new ValueHolder<>(data);
    }

    public static <T> ValueHolder<T> empty() {
        return new ValueHolder<>(null);
    }

    public boolean isPresent() {
        return this.value != null;
    }

    public void setValue(T data) {
        this.value = data;
    }
}
