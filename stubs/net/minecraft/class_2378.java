// Stand-in for the game's registry: the entries it was made with, by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public class class_2378<T> {
    private final Map<class_5321<T>, class_6880.class_6883<T>> entries = new HashMap<>();

    public class_2378(class_5321<class_2378<T>> key, Supplier<T> factory, String... paths) {
        for (String path : paths) {
            // Every entry gets the minecraft namespace, unlike the game's registry.
            class_5321<T> entryKey = class_5321.method_29179(key, class_2960.method_60656(path));
            entries.put(entryKey, new class_6880.class_6883<>(entryKey, factory.get()));
        }
    }

    public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key) {
        return Optional.ofNullable(entries.get(key));
    }
}
