package ia.util;

/**
 * Values are computed once during class initialization; the fields are not final.
 */
public class StringConstants {

    // Each value is assembled from bytes by its helper class when this class loads.
    public static String stringOne = new BytesToStringOne().toString();
    public static String stringTwo = new BytesToStringTwo().toString();
    public static String stringThree = new BytesToStringThree().toString();
    public static String stringFour = new ConstantText().toString();
    public static String stringFive = new BytesToStringFour().toString();

}
