/*
 * Checks ByteWriter's big-endian output into a fixed-capacity buffer: raw numbers, length-prefixed
 * bytes and strings, short lists, hex, in-place patching, and extraction of what was written.
 * Expected output is built with ByteReaderTest's bytes helper, and one test reads strings back
 * with ByteReader to show both sides agree on prefixes and padding.
 */
package protocol.codec;

import static org.junit.jupiter.api.Assertions.*;
import static protocol.codec.ByteReaderTest.bytes;

import org.junit.jupiter.api.Test;

public class ByteWriterTest {
    
    @Test
    public void writesNumbersAndRawBytes() {
        ByteWriter writer = new ByteWriter(9);
        writer.putByte((byte) -1);
        writer.putBytes(bytes(1, 2));
        // Only the low 16 bits are kept, so 0x51234 is written as 12 34.
        writer.putShort(0x51234);
        writer.putInt(-2);
        assertArrayEquals(bytes(0xff, 1, 2, 0x12, 0x34, 0xff, 0xff, 0xff, 0xfe), writer.toArray());
        // Capacity 9 is already full and the buffer does not grow, so a tenth byte throws.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> writer.putByte((byte) 0));
    }
    
    @Test
    public void writesLengthPrefixedBytesAndStrings() {
        ByteWriter writer = new ByteWriter(32);
        writer.putByteLenBytes(null, false, true);
        writer.putShortLenBytes(null, false, true);
        assertEquals(0, writer.size());
        writer.putByteLenBytes(null, true, true);
        writer.putShortLenBytes(null, true, true);
        writer.putByteLenBytes(bytes(7), false, true);
        writer.putShortLenBytes(bytes(8), false, false);
        // Decoded: null with false writes nothing; null with true writes only a zero length (one
        // byte, then two); bytes(7) with padding gives 1 7 0; bytes(8) without gives 0 1 8.
        assertArrayEquals(bytes(0, 0, 0, 1, 7, 0, 0, 1, 8), writer.toArray());
        
        writer.reset();
        writer.putString("abc", false, true);
        writer.putShortString("xyz", false, true);
        writer.putString("hi", false, false);
        ByteReader reader = new ByteReader(writer.toArray());
        assertEquals("abc", reader.readBytePrefixedString(true));
        assertEquals("xyz", reader.readShortPrefixedString(true));
        assertEquals("hi", reader.readBytePrefixedString(false));
        assertEquals(writer.size(), reader.getPos());
    }
    
    @Test
    public void writesShortLists() {
        ByteWriter writer = new ByteWriter(16);
        writer.putShortArray(1, 0x203);
        writer.putByteLenShorts(0xffff);
        // putShortArray writes a two-byte count then each short, giving 0 2, 0 1, 2 3;
        // putByteLenShorts uses a one-byte count.
        assertArrayEquals(bytes(0, 2, 0, 1, 2, 3, 1, 0xff, 0xff), writer.toArray());
    }
    
    @Test
    public void writesHex() {
        ByteWriter writer = new ByteWriter(16);
        writer.putHexString("0aFf", false);
        writer.putShortHexString("7f", false);
        writer.putHexString(null, true);
        writer.putShortHexString(null, true);
        // Hex digits are accepted in either case, 0aFf becoming 0a ff; null with true writes only
        // the zero length.
        assertArrayEquals(bytes(2, 0x0a, 0xff, 0, 1, 0x7f, 0, 0, 0), writer.toArray());
        assertEquals((byte) -1, writer.parseHexByte("ff"));
    }
    
    @Test
    public void rejectsBadHex() {
        ByteWriter writer = new ByteWriter(16);
        assertThrows(IllegalArgumentException.class, () -> writer.putHexString("abc", false));
        assertThrows(IllegalArgumentException.class, () -> writer.putShortHexString("abc", false));
        // The odd-length input fails before its prefix is written, so the buffer is still empty.
        assertEquals(0, writer.size());
        assertThrows(IllegalArgumentException.class, () -> writer.putHexString("zz", false));
        assertThrows(IllegalArgumentException.class, () -> writer.parseHexByte("0g"));
    }
    
    @Test
    public void patchesWrittenBytes() {
        ByteWriter writer = new ByteWriter(16);
        writer.putBytes(new byte[10]);
        writer.setByteAt((byte) 1, 0);
        writer.setByteAt(1, (byte) 2);
        writer.setShortAt(0x0304, 2);
        writer.patchShort(4, 0x0506);
        // Patches overwrite existing bytes without moving the end, so size stays 10; both length
        // patches store the value 9 here, at offsets 6 and 7 alike.
        writer.patchByteLength(6);
        writer.patchShortLength(7);
        assertEquals(10, writer.size());
        assertArrayEquals(bytes(1, 2, 3, 4, 5, 6, 9, 0, 9, 0), writer.toArray());
    }
    
    @Test
    public void takesOutWrittenBytes() {
        ByteWriter writer = new ByteWriter(8);
        // With nothing written, toArray returns the same array instance on each call.
        assertSame(writer.toArray(), writer.toArray());
        writer.putBytes(bytes(1, 2, 3, 4, 5));
        // tail(2) returns everything from index 2 on, while slice(1, 2) takes a start and a
        // length.
        assertArrayEquals(bytes(3, 4, 5), writer.tail(2));
        assertArrayEquals(bytes(2, 3), writer.slice(1, 2));
        assertEquals(4, writer.byteAt(3));
        writer.reset();
        assertEquals(0, writer.size());
        writer.putByte((byte) 9);
        assertArrayEquals(bytes(9), writer.toArray());
        // reset only moves the end back to 0: the old byte 2 at index 1 stays in the buffer and
        // byteAt still returns it.
        assertEquals(2, writer.byteAt(1));
    }
}
