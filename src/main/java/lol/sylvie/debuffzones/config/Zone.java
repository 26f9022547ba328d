/*
 * Describes one zone: a dimension, a horizontal center, a radius with square or circle distance,
 * and the effects, damage and difficulty boost it gives. The tick handler calls isInZone with a
 * player and then apply, while the level mixin calls the position overload to pick a difficulty
 * multiplier. toJson and createFromJson convert to and from the config file's format, with
 * defaults for most keys.
 */
package lol.sylvie.debuffzones.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

public class Zone {
    private final class_2960 dimension;
    private final class_241 center;
    private final DistanceType distanceType;
    private final double radius;
    private final List<EffectInstance> effects;
    private final float damage;
    private final float difficultyMultiplier;
    private final boolean regenerationBypass;

    public Zone(class_2960 dimension, class_241 center, DistanceType distanceType, double radius, List<EffectInstance> effects, float damage, float difficultyMultiplier, boolean regenerationBypass) {
        this.dimension = dimension;
        this.center = center;
        this.distanceType = distanceType;
        this.radius = radius;
        this.effects = effects;
        this.damage = damage;
        this.difficultyMultiplier = difficultyMultiplier;
        this.regenerationBypass = regenerationBypass;
    }

    /**
     * A position counts as inside when it is at or beyond the radius, so the zone is the area
     * outside the square or circle around the center. Y is ignored in both modes.
     */
    public boolean isInZone(class_243 pos) {
        if (distanceType == DistanceType.SQUARE) {
            // Square mode tests each horizontal axis on its own: with a radius of 1000, an offset
            // of 1000.5 on either axis is inside, while offsets of 999 on both axes are not.
            return Math.abs(pos.method_10216() - center.field_1343) >= radius || Math.abs(pos.method_10215() - center.field_1342) >= radius;
        } else {
            // Copying the position's own Y into the center point leaves a horizontal squared
            // distance, which is compared with the squared radius. For example, offsets of 600 and
            // 800 give 1,000,000, which is inside a radius of 1000.
            return pos.method_1025(new class_243(center.field_1343, pos.field_1351, center.field_1342)) >= radius * radius; // distanceTo() and distanceToSqr() don't have separate Y axis
        }
    }

    public boolean isInZone(class_3222 player) {
        // With the bypass on, a player carrying the effect the flag checks for is treated as
        // outside, whatever their position.
        if (regenerationBypass && player.method_6059(class_1294.field_5924)) return false;
        return isInZone(player.method_30950(0));
    }

    public void apply(class_3222 player) {
        // Effects are resolved on each call through the player's registry access, and orElseThrow
        // fails if that registry is absent.
        class_2378<class_1291> effectRegistry = player.method_56673().method_46759(class_7924.field_41208).orElseThrow();
        for (EffectInstance effectInstance : effects) {
            Optional<class_6880.class_6883<class_1291>> effectHolder = effectRegistry.method_46746(class_5321.method_29179(class_7924.field_41208, effectInstance.id));
            if (effectHolder.isEmpty()) continue; // Unknown effect, skip it
            // This runs on every tick while the player is inside, so every listed effect is added
            // again each time.
            player.method_6092(new class_1293(effectHolder.get(), effectInstance.time, effectInstance.potency, effectInstance.ambient, effectInstance.particles, effectInstance.showIcon));
        }
        // Zero, which is the default, and negative values deal no damage.
        if (damage > 0) {
            player.method_64397(player.method_51469(), player.method_48923().method_51846(), damage);
        }
    }

    public float getDifficultyMultiplier() {
        return difficultyMultiplier;
    }

    public class_2960 getDimension() {
        return dimension;
    }

    public JsonObject toJson() {
        JsonObject root = new JsonObject();
        // The keys match those createFromJson reads, so a saved list loads back;
        // difficultyMultiplier is stored under "difficulty".
        root.addProperty("dimension", dimension.toString());
        JsonArray centerArray = new JsonArray(2);
        centerArray.add(center.field_1343);
        centerArray.add(center.field_1342);
        root.add("center", centerArray);
        root.addProperty("distance_type", distanceType.name());
        root.addProperty("radius", radius);
        JsonArray effectsArray = new JsonArray(effects.size());
        effects.forEach((instance -> effectsArray.add(instance.toJson())));
        root.add("effects", effectsArray);
        root.addProperty("damage", damage);
        root.addProperty("difficulty", difficultyMultiplier);
        root.addProperty("regeneration_bypass", regenerationBypass);
        return root;
    }

    public static Zone createFromJson(JsonObject object) {
        // Only radius is required, and a missing radius throws. The other keys fall back to the
        // default dimension, the default center, SQUARE, no effects, zero damage, a multiplier of
        // 1 and no bypass.
        class_2960 dimension = object.has("dimension") ? class_2960.method_60654(object.get("dimension").getAsString()) : class_1937.field_25179.method_29177();
        JsonArray centerArray = object.getAsJsonArray("center");
        class_241 center = centerArray != null ? new class_241(centerArray.get(0).getAsFloat(), centerArray.get(1).getAsFloat()) : class_241.field_1340;
        // Upper-casing makes "circle" match CIRCLE; an unknown name throws and aborts the whole
        // load.
        DistanceType type = object.has("distance_type") ? DistanceType.valueOf(object.get("distance_type").getAsString().toUpperCase(Locale.ROOT)) : DistanceType.SQUARE;
        double radius = object.get("radius").getAsDouble();
        JsonArray effectArray = object.getAsJsonArray("effects");
        List<EffectInstance> effectInstances = new ArrayList<>();
        if (effectArray != null) {
            effectArray.forEach((e) -> {
                // Non-object effect entries are skipped silently, unlike non-object zones, which
                // fail the load.
                if (!e.isJsonObject()) return;
                effectInstances.add(EffectInstance.createFromJson(e.getAsJsonObject()));
            });
        }
        float damage = object.has("damage") ? object.get("damage").getAsFloat() : 0;
        float difficultyMultiplier = object.has("difficulty") ? object.get("difficulty").getAsFloat() : 1;
        boolean regenerationBypass = object.has("regeneration_bypass") && object.get("regeneration_bypass").getAsBoolean();
        return new Zone(dimension, center, type, radius, effectInstances, damage, difficultyMultiplier, regenerationBypass);
    }

    public enum DistanceType {
        SQUARE,
        CIRCLE
    }

    /**
     * potency and time go straight into the effect instance that apply builds.
     */
    public record EffectInstance(class_2960 id, int potency, int time, boolean ambient, boolean particles, boolean showIcon) {
        /**
         * All six keys are required, and any missing one throws and aborts the load.
         */
        public static EffectInstance createFromJson(JsonObject object) {
            return new EffectInstance(
                    class_2960.method_60654(object.get("identifier").getAsString()),
                    object.get("potency").getAsInt(),
                    object.get("time").getAsInt(),
                    object.get("ambient").getAsBoolean(),
                    object.get("particles").getAsBoolean(),
                    object.get("show_icon").getAsBoolean()
            );
        }

        public JsonObject toJson() {
            JsonObject root = new JsonObject();
            root.addProperty("identifier", id.toString());
            root.addProperty("potency", potency);
            root.addProperty("time", time);
            root.addProperty("ambient", ambient);
            root.addProperty("particles", particles);
            root.addProperty("show_icon", showIcon);
            return root;
        }
    }
}
