// Stand-in for the game's dedicated server, started by the stand-in loader; the README gives its arguments.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class Main {
    /**
     * Unlike the game's server: args[0] is base difficulty, args[1] the tick count, each later
     * argument a player x,y,z with optional dimension and ,regeneration; only tick listeners run.
     */
    public static void main(String[] args) {
        Map<class_2960, class_3218> worlds = new HashMap<>();
        class_3222[] players = new class_3222[args.length];
        for (int i = 2; i < args.length; i++) {
            String[] parts = (args[i] + ",overworld").replace(",regeneration", "").split(",");
            class_3218 world = worlds.computeIfAbsent(class_2960.method_60654(parts[3]), id -> new class_3218(class_5321.method_29179(class_7924.field_41223, id), Float.parseFloat(args[0])));
            players[i] = new class_3222(world, new class_243(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2])));
            if (args[i].endsWith(",regeneration")) players[i].method_6092(new class_1293(class_1294.field_5924, 1000000, 0, false, true, true));
        }
        for (int tick = Integer.parseInt(args[1]); tick > 0; tick--) {
            worlds.values().forEach(world -> ServerTickEvents.START_WORLD_TICK.listeners.forEach(listener -> listener.onStartTick(world)));
        }
        for (int i = 2; i < args.length; i++) {
            class_243 pos = players[i].method_30950(0);
            class_2338 block = new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
            System.out.println(args[i] + ": effects " + players[i].effects.values() + ", health " + players[i].health
                    + ", local difficulty " + players[i].method_51469().method_8404(block).method_5458());
        }
    }
}
