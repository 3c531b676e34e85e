/*
 * Rejects null through Objects.requireNonNull, which throws NullPointerException and otherwise
 * returns its argument unchanged.
 */
package app.util.function;

import java.util.Objects;

public final class Preconditions {


    public static <T> T checkNotNull( T obj ) {
        return Objects.requireNonNull( obj );
    }

}
