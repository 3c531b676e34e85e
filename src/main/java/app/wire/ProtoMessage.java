/*
 * Base for protobuf messages that keeps the adapter used to encode them and the raw bytes of
 * unrecognised fields; toByteArray serialises through that adapter. The nested Builder collects
 * unknown fields by opening a buffer and writer on the first addField, seeded with bytes already
 * held. build drains that buffer back into a ByteString. Every instance field is transient, so
 * Java serialization carries none of this state.
 */
package app.wire;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;

import okio.Buffer;
import okio.ByteString;

import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;

public abstract class ProtoMessage<M extends ProtoMessage<M, B>, B extends ProtoMessage.Builder<M, B>>
        implements Serializable {
    private final transient ByteString unknownFields;
    private final transient ProtoAdapter<M> adapter;
    transient int cachedSize = 0;
    protected transient int cachedHashCode = 0;

    protected ProtoMessage(ProtoAdapter<M> adapter, ByteString unknownFields) {
        Objects.requireNonNull(adapter, "adapter == null");
        Objects.requireNonNull(unknownFields, "unknownFields == null");
        this.adapter = adapter;
        this.unknownFields = unknownFields;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public final byte[] toByteArray() {
        return ((ProtoAdapter) adapter).encode(this);
    }

    /**
     * Returns the unknown fields of this message, or an empty set when none are held.
     */
    public final ByteString getUnknownFields() {
        // The constructor rejects null, but a transient field comes back null after Java
        // deserialization, which this turns into an empty set.
        return unknownFields != null ? unknownFields : ByteString.EMPTY;
    }

    public static abstract class Builder<M extends ProtoMessage<M, B>, B extends Builder<M, B>> {
        transient ByteString unknownFieldSet = ByteString.EMPTY;
        transient Buffer buffer;
        transient ProtoWriter writer;

        protected Builder() {
        }

        /**
         * Initializes the fields for this builder
         */
        private void ensureWriter() {
            if (buffer == null) {
                buffer = new Buffer();
                writer = new ProtoWriter(buffer);
                try {
                    // Bytes already held are written first so added fields are appended after
                    // them; from then on the buffer owns them.
                    writer.writeBytes(unknownFieldSet);
                } catch (IOException e) {
                    throw new AssertionError();
                }
                unknownFieldSet = ByteString.EMPTY;
            }
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        public final Builder<M, B> addField(int fieldNumber, FieldEncoding wireType, Object value) {
            ensureWriter();
            // The adapter is chosen by wire encoding alone, so value must be of that adapter's
            // Java type.
            try {
                ((ProtoAdapter) wireType.rawProtoAdapter()).encodeWithTag(writer, fieldNumber, value);
            } catch (IOException e) {
                throw new AssertionError();
            }
            return this;
        }

        /**
         * Returns the collected unknown fields and releases the buffer and writer.
         */
        public final ByteString build() {
            if (buffer != null) {
                // Reading drains the buffer; with buffer set to null, a later addField reseeds a
                // new buffer from this result, so building more than once accumulates.
                unknownFieldSet = buffer.readByteString();
                buffer = null;
                writer = null;
            }
            return unknownFieldSet;
        }
    }
}
