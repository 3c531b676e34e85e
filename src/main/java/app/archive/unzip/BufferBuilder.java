/*
 * Serializes FlatBuffers-format tables, vectors and strings back to front into a little-endian
 * byte buffer. head starts at capacity and every write moves it down, so offsets are counted from
 * the buffer's end and stay valid when growBuffer doubles the buffer and copies the old bytes to
 * its top. prepare pads and grows before each aligned write, and the raw prepend helpers assume
 * that space is already reserved. Tables go startObject, slot adds, endTable; vectors go
 * startVector, element adds, endVector; the nested flag keeps the two from overlapping. finish
 * writes the root offset, after which toBytes may read the result.
 */
package app.archive.unzip;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.util.Arrays;

public class BufferBuilder {
    private static final boolean assertionsOff;
    static final Charset UTF8;
    ByteBuffer buffer;
    CharsetEncoder utf8Encoder;
    /**
     * Offset at startObject, used by endTable to work out the table's inline size.
     */
    int objectStart;
    ByteBuffer encodeBuffer;
    /**
     * Index of the first written byte; serialized data occupies head up to capacity.
     */
    int head;
    boolean nested;
    int vectorElemCount;
    /**
     * Largest alignment requested since reset; finish pads the whole buffer to it.
     */
    int minAlign;
    int vtableCount;
    boolean forceDefaults;
    /**
     * Offset of each field of the open table, indexed by field number; 0 means the field was not
     * written.
     */
    int[] vtable;
    /**
     * Offsets of every vtable written so far, searched by endTable so identical vtables can be
     * shared.
     */
    int[] vtableOffsets;
    int vtableFieldCount;
    boolean finished;

    /**
     * Like the other prepend helpers, moves head down by the value's width and writes there with
     * no alignment and no growth, so a prepare call must have reserved the bytes first.
     */
    private void prependLong(long value) {
        ByteBuffer byteBuffer = this.buffer;
        int position = this.head - 8;
        this.head = position;
        byteBuffer.putLong(position, value);
    }

    private void prependShort(short s) {
        ByteBuffer byteBuffer = this.buffer;
        int position = this.head - 2;
        this.head = position;
        byteBuffer.putShort(position, s);
    }

    private static ByteBuffer growBuffer(ByteBuffer byteBuffer) {
        int capacity = byteBuffer.capacity();
        // The mask covers the top two bits, so a capacity of 2^30 or more is refused because
        // doubling it would overflow int.
        if ((-1073741824 & capacity) != 0) {
            throw new AssertionError("FlatBuffers: cannot grow buffer beyond 2 gigabytes.");
        }
        int newCapacity = capacity << 1;
        ((Buffer) byteBuffer).position(0);
        ByteBuffer grown = allocateLittleEndian(newCapacity);
        ((Buffer) grown).position(newCapacity - capacity);
        grown.put(byteBuffer);
        return grown;
    }

    private void prependByte(byte value) {
        ByteBuffer byteBuffer = this.buffer;
        int position = this.head - 1;
        this.head = position;
        byteBuffer.put(position, value);
    }

    private void prependLongAligned(long v) {
        prepare(8, 0);
        prependLong(v);
    }

    private void prepare(int size, int additionalBytes) {
        if (size > this.minAlign) {
            this.minAlign = size;
        }
        // Zero bytes needed so that, after additionalBytes more, the write is size-aligned: with 5
        // bytes used, size 4 and none extra, -5 & 3 gives 3 padding bytes, reaching 8.
        int padding = ~(((this.buffer.capacity() - this.head) + additionalBytes)) + 1 & size - 1;
        // May grow several times until head has room for padding, the value and the extra bytes.
        while (this.head < padding + size + additionalBytes) {
            int oldBufSize = this.buffer.capacity();
            ByteBuffer newBuf = growBuffer(this.buffer);
            // Existing data moved up by the added capacity, so head moves with it.
            this.head += newBuf.capacity() - oldBufSize;
            this.buffer = newBuf;
        }
        padZeros(padding);
    }

