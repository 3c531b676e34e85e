/*
 * Singleton whose only instance is built when the nested Holder class is first initialized, and
 * read through getInstance.
 */
package app.url;

public final class SharedInstance {

    private SharedInstance() {
    }

    SharedInstance(byte b) {
        this();
    }

    public static final class Holder {

        private static final SharedInstance instance = new SharedInstance((byte) 0);

        public static SharedInstance getInstance() {
            return instance;
        }
    }
}
