package app.wire;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

/**
 * A message that travels through a Parcel as its encoded bytes, with no field-by-field parceling.
 */
public abstract class ParcelableMessage<M extends ProtoMessage<M, B>, B extends ProtoMessage.Builder<M, B>>
        extends ProtoMessage<M, B> implements Parcelable {
    protected ParcelableMessage(ProtoAdapter<M> adapter, ByteString unknownFieldSet) {
        super(adapter, unknownFieldSet);
    }

    /**
     * Returns a {@link Parcelable.Creator} instance that uses {@code adapter} to decode the
     * receiver.
     */
    public static <E> Parcelable.Creator<E> newCreator(ProtoAdapter<E> adapter) {
        return new MessageCreator<>(adapter);
    }

    /**
     * Writes the serialized representation to the {@code out} parcel.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Writes one byte array, which createFromParcel reads back with createByteArray. The two
        // calls must stay paired. flags is ignored.
        out.writeByteArray(toByteArray());
    }

    @Override
    public final int describeContents() {
        // Holds no file descriptors.
        return 0;
    }

    private static final class MessageCreator<E> implements Parcelable.Creator<E> {
        private final ProtoAdapter<E> adapter;

        MessageCreator(ProtoAdapter<E> adapter) {
            this.adapter = adapter;
        }

        @Override
        public E createFromParcel(Parcel in) {
            try {
                // Parcelable.Creator cannot throw checked exceptions, so a decode failure is
                // rethrown unchecked.
                return adapter.decode(in.createByteArray());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public E[] newArray(int size) {
            // Takes the adapter's type (through Wire's own creator) so the array has the real runtime
            // component type and not Object[].
            return AndroidMessage.newCreator(adapter).newArray(size);
        }
    }
}