    private void prependBoolean(boolean value) {
        ByteBuffer byteBuffer = this.buffer;
        int position = this.head - 1;
        this.head = position;
        byteBuffer.put(position, (byte) (value ? 1 : 0));
    }

    private void prependShortAligned(short v) {
        prepare(2, 0);
        prependShort(v);
    }

    private int writeByteBuffer(ByteBuffer byteBuffer) {
        int length = byteBuffer.remaining();
        // Written first so that, since the builder prepends, the zero byte ends up right after the
        // string bytes; it is not counted in the vector length.
        addByte((byte) 0);
        startVector(1, length, 1);
        // startVector reserved these bytes; the bulk put copies the whole remaining source into
        // them.
        this.head -= length;
        ((Buffer) this.buffer).position(this.head);
        this.buffer.put(byteBuffer);
        return endVector();
    }

    private void prependBooleanAligned(boolean v) {
        prepare(1, 0);
        prependBoolean(v);
    }

    /**
     * Bytes written so far; every recorded position and returned offset uses this end-relative
     * form.
     */
    private int currentOffset() {
        return this.buffer.capacity() - this.head;
    }

    private byte[] readBytes(int start, int length) {
        checkFinished();
        byte[] bytes = new byte[length];
        ((Buffer) this.buffer).position(start);
        this.buffer.get(bytes);
        return bytes;
    }

    private static ByteBuffer allocateLittleEndian(int capacity) {
        ByteBuffer allocate = ByteBuffer.allocate(capacity);
        allocate.order(ByteOrder.LITTLE_ENDIAN);
        return allocate;
    }

    private void checkFinished() {
        if (!this.finished) {
            throw new AssertionError(
                    "FlatBuffers: you can only access the serialized buffer after it has been finished by FlatBufferBuilder.finish().");
        }
    }

    private void padZeros(int count) {
        for (int i = 0; i < count; i++) {
            ByteBuffer byteBuffer = this.buffer;
            int position = this.head - 1;
            this.head = position;
            byteBuffer.put(position, (byte) 0);
        }
    }

    private void recordField(int field) {
        // Must run right after the field is prepended, so the stored offset points at the field's
        // first byte.
        this.vtable[field] = currentOffset();
    }

    private void checkNotNested() {
        if (this.nested) {
            throw new AssertionError("FlatBuffers: object serialization must not be nested.");
        }
    }

    private void prependInt(int value) {
        ByteBuffer byteBuffer = this.buffer;
        int position = this.head - 4;
        this.head = position;
        byteBuffer.putInt(position, value);
    }

    private void prependIntAligned(int value) {
        prepare(4, 0);
        prependInt(value);
    }

    /**
     * Like every slot method, skips a zero value unless forceDefaults is set, leaving the vtable
     * entry 0 so a reader sees the default.
     */
    public final void addLongSlot(int field, long value) {
        if (this.forceDefaults || value != 0) {
            prependLongAligned(value);
            recordField(field);
        }
    }

    public final int endVector() {
        if (this.nested) {
            this.nested = false;
            // No padding here: startVector's prepare(4, byteSize) left head 4-aligned once exactly
            // byteSize element bytes were added. The returned offset points at this length prefix.
            prependInt(this.vectorElemCount);
            return currentOffset();
        }
        throw new AssertionError("FlatBuffers: endVector called without startVector");
    }

