// Stand-in for the game's server world, with a fixed base local difficulty.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    private final List<class_3222> players = new ArrayList<>();
    private final float baseDifficulty;

    public class_3218(class_5321<class_1937> key, float baseDifficulty) {
        super(key);
        this.baseDifficulty = baseDifficulty;
    }

    public List<class_3222> method_18456() {
        return players;
    }

    public class_1266 method_8404(class_2338 pos) {
        // Same value at every position, unlike the game.
        return new class_1266(baseDifficulty);
    }
}
