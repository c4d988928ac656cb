// Stand-in for the server API (Paper, 1.19 and later): a world's Paper settings.
package io.papermc.paper.configuration;

public class WorldConfiguration {
    public Anticheat anticheat = new Anticheat();

    public static class Anticheat {
        public AntiXray antiXray = new AntiXray();
    }

    public static class AntiXray {
        public boolean enabled;
    }
}
