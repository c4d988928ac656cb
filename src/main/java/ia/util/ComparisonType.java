package ia.util;

/** How a HUD value is compared with a trigger's threshold. */
public enum ComparisonType {
    LESS_EQUAL {
        @Override
        public boolean test(float value, float threshold) {
            return value <= threshold;
        }
    };

    public abstract boolean test(float value, float threshold);
}
