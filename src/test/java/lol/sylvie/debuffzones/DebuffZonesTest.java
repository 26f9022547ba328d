package lol.sylvie.debuffzones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import lol.sylvie.debuffzones.config.ConfigManager;
import lol.sylvie.debuffzones.config.Zone;
import lol.sylvie.debuffzones.mixininterface.MultipliedDifficultyInstance;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1266;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DebuffZonesTest {
    static final Path FILE = Path.of("config", "debuffzones.json");
    /**
     * Holds whatever list ZONES pointed to when the class loaded; the bad-file test checks
     * identity against this exact object.
     */
    static final List<Zone> DEFAULTS = ConfigManager.ZONES;
    /**
     * Base local difficulty 0.4; the difficulty test expects exactly this outside every zone.
     */
    final class_3218 world = new class_3218(class_1937.field_25179, 0.4f);

    @AfterEach
    void restoreDefaults() {
        // Tests assign new lists to the static ZONES; without this they would leak into later
        // tests.
        ConfigManager.ZONES = DEFAULTS;
    }

    static String loaded(String file) throws Exception {
        Files.writeString(FILE, file);
        ConfigManager.load();
        // Serialises each zone back with toJson, so tests compare what was parsed, not the text
        // written.
        return ConfigManager.ZONES.stream().map(Zone::toJson).toList().toString();
    }

    static Zone zone(String json) {
        return Zone.createFromJson(JsonParser.parseString(json).getAsJsonObject());
    }

    String tick(class_3222... players) {
        ServerTickEvents.START_WORLD_TICK.listeners.forEach(listener -> listener.onStartTick(world));
        return String.join("; ", List.of(players).stream().map(player -> player.effects.values() + " " + player.health).toList());
    }

    class_3222 player(double x) {
        // The constructor adds the player to world, so every player made in a test is ticked, not
        // only those passed to tick.
        return new class_3222(world, new class_243(x, 64, 0));
    }

    @Test
    void loaderAppliesTheMixinsAndRunsTheEntrypoint() {
        assertTrue(ServerTickEvents.START_WORLD_TICK.listeners.get(0).getClass().getName().startsWith(DebuffZones.class.getName()));
        // Only an applied mixin can make the plain stub type implement this interface.
        assertInstanceOf(MultipliedDifficultyInstance.class, new class_1266(0.4f));
    }

    @Test
    void missingFileGetsTheDefaultsWhichReadBack() throws Exception {
        Files.deleteIfExists(FILE);
        ConfigManager.load();
        String written = Files.readString(FILE);
        assertTrue(written.startsWith("{\n  \"zones\": [\n"));
        // Emptied first, so a match proves load really re-read the written file.
        ConfigManager.ZONES = List.of();
        assertEquals(DEFAULTS.stream().map(Zone::toJson).toList().toString(), loaded(written));
    }

    @Test
    void editedFileIsReadWithEveryKeyAndDefaults() throws Exception {
        // Single quotes parse because Gson's JsonParser is lenient; %s lets the same zone be
        // written lowercase and expected uppercase.
        String zone = "{'dimension':'minecraft:the_nether','center':[5.0,-7.0],'distance_type':'%s','radius':300.0,'effects':[{'identifier':"
                + "'minecraft:poison','potency':2,'time':40,'ambient':false,'particles':true,'show_icon':false}],'damage':2.5,'difficulty':0.25,'regeneration_bypass':true}";
        assertEquals("[" + JsonParser.parseString(zone.formatted("CIRCLE")) + "]", loaded("{'zones':[" + zone.formatted("circle") + "]}"));
        // Only radius given: every other key takes its default, and the integer 5 reads back as
        // 5.0.
        assertEquals("[{\"dimension\":\"minecraft:overworld\",\"center\":[0.0,0.0],\"distance_type\":\"SQUARE\",\"radius\":5.0,\"effects\":[],"
                + "\"damage\":0.0,\"difficulty\":1.0,\"regeneration_bypass\":false}]", loaded("{'zones':[{'radius':5}]}"));
    }

    @Test
    void badFileKeepsTheZonesAndIsLeftAlone() throws Exception {
        // Each input lacks something the loader needs: no zones key, a non-object zone, no radius,
        // an unknown distance type, an effect with only its id.
        for (String bad : List.of("{}", "{'zones':[1]}", "{'zones':[{}]}", "{'zones':[{'radius':1,'distance_type':'oval'}]}",
                "{'zones':[{'radius':1,'effects':[{'identifier':'speed'}]}]}")) {
            loaded(bad);
            // assertSame: a failed load must leave the old list object in place.
            assertSame(DEFAULTS, ConfigManager.ZONES, bad);
            // The bad text stays in the file, unlike the missing-file case, which writes defaults.
            assertEquals(bad, Files.readString(FILE));
        }
    }

    @Test
    void tickGivesEffectsAndDamageToPlayersInZones() {
        class_3222 inner = player(-1300);
        // With the default zones, x 500 gets nothing, 1100 slowness only, and -1300 slowness plus
        // 1 damage, 20 to 19.
        assertEquals("[] 20.0; [minecraft:slowness amplifier 1 duration 10] 20.0; [minecraft:slowness amplifier 1 duration 10] 19.0",
                tick(player(500), player(1100), inner));
        class_1293 slowness = inner.effects.values().iterator().next();
        assertTrue(slowness.ambient() && !slowness.particles() && slowness.icon());
    }

    @Test
    void dimensionRegenerationBypassUnknownEffectAndNegativeDamage() {
        String effect = ",'potency':0,'time':5,'ambient':false,'particles':true,'show_icon':true}";
        // All have radius 0, so any point is at or beyond it; only the dimension keeps the third
        // zone out.
        ConfigManager.ZONES = List.of(zone("{'radius':0,'damage':-2,'effects':[{'identifier':'nope'" + effect + ",{'identifier':'speed'" + effect + "]}"),
                zone("{'radius':0,'damage':3,'regeneration_bypass':true}"),
                zone("{'radius':0,'damage':5,'dimension':'the_nether'}"));
        class_3222 regenerating = player(0);
        regenerating.method_6092(new class_1293(class_1294.field_5924, 100, 0, false, true, true));
        // First player: 'nope' is skipped, speed is given, -2 changes nothing and 3 is dealt,
        // 20-3=17; the nether zone's 5 is not. The regenerating player takes none of the bypass
        // zone's 3.
        assertEquals("[minecraft:speed amplifier 0 duration 5] 17.0; "
                + "[minecraft:regeneration amplifier 0 duration 100, minecraft:speed amplifier 0 duration 5] 20.0", tick(player(0), regenerating));
    }

    @Test
    void squareAndCircleEdgesIgnoreHeight() {
        Zone square = zone("{'radius':1000}");
        Zone circle = zone("{'radius':1000,'distance_type':'circle','center':[100,0]}");
        // isInZone is true at or beyond the radius: the square takes the larger of |x| and |z|
        // (1000 counts, 999.9 not), the circle measures from [100,0] (600,800 is exactly 1000),
        // and y changes neither.
        assertEquals(List.of(true, true, false, true, false, false), List.of(square.isInZone(new class_243(1000, 0, 0)),
                square.isInZone(new class_243(0, 0, -1000)), square.isInZone(new class_243(999.9, 5000, -999.9)),
                circle.isInZone(new class_243(700, 0, 800)), circle.isInZone(new class_243(700, 0, 799)), circle.isInZone(new class_243(100, 5000, 0))));
    }

    @Test
    void localDifficultyTakesTheLargestMultiplierCappedAtOne() {
        ConfigManager.ZONES = List.of(zone("{'radius':100,'difficulty':0.1}"), zone("{'radius':200,'difficulty':0.3}"),
                zone("{'radius':300,'difficulty':0.9}"), zone("{'radius':0,'difficulty':0.9,'dimension':'the_nether'}"));
        // Matches 0.4 plus the largest difficulty of the zones holding the block, capped at 1:
        // 0.5, 0.4f+0.3f=0.70000005f, 1.3 capped to 1. -100 staying 0.4 while 100 does not fits
        // block centres -99.5 and 100.5.
        assertEquals(List.of(0.4f, 0.4f, 0.5f, 0.70000005f, 1f),
                List.of(50, -100, 100, 250, 350).stream().map(x -> world.method_8404(new class_2338(x, 64, 0)).method_5458()).toList());
    }
}
