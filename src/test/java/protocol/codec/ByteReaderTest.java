/*
 * Checks ByteReader's cursor-based decoding of big-endian numbers, length-prefixed byte arrays,
 * number lists, strings and hex text. Each test feeds a literal buffer and asserts the decoded
 * value and, where it matters, the cursor from getPos, since reads that run short are expected to
 * return zero or null and leave the cursor in place rather than throw.
 */
package protocol.codec;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class ByteReaderTest {
    
    /**
     * Narrows each int to a byte so tests can write 0xff or 200 directly; values above 127 wrap to
     * negative bytes, so 0x80 becomes -128.
     */
    static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }
    
    @Test
    public void readsBigEndianNumbers() {
        // 0x80 reads as -128 signed and 128 unsigned; the short ff fe gives 65534 because
        // readShort is unsigned, while the int ff ff ff fe gives -2.
        ByteReader reader = new ByteReader(bytes(0x80, 0x80, 0xff, 0xfe, 0xff, 0xff, 0xff, 0xfe));
        assertEquals(-128, reader.readByte());
        assertEquals(128, reader.readUnsignedByte());
        assertEquals(65534, reader.readShort());
        assertEquals(-2, reader.readInt());
    }
    
    @Test
    public void numbersPastTheEndGiveZeroAndDoNotMove() {
        ByteReader reader = new ByteReader(bytes(1, 2, 3));
        // Only three bytes exist, so the four-byte int yields 0 and the cursor stays at 0; the
        // same holds below for a short with one byte left and a byte at the very end.
        assertEquals(0, reader.readInt());
        assertEquals(0, reader.getPos());
        reader.skip(2);
        assertEquals(0, reader.readShort());
        assertEquals(2, reader.getPos());
        reader.skip(1);
        assertEquals(0, reader.readByte());
        assertEquals(0, reader.readUnsignedByte());
        assertEquals(3, reader.getPos());
    }
    
    @Test
    public void readsByteArrays() {
        ByteReader reader = new ByteReader(bytes(2, 10, 11, 0, 1, 12, 13, 14));
        assertArrayEquals(bytes(10, 11), reader.readBytePrefixedBytes());
        assertArrayEquals(bytes(12), reader.readShortPrefixedBytes());
        // Only two bytes remain after the six consumed, so asking for three returns null; a count
        // of zero also returns null, and neither moves the cursor.
        assertNull(reader.readBytes(3));
        assertNull(reader.readBytes(0));
        assertEquals(6, reader.getPos());
        assertArrayEquals(bytes(13, 14), reader.readRemaining());
    }
    
    @Test
    public void readsLists() {
        assertArrayEquals(new int[]{200}, new ByteReader(bytes(200)).readUnsignedBytes(1));
        assertArrayEquals(new int[]{5}, new ByteReader(bytes(1, 5)).readBytePrefixedUnsignedBytes());
        assertArrayEquals(new int[]{255, 1},
                new ByteReader(bytes(0, 2, 255, 1)).readShortPrefixedUnsignedBytes());
        assertArrayEquals(new int[]{258, 65535}, new ByteReader(bytes(1, 2, 255, 255)).readShorts(2));
        assertArrayEquals(new int[]{258}, new ByteReader(bytes(1, 1, 2)).readBytePrefixedShorts());
        assertArrayEquals(new int[]{3}, new ByteReader(bytes(0, 1, 0, 3)).readShortPrefixedShorts());
        
        ByteReader reader = new ByteReader(bytes(1, 2, 3));
        // Four unsigned bytes or two shorts need four bytes but only three exist, so both return
        // null, as does a zero count.
        assertNull(reader.readUnsignedBytes(4));
        assertNull(reader.readShorts(2));
        assertNull(reader.readUnsignedBytes(0));
        assertEquals(0, reader.getPos());
    }
    
    @Test
    public void readsStringsWithAndWithoutPadding() {
        ByteReader reader = new ByteReader(bytes(3, 'a', 'b', 'c', 0, 0, 1, 'x', 2, 'h', 'i'));
        // With true, the zero after abc is consumed too, leaving the cursor on the short prefix;
        // the later true read at the end of data needs no such byte and stops at 11, after which a
        // further read returns null.
        assertEquals("abc", reader.readBytePrefixedString(true));
        assertEquals("x", reader.readShortPrefixedString(false));
        assertEquals("hi", reader.readBytePrefixedString(true));
        assertEquals(11, reader.getPos());
        assertNull(reader.readBytePrefixedString(false));
        
        ByteReader unpadded = new ByteReader(bytes(1, 'x'));
        assertEquals("x", unpadded.readBytePrefixedString(true));
        assertArrayEquals(new byte[0], unpadded.readRemaining());
    }
    
    @Test
    public void readsHexText() {
        ByteReader reader = new ByteReader(bytes(0xab, 0x01, 1, 0xff, 0, 2, 0x0a, 0x1b,
                0x00, 0x1a, 0x2b, 0x3c, 0x4d, 0x5e, 0xc0, 0xa8, 0x07));
        assertEquals("ab01", reader.readHex(2));
        assertEquals("ff", reader.readBytePrefixedHex());
        assertEquals("0a1b", reader.readShortPrefixedHex());
        assertEquals("00:1a:2b:3c:4d:5e", reader.readMac());
        assertEquals("c0:a8", reader.readColonHex(2));
        // One byte is left, and a count of 0 still yields it as 07; readHex(0) afterwards gives an
        // empty string. Each byte appears as two lowercase digits.
        assertEquals("07", reader.readColonHex(0));
        assertEquals("", reader.readHex(0));
    }
    
    @Test
    public void movesCursor() {
        ByteReader reader = new ByteReader();
        reader.setData(bytes(1, 2, 3, 4));
        reader.skip(2);
        // skip(2) plus advance moves the cursor by three, so the next byte read is the fourth;
        // setData then puts the cursor back to 0.
        reader.advance();
        assertEquals(3, reader.getPos());
        assertEquals(4, reader.readByte());
        reader.setData(bytes(9));
        assertEquals(0, reader.getPos());
        assertEquals(9, reader.readByte());
    }
}
