// Stand-in for the game's status effect instance.
package net.minecraft;

public record class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
    @Override
    public String toString() {
        // Prints the registry id, unlike the game's text, which uses the translation key.
        return ((class_6880.class_6883<class_1291>) effect).key().value() + " amplifier " + amplifier + " duration " + duration;
    }
}
