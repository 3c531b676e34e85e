package app.wire;

import java.io.IOException;

/**
 * A base implementation of {@link ProtoAdapter} for {@link ProtoEnum} values, encoded as varints.
 */
public abstract class EnumAdapter<E extends ProtoEnum> extends ProtoAdapter<E> {
    protected EnumAdapter(Class<E> enumClass) {
        super(WireType.VARINT, enumClass);
    }

    @Override
    public final E decode(ProtoReader reader) throws IOException {
        // Any int that fromValue does not map makes decode throw instead of returning null.
        int intValue = reader.readInt32();
        E enumValue = fromValue(intValue);
        if (enumValue == null) {
            throw new UnknownEnumValueException(intValue, this.type);
        }
        return enumValue;
    }

    @Override
    public final void encode(ProtoWriter writer, E value) throws IOException {
        // encodedSize must size the same value written here, or the length prefixes of enclosing
        // messages will not match the bytes.
        writer.writeInt32(value.getValue());
    }

    @Override
    public final int encodedSize(E value) {
        return ProtoWriter.computeVarintSize(value.getValue());
    }

    /**
     * Return the constant for {@code value} or null.
     */
    protected abstract E fromValue(int value);
}
