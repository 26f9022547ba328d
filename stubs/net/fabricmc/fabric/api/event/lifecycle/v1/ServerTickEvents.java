// Stand-in for Fabric API's server tick events; the stand-in server calls them.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;

public final class ServerTickEvents {
    public static final Event<StartWorldTick> START_WORLD_TICK = new Event<>();

    public interface StartWorldTick {
        void onStartTick(class_3218 world);
    }
}
