// Stand-in for the game's damage sources.
package net.minecraft;

public class class_8109 {
    public class_1282 method_51846() {
        return new class_1282();
    }
}