    public int createString(CharSequence charSequence) {
        // Worst-case encoded size; with the JDK UTF-8 encoder's maximum of 3.0 bytes per char, 50
        // chars need 150 bytes.
        int length = (int) (((float) charSequence.length()) * this.utf8Encoder.maxBytesPerChar());
        // The scratch buffer is reused across calls and replaced only when too small, never below
        // 128 bytes.
        if (this.encodeBuffer == null || this.encodeBuffer.capacity() < length) {
            this.encodeBuffer = ByteBuffer.allocate(Math.max(128, length));
        }
        ((Buffer) this.encodeBuffer).clear();
        // endOfInput is true, so the whole sequence is encoded in this one call.
        CoderResult encode = this.utf8Encoder.encode(charSequence instanceof CharBuffer ? (CharBuffer) charSequence : CharBuffer.wrap(charSequence), this.encodeBuffer, true);
        if (encode.isError()) {
            try {
                encode.throwException();
            } catch (CharacterCodingException e) {
                // Malformed input, such as an unpaired surrogate, surfaces as an unchecked Error.
                throw new Error(e);
            }
        }
        ((Buffer) this.encodeBuffer).flip();
        return writeByteBuffer(this.encodeBuffer);
    }

    public BufferBuilder(ByteBuffer byteBuffer) {
        this.minAlign = 1;
        this.vtable = null;
        this.vtableFieldCount = 0;
        this.nested = false;
        this.finished = false;
        this.vtableOffsets = new int[16];
        this.vtableCount = 0;
        this.vectorElemCount = 0;
        this.forceDefaults = false;
        this.utf8Encoder = UTF8.newEncoder();
        reset(byteBuffer);
    }

    /**
     * Clear resets only position and limit; old bytes stay, but with head back at capacity they
     * are overwritten. vtableOffsets keeps its entries, yet a vtableCount of 0 hides them from
     * endTable.
     */
    public final BufferBuilder reset(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        ((Buffer) byteBuffer).clear();
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.minAlign = 1;
        this.head = this.buffer.capacity();
        this.vtableFieldCount = 0;
        this.nested = false;
        this.finished = false;
        this.objectStart = 0;
        this.vtableCount = 0;
        this.vectorElemCount = 0;
        return this;
    }

    public final void addByte(byte value) {
        prepare(1, 0);
        prependByte(value);
    }

    public final void addByteSlot(int field, byte value) {
        if (this.forceDefaults || value != 0) {
            addByte(value);
            recordField(field);
        }
    }

    /**
     * Writes a relative offset to an object already in the buffer; prepare runs first so the
     * distance is computed from the aligned slot.
     */
    public final void addOffset(int offset) {
        prepare(4, 0);
        // assertionsOff is true, so this range check is skipped.
        if (!assertionsOff && offset > currentOffset()) {
            throw new AssertionError();
        }
        // Stores the distance from the slot to the target: at offset 20 with a target at 12 it
        // writes 12, and once the slot sits at 24 the target lies 12 bytes past it.
        prependInt((currentOffset() - offset) + 4);
    }

    public final void addAlignedIntSlot(int field, int value) {
        if (this.forceDefaults || value != 0) {
            prependIntAligned(value);
            recordField(field);
        }
    }

    /**
     * Nested is set so no table or other vector starts until endVector.
     */
    public final void startVector(int elemSize, int elemCount, int alignment) {
        checkNotNested();
        this.vectorElemCount = elemCount;
        int byteSize = elemSize * elemCount;
        // The first prepare makes the length prefix that follows byteSize element bytes 4-aligned;
        // the second aligns the elements themselves.
        prepare(4, byteSize);
        prepare(alignment, byteSize);
        this.nested = true;
    }

    public final void addShortSlot(int field, short value) {
        if (this.forceDefaults || value != 0) {
            prependShortAligned(value);
            recordField(field);
        }
    }

