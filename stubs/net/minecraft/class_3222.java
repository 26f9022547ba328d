// Stand-in for the game's server player.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_3222 {
    public final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    public float health = 20;
    private final class_3218 world;
    private final class_243 pos;

    public class_3222(class_3218 world, class_243 pos) {
        this.world = world;
        this.pos = pos;
        world.method_18456().add(this);
    }

    public class_3218 method_51469() {
        return world;
    }

    public class_243 method_30950(float tickDelta) {
        return pos;
    }

    public class_5455 method_56673() {
        return new class_5455();
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    /**
     * Always replaces and returns true; the game merges with a held effect.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    public class_8109 method_48923() {
        return new class_8109();
    }

    /**
     * Plain subtraction; the game also applies armour and invulnerability.
     */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        health = Math.max(0, health - amount);
        return true;
    }
}
