/*
 * A limit whose checkSelf returns the boolean fixed at construction.
 */
package app.archive.unzip;

public final class FlagLimit extends UploadLimit {

    public FlagLimit(boolean flag) {
        super();
        this.flag = flag;
    }

    @Override
    protected final boolean checkSelf() {
        return this.flag;
    }

    private boolean flag;
}
