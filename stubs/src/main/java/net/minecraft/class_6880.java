// Stand-in for the game's RegistryEntry (class_6880) and RegistryEntry.Reference (class_6883).
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    /** value */
    T comp_349();

    /** getKey: empty when the entry has no registry key */
    Optional<class_5321<T>> method_40230();

    /** getIdAsString: the key's id, or "[unregistered]" without one */
    default String method_55840() {
        return method_40230().map(k -> k.method_29177().toString()).orElse("[unregistered]");
    }

    /** Reference: an entry with a value and (when bound) a registry key. */
    class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        /** key may be null for an entry that has no registry key */
        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /** Host helper: an entry keyed by "ns:path". */
        public static <T> class_6883<T> of(String id, T value) {
            return new class_6883<>(new class_5321<>(class_2960.of(id)), value);
        }

        @Override
        public T comp_349() { return value; }

        @Override
        public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
    }
}
