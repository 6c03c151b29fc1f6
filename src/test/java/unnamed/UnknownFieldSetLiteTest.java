package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class UnknownFieldSetLiteTest {
    @Test
    public void storeFieldGrowsKeepsOrderAndDefaultRefuses() {
        UnknownFieldSetLite set = UnknownFieldSetLite.newInstance();
        for (int i = 1; i <= 9; i++) {
            set.storeField(i << 3, (long) i);
        }
        assertEquals(9, set.count);
        assertEquals(12, set.tags.length);
        for (int i = 0; i < 9; i++) {
            assertEquals((i + 1) << 3, set.tags[i]);
            assertEquals((long) (i + 1), set.values[i]);
        }
        assertThrows(UnsupportedOperationException.class, () -> UnknownFieldSetLite.DEFAULT_INSTANCE.storeField(8, 1L));
    }

    @Test
    public void serializedSizeMatchesWrittenBytes() throws Exception {
        UnknownFieldSetLite group = UnknownFieldSetLite.newInstance();
        group.storeField(1 << 3, 1L);
        UnknownFieldSetLite set = UnknownFieldSetLite.newInstance();
        set.storeField(1 << 3, 300L);
        set.storeField(2 << 3 | 1, 7L);
        set.storeField(3 << 3 | 2, ByteString.copyFrom(new byte[300]));
        set.storeField(20 << 3 | 3, group);
        set.storeField(5 << 3 | 5, 9);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream output = CodedOutputStream.newInstance(bytes);
        set.writeTo(new FieldWriter(output));
        output.flush();
        assertEquals(bytes.size(), set.getSerializedSize());
    }

    @Test
    public void equalsAndHashCodeIgnoreSpareCapacity() {
        UnknownFieldSetLite exact = new UnknownFieldSetLite(1, new int[] {8}, new Object[] {5L}, false);
        UnknownFieldSetLite grown = UnknownFieldSetLite.newInstance();
        grown.storeField(8, 5L);
        assertEquals(exact, grown);
        assertEquals(exact.hashCode(), grown.hashCode());
        grown.storeField(16, 5L);
        assertNotEquals(exact, grown);
    }
}
