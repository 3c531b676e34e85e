/*
 * Rejects a null Context by throwing a SearchException; both search tasks call it before building
 * any request.
 */
package app.auth.loader;

import android.content.Context;

import app.district.config.SearchException;

public final class ContextChecker {
    private ContextChecker() {
    }

    public static void check(Context context) throws SearchException {
        if (context == null) {
            throw new SearchException("无效的参数 - IllegalArgumentException");
        }
    }
}
