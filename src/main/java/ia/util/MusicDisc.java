package ia.util;

/** The "music_disc" behaviour of an item: the name shown while it plays, and the sound it plays. */
public class MusicDisc {
    public final String name;
    public final String sound;

    /**
     * Both values are kept as given; null is not checked.
     */
    public MusicDisc(String name, String sound) {
        this.name = name;
        this.sound = sound;
    }
}
