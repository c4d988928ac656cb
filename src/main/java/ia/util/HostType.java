package ia.util;

/** Where players download the resource pack from. */
public enum HostType {
    /** Not sent to players: the server owner hosts it by other means. */
    NO("no-host"),
    /** Sent to players from a URL where the owner uploads the zip. */
    EXTERNAL_HOST("external-host");

    private final String name;

    HostType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
