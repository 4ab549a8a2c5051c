/*
 * Writes big-endian numbers, length-prefixed bytes and hex text into an array allocated once in
 * the constructor, moving pos forward with each put. The array never grows, so its size caps the
 * message and a put past the end throws ArrayIndexOutOfBoundsException. The set and patch methods
 * write at absolute offsets without moving pos. This lets a caller reserve a length field, write
 * the body and then fill the length in. toArray, tail and slice copy the written bytes out.
 */
package protocol.codec;

public class ByteWriter {
    
    private byte[] buf;
    private int pos;
    
    public ByteWriter(int size) {
        buf = new byte[size];
        pos = 0;
    }
    
    /**
     * Only rewinds pos; old bytes stay in buf until later puts overwrite them.
     */
    public void reset() {
        pos = 0;
    }
    
    /**
     * Writes at an absolute index and leaves the cursor alone; the pos parameter hides the field.
     */
    public void setByteAt(byte v, int pos) {
        buf[pos] = v;
    }
    
    public void setShortAt(int v, int pos) {
        buf[pos] = (byte) ((v >> 8) & 0xff);
        buf[pos + 1] = (byte) (v & 0xff);
    }
    
    public void putByte(byte i) {
        buf[pos] = i;
        pos++;
    }
    
    public void putBytes(byte[] array) {
        for (byte b : array) {
            buf[pos] = b;
            pos++;
        }
    }
    
    /**
     * The length prefix keeps only the low byte of the length. With nullTerminate, odd-length data
     * gets a zero pad that the prefix does not count, e.g. "abc" writes 03 61 62 63 00. A null
     * array writes one zero only if nullWriteZero is set.
     */
    public void putByteLenBytes(byte[] array, boolean nullWriteZero, boolean nullTerminate) {
        if (array == null) {
            if (nullWriteZero) {
                putByte((byte) 0);
            }
        } else {
            putByte(toByte(array.length));
            for (byte b : array) {
                buf[pos] = b;
                pos++;
            }
            // pads odd-length data with a zero byte
            if (nullTerminate && array.length % 2 == 1) {
                buf[pos] = 0;
                pos++;
            }
        }
    }
    
    public void putShortLenBytes(byte[] array, boolean nullWriteZero, boolean nullTerminate) {
        if (array == null) {
            if (nullWriteZero) {
                putShort(0);
            }
        } else {
            putShort(array.length);
            for (byte b : array) {
                buf[pos] = b;
                pos++;
            }
            if (nullTerminate && array.length % 2 == 1) {
                buf[pos] = 0;
                pos++;
            }
        }
    }
    
    public void putShort(int i) {
        buf[pos] = (byte) ((i >> 8) & 0xff);
        pos++;
        buf[pos] = (byte) (i & 0xff);
        pos++;
    }
    
    /**
     * Writes a two-byte count, then two bytes per element, e.g. (1, 258) writes 00 02 00 01 01 02.
     */
    public void putShortArray(int... array) {
        putShort(array.length);
        for (int i : array) {
            putShort(i);
        }
    }
    
    public void putByteLenShorts(int... array) {
        putByte(toByte(array.length));
        for (int i : array) {
            putShort(i);
        }
    }
    
    /**
     * Writes the most significant byte first; each (byte) cast keeps only the low 8 bits of its
     * shift.
     */
    public void putInt(int i) {
        buf[pos] = (byte) (i >> 24);
        pos++;
        buf[pos] = (byte) (i >> 16);
        pos++;
        buf[pos] = (byte) (i >> 8);
        pos++;
        buf[pos] = (byte) i;
        pos++;
    }
    
    /**
     * getBytes uses the platform default charset, so the prefix counts encoded bytes, not
     * characters.
     */
    public void putString(String v, boolean nullWriteZero, boolean nullTerminate) {
        putByteLenBytes(v != null ? v.getBytes() : null, nullWriteZero, nullTerminate);
    }
    
