package app.util;

import java.text.DecimalFormat;

/**
 * Shared number formats.
 */
public class NumberFormats {
    /** Up to two decimals, e.g. 3.14159 gives "3.14" and 2.0 gives "2". */
    public static final DecimalFormat decimal = new DecimalFormat("0.##");
}
