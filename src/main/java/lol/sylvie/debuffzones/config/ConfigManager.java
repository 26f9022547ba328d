/*
 * Holds the active zone list in a shared static field and keeps it in step with debuffzones.json
 * in the config directory. load replaces the list with the zones parsed from the file, or writes
 * the current list out through save when the file is missing. The tick handler and the difficulty
 * mixin read the list afterwards, so load must run before either uses it.
 */
package lol.sylvie.debuffzones.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lol.sylvie.debuffzones.DebuffZones;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_241;
import net.minecraft.class_2960;

public class ConfigManager {
    public static Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * These defaults apply until a file loads. Both zones share a dimension and center: the first
     * gives slowness beyond 1000, and the second adds 0.75 to difficulty beyond 1250 and honours
     * the regeneration bypass.
     */
    public static List<Zone> ZONES = List.of(
            new Zone(class_1937.field_25179.method_29177(), class_241.field_1340, Zone.DistanceType.SQUARE, 1000f, List.of(
                    new Zone.EffectInstance(class_2960.method_60656("slowness"), 1, 10, true, false, true)
            ), 0, 0, false),
            new Zone(class_1937.field_25179.method_29177(), class_241.field_1340, Zone.DistanceType.SQUARE, 1250f, List.of(), 1, 0.75f, true)
    );

    private static final File file = FabricLoader.getInstance().getConfigDir().resolve("debuffzones.json").toFile();

    public static void load() {
        try (FileReader reader = new FileReader(file)) {
            JsonObject object = GSON.fromJson(reader, JsonObject.class);
            JsonArray zones = object.getAsJsonArray("zones");
            List<Zone> parsedZones = new ArrayList<>();
            zones.forEach((element -> {
                if (!element.isJsonObject()) throw new RuntimeException("Found non-object element in zone array!");
                parsedZones.add(Zone.createFromJson(element.getAsJsonObject()));
            }));
            // The list is swapped only after every element has parsed, so one bad entry leaves the
            // previous list in place.
            ZONES = parsedZones;
        } catch (FileNotFoundException ignored) {
            DebuffZones.LOGGER.info("Zones file doesn't exist yet, writing defaults.");
            save();
        } catch (IOException e) {
            DebuffZones.LOGGER.error("Error while loading zones file!", e);
        } catch (RuntimeException e) {
            // Covers malformed JSON, a missing zones array and bad zone fields such as an unknown
            // distance type.
            DebuffZones.LOGGER.error("Error while parsing zones file!", e);
        }
    }

    public static void save() {
        JsonObject root = new JsonObject();
        JsonArray zoneArray = new JsonArray(ZONES.size());
        ZONES.forEach((zone) -> zoneArray.add(zone.toJson()));
        root.add("zones", zoneArray);
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(root, writer);
        } catch (IOException e) {
            DebuffZones.LOGGER.error("Error while writing zones file!", e);
        }
    }
}
