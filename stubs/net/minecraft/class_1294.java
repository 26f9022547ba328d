// Stand-in for the game's status effects: the vanilla ids in their registry.
package net.minecraft;

public class class_1294 {
    /**
     * Entries are empty effect objects, unlike the game's, which carry behaviour.
     */
    public static final class_2378<class_1291> REGISTRY = new class_2378<>(class_7924.field_41208, class_1291::new, ("speed slowness haste mining_fatigue strength instant_health instant_damage jump_boost nausea "
            + "regeneration resistance fire_resistance water_breathing invisibility blindness night_vision hunger weakness poison wither "
            + "health_boost absorption saturation glowing levitation luck unluck slow_falling conduit_power dolphins_grace bad_omen "
            + "hero_of_the_village darkness trial_omen raid_omen wind_charged weaving oozing infested").split(" "));
    public static final class_6880<class_1291> field_5924 = REGISTRY.method_46746(class_5321.method_29179(class_7924.field_41208, class_2960.method_60656("regeneration"))).orElseThrow();
}
