// Stand-in for Paper 1.19.2's per-world configuration (a server internal): the anti-xray switch.
package io.papermc.paper.configuration;

public class WorldConfiguration {
    public final Anticheat anticheat = new Anticheat();

    public static class Anticheat {
        public final AntiXray antiXray = new AntiXray();

        public static class AntiXray {
            public boolean enabled;
        }
    }
}
