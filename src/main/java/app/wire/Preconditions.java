/*
 * Package-private null check delegating to Objects.requireNonNull, with name as the exception
 * message.
 */
package app.wire;

import java.util.Objects;

final class Preconditions {
    static void checkNotNull(Object ref, String name) {
        Objects.requireNonNull(ref, name);
    }
}
