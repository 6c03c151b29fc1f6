/*
 * Holds protobuf fields that a message did not recognise, as parallel arrays of tags and values in
 * the order they were stored. storeField appends fields while the set is mutable, growing both
 * arrays together. getSerializedSize computes the wire size and caches it in memoizedSize. writeTo
 * emits the fields through writer.output and recurses into nested group sets. A tag's low three
 * bits give the wire type, which fixes the value's form: 0 and 1 hold a Long, 2 a ByteString, 3 a
 * nested set, and 5 an Integer.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSetLite {
    /**
     * Empty and immutable with zero capacity, so storeField on it throws.
     */
    public static final UnknownFieldSetLite DEFAULT_INSTANCE;
    public int count;
    /**
     * -1 means the size is not yet computed; getSerializedSize fills it in and returns the cached
     * value on later calls.
     */
    public int memoizedSize = -1;
    public boolean mutable;
    /**
     * tags[i] and values[i] describe one field, and only the first count slots are live while the
     * rest is spare capacity.
     */
    public int[] tags;
    public Object[] values;

    static {
        DEFAULT_INSTANCE = new UnknownFieldSetLite(0, new int[0], new Object[0], false);
    }

    public UnknownFieldSetLite() {
        // New instances start mutable with room for 8 fields.
        this(0, new int[8], new Object[8], true);
    }

    public static UnknownFieldSetLite newInstance() {
        return new UnknownFieldSetLite();
    }

    public final int getSerializedSize() {
        int fieldSize;
        int serializedSize = this.memoizedSize;
        if (serializedSize == -1) {
            int total = 0;
            for (int i = 0; i < this.count; i++) {
                int tag = this.tags[i];
                // The field number sits above the three wire-type bits, so tag 10 is field 1 with
                // wire type 2.
                int fieldNumber = tag >>> 3;
                int wireType = tag & 7;
                if (wireType != 0) {
                    if (wireType == 1) {
                        ((Long) this.values[i]).longValue();
                        // A fixed64 field costs the tag's size plus 8 bytes, whatever its value.
                        fieldSize = CodedOutputStream.computeUInt32SizeNoTag(fieldNumber << 3) + 8;
                    } else if (wireType == 2) {
                        ByteString bytes = (ByteString) this.values[i];
                        int tagSize = CodedOutputStream.computeUInt32SizeNoTag(fieldNumber << 3);
                        int length = bytes.size();
                        // Example: field 2 holding 5 bytes costs 1 tag byte, 1 length byte and 5
                        // data bytes, 7 in all.
                        fieldSize = CodedOutputStream.computeUInt32SizeNoTag(length) + length + tagSize;
                    } else if (wireType == 3) {
                        // a group is framed by a start tag and an end tag
                        int groupTagSize = CodedOutputStream.computeTagSize(fieldNumber);
                        fieldSize = ((UnknownFieldSetLite) this.values[i]).getSerializedSize() + (groupTagSize + groupTagSize);
                    } else {
                        // Any wire type other than 0, 1, 2, 3 and 5 fails, including 4, which only
                        // ends a group.
                        if (wireType != 5) {
                            throw new IllegalStateException(new WireTypeException());
                        }
                        ((Integer) this.values[i]).intValue();
                        fieldSize = CodedOutputStream.computeUInt32SizeNoTag(fieldNumber << 3) + 4;
                    }
                } else {
                    long value = ((Long) this.values[i]).longValue();
                    // Example: field 1 holding 150 takes 1 tag byte and 2 varint bytes.
                    fieldSize = CodedOutputStream.computeUInt32SizeNoTag(fieldNumber << 3) + CodedOutputStream.computeUInt64SizeNoTag(value);
                }
                total += fieldSize;
            }
            this.memoizedSize = total;
            return total;
        }
        return serializedSize;
    }

    public final void storeField(int tag, Object value) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        int currentCount = this.count;
        int[] currentTags = this.tags;
        // Only the length of tags is checked, so values must be at least as long as tags.
        if (currentCount == currentTags.length) {
            // Grows by 8 while fewer than 4 fields are held and by half otherwise, so 8 slots
            // become 12 and then 18.
            int newLength = currentCount + (currentCount < 4 ? 8 : currentCount >> 1);
            this.tags = Arrays.copyOf(currentTags, newLength);
            this.values = Arrays.copyOf(this.values, newLength);
        }
        int[] grownTags = this.tags;
        int index = this.count;
        grownTags[index] = tag;
        this.values[index] = value;
        this.count = index + 1;
    }

    public final void writeTo(FieldWriter writer) throws IOException {
        if (this.count != 0) {
            for (int i = 0; i < this.count; i++) {
                int tag = this.tags[i];
                // Each value must be the boxed type its wire type implies, or the cast throws
                // ClassCastException.
                Object value = this.values[i];
                int fieldNumber = tag >>> 3;
                int wireType = tag & 7;
                if (wireType == 0) {
                    writer.output.writeUInt64(fieldNumber, ((Long) value).longValue());
                } else if (wireType == 1) {
                    writer.output.writeFixed64(fieldNumber, ((Long) value).longValue());
                } else if (wireType == 2) {
                    writer.output.writeBytes(fieldNumber, (ByteString) value);
                } else if (wireType != 3) {
                    if (wireType != 5) {
                        throw new RuntimeException(new WireTypeException());
                    }
                    writer.output.writeFixed32(fieldNumber, ((Integer) value).intValue());
                } else {
                    // Start-group and end-group tags (3 and 4) frame the nested set, which is
                    // written recursively through the same writer.
                    writer.output.writeTag(fieldNumber, 3);
                    ((UnknownFieldSetLite) value).writeTo(writer);
                    writer.output.writeTag(fieldNumber, 4);
                }
            }
        }
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && (obj instanceof UnknownFieldSetLite)) {
                UnknownFieldSetLite unknownFieldSetLite = (UnknownFieldSetLite) obj;
                int i = this.count;
                // Fields must match in count and order, and spare capacity beyond count is never
                // compared.
                if (i == unknownFieldSetLite.count) {
                    int[] thisTags = this.tags;
                    int[] otherTags = unknownFieldSetLite.tags;
                    for (int i2 = 0; i2 < i; i2++) {
                        if (thisTags[i2] != otherTags[i2]) {
                            return false;
                        }
                    }
                    Object[] thisValues = this.values;
                    Object[] otherValues = unknownFieldSetLite.values;
                    int i3 = this.count;
                    for (int i4 = 0; i4 < i3; i4++) {
                        // Values are compared with equals, so nested group sets are compared
                        // recursively.
                        if (!thisValues[i4].equals(otherValues[i4])) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int i = this.count;
        int[] currentTags = this.tags;
        // Uses only live slots, as equals does; for an empty set, 527*31 is 16337, adding tag hash
        // 17 gives 16354, times 31 is 506974, and adding value hash 17 gives 506991.
        int result = (i + 527) * 31;
        int tagsHash = 17;
        for (int i3 = 0; i3 < i; i3++) {
            tagsHash = (tagsHash * 31) + currentTags[i3];
        }
        int combined = (result + tagsHash) * 31;
        Object[] currentValues = this.values;
        int valueCount = this.count;
        int valuesHash = 17;
        for (int i7 = 0; i7 < valueCount; i7++) {
            valuesHash = (valuesHash * 31) + currentValues[i7].hashCode();
        }
        return combined + valuesHash;
    }

    /**
     * The arrays are kept as passed without copying, and count must not exceed either length.
     */
    public UnknownFieldSetLite(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }
}
