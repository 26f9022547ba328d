// Stand-in for the game's registry manager.
package net.minecraft;

import java.util.Optional;

public class class_5455 {
    @SuppressWarnings("unchecked")
    public <E> Optional<class_2378<E>> method_46759(class_5321<? extends class_2378<E>> key) {
        // Only the effect registry resolves here, unlike the game.
        return key.equals(class_7924.field_41208) ? Optional.of((class_2378<E>) class_1294.REGISTRY) : Optional.empty();
    }
}