    /**
     * Writes an int placeholder as the table's start, then its vtable, then either reuses an
     * identical earlier vtable or records this one, and patches the placeholder with the vtable
     * distance. Returns the table's offset.
     */
    public final int endTable() {
        if (this.vtable == null || !this.nested) {
            throw new AssertionError("FlatBuffers: endObject called without startObject");
        }
        prependIntAligned(0);
        int vTableOffset = currentOffset();
        for (int i = this.vtableFieldCount - 1; i >= 0; i--) {
            // Reverse order puts field 0 first after the two header shorts; each entry is the
            // field's distance from the table start, or 0 when absent.
            prependShortAligned((short) (this.vtable[i] != 0 ? vTableOffset - this.vtable[i] : 0));
        }
        prependShortAligned((short) (vTableOffset - this.objectStart));
        // Vtable byte size: two header shorts plus one per field, so 6 fields give 16 bytes.
        prependShortAligned((short) ((this.vtableFieldCount + 2) * 2));
        int existingVtable = 0;
        // Linear search over earlier vtables; a match needs the same length short and equal shorts
        // from index 2 on.
        for (int i = 0; i < this.vtableCount; i++) {
            int vTable1 = this.buffer.capacity() - this.vtableOffsets[i];
            int vTable2 = this.head;
            short len = this.buffer.getShort(vTable1);
            if (len == this.buffer.getShort(vTable2)) {
                boolean match = true;
                int j = 2;
                while (j < len) {
                    if (this.buffer.getShort(vTable1 + j) != this.buffer.getShort(vTable2 + j)) {
                        match = false;
                    } else {
                        match = true;
                    }
                    if (!match) {
                        break;
                    }
                    j += 2;
                }

                if (match) {
                    existingVtable = this.vtableOffsets[i];
                    break;
                }
            }
        }
        if (existingVtable != 0) {
            // Reuse: head returns to the table start, dropping the just-written vtable, and the
            // placeholder gets the distance to the earlier vtable.
            this.head = this.buffer.capacity() - vTableOffset;
            this.buffer.putInt(this.head, existingVtable - vTableOffset);
        } else {
            if (this.vtableCount == this.vtableOffsets.length) {
                // The offsets array doubles when full, starting from 16 entries.
                this.vtableOffsets = Arrays.copyOf(this.vtableOffsets, this.vtableCount * 2);
            }
            this.vtableOffsets[this.vtableCount] = currentOffset();
            this.vtableCount++;
            // No match: this vtable is kept and the placeholder gets its distance, which is
            // positive because the vtable was written after the table.
            this.buffer.putInt(this.buffer.capacity() - vTableOffset, currentOffset() - vTableOffset);
        }
        this.nested = false;
        return vTableOffset;
    }

    /**
     * Always records field 0, whatever table it is used in.
     */
    public final void addBooleanSlot(boolean value) {
        if (this.forceDefaults || value) {
            prependBooleanAligned(value);
            recordField(0);
        }
    }

    /**
     * The value goes through addOffset, so it is stored as a relative offset to an earlier object,
     * not as a raw int.
     */
    public final void addIntSlot(int field, int offset) {
        if (this.forceDefaults || offset != 0) {
            addOffset(offset);
            recordField(field);
        }
    }

    public final void startObject(int fieldCount) {
        checkNotNested();
        // The field array is reused when large enough; only its first fieldCount entries are cleared.
        if (this.vtable == null || this.vtable.length < fieldCount) {
            this.vtable = new int[fieldCount];
        }
        this.vtableFieldCount = fieldCount;
        Arrays.fill(this.vtable, 0, fieldCount, 0);
        this.nested = true;
        // Recorded so endTable can compute the size of what the fields added.
        this.objectStart = currentOffset();
    }

    public final void finish(int rootTable) {
        // Reserves the 4-byte root offset and pads first so the finished data, root offset
        // included, is a multiple of minAlign.
        prepare(this.minAlign, 4);
        addOffset(rootTable);
        ((Buffer) this.buffer).position(this.head);
        this.finished = true;
    }

    public final byte[] toBytes() {
        // Copies from head to the end, so the array starts with the root offset.
        return readBytes(this.head, this.buffer.capacity() - this.head);
    }

    static {
        // Keeps the range check in addOffset disabled.
        assertionsOff = true;
        UTF8 = Charset.forName("UTF-8");
    }
}
