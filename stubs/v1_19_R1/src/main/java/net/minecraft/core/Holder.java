// Stand-in for net.minecraft 1.19.2: a registered value (such as a biome) as the registry hands it out.
package net.minecraft.core;

public interface Holder<T> {
    /** The value held. */
    default T a() {
        return null;
    }

    /** A holder of a value that has a registry key. */
    final class c<T> implements Holder<T> {
        private final net.minecraft.resources.ResourceKey<T> key;
        private final T value;

        public c(net.minecraft.resources.ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T a() {
            return value;
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
