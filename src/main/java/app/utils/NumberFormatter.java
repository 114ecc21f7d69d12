/*
 * A single static helper that shortens counts for display.
 */
package app.utils;

/**
 * Short text of a count: below a thousand as it is, else in K, M or B with at most one decimal,
 * cut rather than rounded (25000 is 25K, 1250000 is 1.2M).
 */
public final class NumberFormatter {
    private static final String[] UNITS = {"K", "M", "B"};

    public static String format(int number) {
        // Negative counts also fall here and print unchanged.
        if (number < 1000) {
            return String.valueOf(number);
        }
        long divisor = 1000;
        int unit = 0;
        while (unit < UNITS.length - 1 && number >= divisor * 1000) {
            divisor *= 1000;
            unit++;
        }
        // Multiplying as long keeps number * 10 within range; 1250000 * 10 / 1000000 gives 12
        // tenths, printed 1.2M.
        long tenths = number * 10L / divisor;
        return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : tenths / 10 + "." + tenths % 10) + UNITS[unit];
    }
}
