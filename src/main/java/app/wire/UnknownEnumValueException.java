package app.wire;

/**
 * Thrown by EnumAdapter.decode for a number that names no constant of the enum (Wire's own
 * EnumConstantNotFoundException cannot be made outside its package).
 */
public final class UnknownEnumValueException extends IllegalArgumentException {
    public final int value;

    public UnknownEnumValueException(int value, Class<?> type) {
        super("Unknown enum tag " + value + " for " + type.getCanonicalName());
        this.value = value;
    }
}
