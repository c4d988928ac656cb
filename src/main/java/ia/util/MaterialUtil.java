package ia.util;

public class MaterialUtil {

    /**
     * The constant of an enum with exactly this name, or def if there is none.
     */
    public static <E extends Enum<E>> E getEnumValue(String name, Class<E> enumClass, E def) {
        if (name == null) {
            return def;
        }
        try {
            return Enum.valueOf(enumClass, name);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    public static <E extends Enum<E>> boolean isEnumValue(String name, Class<E> enumClass) {
        return getEnumValue(name, enumClass, null) != null;
    }
}
