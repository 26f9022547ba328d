/*
 * Loads the zone list once at startup, then at the start of every world tick checks each player
 * the tick's argument lists against every configured zone and applies that zone's effects and
 * damage to the players inside it.
 */
package lol.sylvie.debuffzones;

import lol.sylvie.debuffzones.config.ConfigManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DebuffZones implements ModInitializer {
    public static final String MOD_ID = "debuffzones";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ConfigManager.load();
        ServerTickEvents.START_WORLD_TICK.register((server) -> {
            server.method_18456().forEach((player) -> {
                ConfigManager.ZONES.forEach((zone) -> {
                    // Zones for another dimension are skipped before any position test is made.
                    if (!player.method_51469().method_27983().method_29177().equals(zone.getDimension())) return;
                    if (zone.isInZone(player)) {
                        zone.apply(player);
                    }
                });
            });
        });
    }
}
