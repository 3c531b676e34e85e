/*
 * Counts a string as blank when it is null or trim() leaves nothing, so "  \t" is blank.
 */
package app.util.random;

import java.util.Random;

public class StringUtils {
    private static final Random random = new Random( System.currentTimeMillis() );


    public static boolean isBlank( String str ) {
        return str == null || str.trim().length() == 0;
    }
}
