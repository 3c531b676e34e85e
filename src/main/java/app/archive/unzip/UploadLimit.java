package app.archive.unzip;

/**
 * Chains limits through next: isAllowed asks the next limit first and returns false early, and by
 * default consume and report pass along the chain. Subclasses add their own rule in checkSelf.
 */
public abstract class UploadLimit {
    public int getLimit() {
        return Math.min(Integer.MAX_VALUE, null != next ? next.getLimit() : Integer.MAX_VALUE);
    }

    public void consume(int n) {
        if (null != next) {
            next.consume(n);
        }
    }

    public void report(boolean allow) {
        if (null != next) {
            next.report(allow);
        }
    }

    public final boolean isAllowed() {
        if (null != next && !next.isAllowed()) {
            return false;
        }
        return checkSelf();
    }

    protected abstract boolean checkSelf();

    public UploadLimit() {

    }

    public UploadLimit(UploadLimit next) {
        this.next = next;
    }
    UploadLimit next;
}
