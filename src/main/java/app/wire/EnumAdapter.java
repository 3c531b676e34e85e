/*
 * Maps enum constants to and from 32-bit varints: decode reads the number and asks the subclass's
 * fromValue for its constant, encode writes getValue, and encodedSize measures that value as
 * UINT32 would.
 */
package app.wire;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.WireEnum;

import java.io.IOException;

/**
 * A base implementation of {@link ProtoAdapter} for {@link ProtoEnum} values, encoded as varints.
 */
public abstract class EnumAdapter<E extends WireEnum> extends ProtoAdapter<E> {
    private final Class<E> type;

    protected EnumAdapter(Class<E> enumClass) {
        super(FieldEncoding.VARINT, enumClass);
        this.type = enumClass;
    }

    @Override
    public final E decode(ProtoReader reader) throws IOException {
        int intValue = reader.readVarint32();
        E enumValue = fromValue(intValue);
        // A number with no constant becomes an exception carrying the number and the enum class,
        // never a null result.
        if (enumValue == null) {
            throw new UnknownEnumValueException(intValue, this.type);
        }
        return enumValue;
    }

    @Override
    public final void encode(ProtoWriter writer, E value) throws IOException {
        writer.writeVarint32(value.getValue());
    }

    @Override
    public final int encodedSize(E value) {
        // Must agree with the bytes encode writes, since sizes feed enclosing length prefixes.
        return ProtoAdapter.UINT32.encodedSize(value.getValue());
    }

    /**
     * Return the constant for {@code value} or null.
     */
    protected abstract E fromValue(int value);
}
