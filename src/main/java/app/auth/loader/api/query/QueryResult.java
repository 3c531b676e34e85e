/*
 * A Parcelable query result that travels between components. CREATOR rebuilds it through the
 * Parcel constructor, which must read back exactly what writeToParcel writes, in the same order.
 */
package app.auth.loader.api.query;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a query; it travels in the message bundle under "result".
 */
public class QueryResult implements Parcelable {
    public QueryResult() {
    }

    protected QueryResult(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * The platform looks up a public static field with exactly this name to unparcel the class.
     */
    public static final Creator<QueryResult> CREATOR = new Creator<QueryResult>() {
        @Override
        public QueryResult createFromParcel(Parcel source) {
            return new QueryResult(source);
        }

        @Override
        public QueryResult[] newArray(int size) {
            return new QueryResult[size];
        }
    };
}
