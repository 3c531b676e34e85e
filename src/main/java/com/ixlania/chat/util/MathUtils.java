/*
 * Rounds a value up to a power of the base using floating-point logarithms. For value 10 and base
 * 2, the exponent is 3, 8 does not equal 10, so the result is 16.
 */
package com.ixlania.chat.util;

public class MathUtils {
    public static int roundUpToPower(int value, int base) {
        double logValue = logBase(value, base);
        int exponent = (int) logValue;
        return Math.pow(base, exponent) == value ? value : (int) Math.pow(base, exponent + 1);
    }

    public static double logBase(int value, int base) {
        return Math.log(value) / Math.log(base);
    }
}
