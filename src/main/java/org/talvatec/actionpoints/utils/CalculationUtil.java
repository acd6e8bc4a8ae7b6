/*
 * Checks whether text parses as a Java int, so null, decimals and out-of-range numbers give false.
 */
package org.talvatec.actionpoints.utils;

public class CalculationUtil {

    private CalculationUtil() {}

    public static boolean isInteger(String text) {
        try {
            Integer.parseInt(text);

            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
