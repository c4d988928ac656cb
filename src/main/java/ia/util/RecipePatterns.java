/*
 * Fits a crafting shape of at most two rows to a fixed table of templates and, when one fits, cuts
 * each row to two columns. shrinkShape and findPattern both left-pad a copy of the rows with x
 * through padRows, then walk the table in order and take the first template whose x cells line up
 * with the padded rows. shrinkShape returns the cut rows and findPattern the template itself. The
 * static block fills the table once, and every template there has two rows of three cells.
 */
package ia.util;

import java.util.ArrayList;
import java.util.List;

public class RecipePatterns {
    /**
     * Searched in insertion order, so an earlier template wins when several fit.
     */
    static List patterns = new ArrayList<>();

    // left-pads short rows with "x" to a width of three
    public static void padRows(String[] rows) {
        for(int i = 0; i < rows.length; ++i) {
            String[] chars = rows[i].split("");
            if (chars.length == 2) {
                rows[i] = "x" + rows[i];
            } else if (chars.length == 1) {
                rows[i] = "xx" + rows[i];
            }
        }

    }

    public static String[] shrinkShape(String[] craft) {
        // More than two rows give null at once; a single row can never fit because every template
        // has two rows.
        if (craft.length > 2) {
            return null;
        } else {
            // Padding runs on a clone so the caller's array keeps its rows.
            String[] pCraft = (String[])craft.clone();
            padRows(pCraft);

            label72:
            for(int i = 0; i < patterns.size(); ++i) {
                RecipePattern pattern = (RecipePattern)patterns.get(i);
                if (pattern.pattern.length == pCraft.length) {
                    for(int r = 0; r < pattern.pattern.length; ++r) {
                        // A row whose length differs from the template row is not compared at all
                        // and so never rejects the template.
                        if (pattern.pattern[r].length() == pCraft[r].length()) {
                            String[] patternRow = pattern.pattern[r].split("");
                            String[] craftRow = pCraft[r].split("");

                            for(int c = 0; c < craftRow.length; ++c) {
                                // skip this pattern when exactly one of the two cells is "x"
                                if ((!patternRow[c].equals("x") || !craftRow[c].equals("x")) && (!patternRow[c].equals("x") && craftRow[c].equals("x") || !craftRow[c].equals("x") && patternRow[c].equals("x"))) {
                                    continue label72;
                                }
                            }
                        }
                    }

                    // Keeps two of three columns per row: a mirrored template drops column 0, any
                    // other drops column 2. E.g. rows a and b pad to xxa and xxb, first fit the
                    // mirrored xxo/xxo template, and become xa and xb.
                    String[] newCraft = new String[]{"", ""};
                    RecipePattern matched = (RecipePattern)patterns.get(i);
                    int newR = 0;

                    for(int r = 0; r < 2; ++r) {
                        String[] row = pCraft[r].split("");

                        for(int cx = 0; cx < row.length; ++cx) {
                            if ((!matched.mirrored || cx != 0) && (matched.mirrored || cx != 2)) {
                                newCraft[newR] = newCraft[newR] + row[cx];
                            }
                        }

                        ++newR;
                    }

                    return newCraft;
                }
            }

            return null;
        }
    }

    /**
     * Same rejection test as shrinkShape but returns the fitting template, e.g. rows ab and cd pad
     * to xab and xcd, which only the last template, xoo/xoo, fits.
     */
    public static RecipePattern findPattern(String[] craft) {
        if (craft.length > 2) {
            return null;
        } else {
            String[] pCraft = (String[])craft.clone();
            padRows(pCraft);

            label72:
            for(int i = 0; i < patterns.size(); ++i) {
                RecipePattern pattern = (RecipePattern)patterns.get(i);
                if (pattern.pattern.length == pCraft.length) {
                    for(int r = 0; r < pattern.pattern.length; ++r) {
                        if (pattern.pattern[r].length() == pCraft[r].length()) {
                            String[] patternRow = pattern.pattern[r].split("");
                            String[] craftRow = pCraft[r].split("");

                            for(int c = 0; c < craftRow.length; ++c) {
                                if ((!patternRow[c].equals("x") || !craftRow[c].equals("x")) && (!patternRow[c].equals("x") && craftRow[c].equals("x") || !craftRow[c].equals("x") && patternRow[c].equals("x"))) {
                                    continue label72;
                                }
                            }
                        }
                    }

                    return (RecipePattern)patterns.get(i);
                }
            }

            return null;
        }
    }

    static {
        // A template x needs an x in the padded shape at that cell, and an o accepts any other
        // character there.
        patterns.add(new RecipePattern(false, new String[]{"xox", "oxx"}));
        patterns.add(new RecipePattern(true, new String[]{"xxo", "xox"}));
        patterns.add(new RecipePattern(false, new String[]{"oxx", "xox"}));
        patterns.add(new RecipePattern(true, new String[]{"xox", "xxo"}));
        patterns.add(new RecipePattern(false, new String[]{"oxx", "oxx"}));
        patterns.add(new RecipePattern(true, new String[]{"xox", "xox"}));
        patterns.add(new RecipePattern(true, new String[]{"xxo", "xxo"}));
        patterns.add(new RecipePattern(false, new String[]{"oxx", "xxx"}));
        patterns.add(new RecipePattern(true, new String[]{"xox", "xxx"}));
        patterns.add(new RecipePattern(true, new String[]{"xxo", "xxx"}));
        patterns.add(new RecipePattern(false, new String[]{"xxx", "oxx"}));
        patterns.add(new RecipePattern(true, new String[]{"xxx", "xox"}));
        patterns.add(new RecipePattern(true, new String[]{"xxx", "xxo"}));
        patterns.add(new RecipePattern(false, new String[]{"oox", "xxx"}));
        patterns.add(new RecipePattern(true, new String[]{"xoo", "xxx"}));
        patterns.add(new RecipePattern(false, new String[]{"xxx", "oox"}));
        patterns.add(new RecipePattern(true, new String[]{"xxx", "xoo"}));
        patterns.add(new RecipePattern(false, new String[]{"oox", "oox"}));
        patterns.add(new RecipePattern(true, new String[]{"xoo", "xoo"}));
    }
}
