package ia.util;

/** The "furniture_sit" interaction of a furniture item: players can sit on it. */
public class FurnitureSitConfig {
    private final double height;
    private final boolean sitCentered;

    /**
     * @param height      how high above the furniture's base a sitting player's seat is
     * @param sitCentered players sit on the furniture's centre, not on the block they clicked
     */
    public FurnitureSitConfig(double height, boolean sitCentered) {
        this.height = height;
        this.sitCentered = sitCentered;
    }

    public double getHeight() {
        return height;
    }

    public boolean isSitCentered() {
        return sitCentered;
    }
}
