// Stand-in for the game's local difficulty: the plain value its world gave it.
package net.minecraft;

public class class_1266 {
    private final float value;

    public class_1266(float value) {
        this.value = value;
    }

    public float method_5458() {
        return value;
    }
}