    public void putShortString(String v, boolean nullWriteZero, boolean nullTerminate) {
        putShortLenBytes(v != null ? v.getBytes() : null, nullWriteZero, nullTerminate);
    }
    
    /**
     * A one-byte count is written first, then one byte for each digit pair, e.g. "0aff" writes 02
     * 0A FF. An odd digit count throws before anything is written, but an invalid digit throws
     * after the count and earlier bytes are already in buf.
     */
    public void putHexString(String str, boolean nullWriteZero) {
        if (str == null) {
            if (nullWriteZero) {
                putByte((byte) 0);
            }
        } else {
            int len = str.length();
            if (len % 2 == 1) {
                throw new IllegalArgumentException("Invalid hexadecimal String supplied.");
            }
            putByte(toByte(len / 2));
            for (int i = 0; i < str.length(); i += 2) {
                buf[pos] = parseHexByte(str.substring(i, i + 2));
                pos++;
            }
        }
    }
    
    public void putShortHexString(String str, boolean nullWriteZero) {
        if (str == null) {
            if (nullWriteZero) {
                putShort(0);
            }
        } else {
            int len = str.length();
            if (len % 2 == 1) {
                throw new IllegalArgumentException("Invalid hexadecimal String supplied.");
            }
            putShort(len / 2);
            for (int i = 0; i < str.length(); i += 2) {
                buf[pos] = parseHexByte(str.substring(i, i + 2));
                pos++;
            }
        }
    }
    
    /**
     * E.g. "ff" gives (15 << 4) + 15 = 255, which the cast turns into byte -1.
     */
    public byte parseHexByte(String str) {
        return (byte) ((hexDigit(str.charAt(0)) << 4)
                + hexDigit(str.charAt(1)));
    }
    
    private int hexDigit(char c) {
        int i = Character.digit(c, 16);
        if (i == -1) {
            throw new IllegalArgumentException("Invalid Hexadecimal Character: "+ c);
        }
        return i;
    }
    
    byte[] empty = new byte[0];
    /**
     * When nothing has been written, returns the shared zero-length array without allocating;
     * otherwise copies the first pos bytes.
     */
    public byte[] toArray() {
        if (empty.length != pos) {
            byte[] otherBuf = new byte[pos];
            System.arraycopy(buf, 0, otherBuf, 0, pos);
            return otherBuf;
        }
        else {
            return empty;
        }
    }
    
    /**
     * Copies the bytes from offsetPos up to pos, such as a body written after a header.
     */
    public byte[] tail(int offsetPos) {
        byte[] bytes = new byte[pos - offsetPos];
        System.arraycopy(buf, offsetPos, bytes, 0, bytes.length);
        return bytes;
    }
    
    public byte[] slice(int start, int len) {
        byte[] bytes = new byte[len];
        System.arraycopy(buf, start, bytes, 0, len);
        return bytes;
    }
    
    /**
     * Stores pos - 1, the count of bytes after index 0, truncated to one byte.
     */
    public void patchByteLength(int lengthPos) {
        buf[lengthPos] = toByte(pos - 1);
    }
    
    /**
     * Same as above in two big-endian bytes, e.g. pos 300 stores 299 as 01 2B.
     */
    public void patchShortLength(int lengthPos) {
        int len = pos - 1;
        buf[lengthPos] = highByte(len);
        buf[lengthPos + 1] = lowByte(len);
    }
    
    public void setByteAt(int pos, byte b) {
        buf[pos] = b;
    }
    
    /**
     * Overwrites two big-endian bytes at an absolute index without moving pos.
     */
    public void patchShort(int at, int v) {
        buf[at] = highByte(v);
        buf[at + 1] = lowByte(v);
    }
    
    public int size() {
        return pos;
    }
    
    public byte byteAt(int i) {
        return buf[i];
    }
    
    private synchronized byte highByte(int i) {
        return (byte) ((i >> 8) & 0xff);
    }
    
    private synchronized byte lowByte(int i) {
        return (byte) (i & 0xff);
    }
    
    private synchronized byte toByte(int i) {
        return (byte) (i & 0xff);
    }
}
