/*
 * Reads big-endian numbers, length-prefixed sequences, strings and hex text from a byte array
 * through a forward-moving cursor. pos and remaining change together, so remaining is always the
 * count of bytes after pos. A read without enough bytes left returns 0 for numbers and null for
 * arrays and leaves the cursor where it was. Each prefixed reader first reads a length, either one
 * unsigned byte or a two-byte short, and then reads that many items.
 */
package protocol.codec;

public class ByteReader {
    
    byte[] buf;
    private int pos;
    private int remaining;
    
    public int getPos() {
        return pos;
    }
    
    public ByteReader() {
    }
    
    /**
     * Starts at position 0 with all of data unread; the no-argument constructor leaves buf null
     * until setData is called.
     */
    public ByteReader(byte[] data) {
        this.buf = data;
        this.remaining = data.length;
    }
    
    /**
     * Rewinds to the start so one reader can be reused for another message.
     */
    public void setData(byte[] data) {
        this.pos = 0;
        this.buf = data;
        this.remaining = data.length;
    }
    
    public void advance() {
        pos++;
        remaining--;
    }
    
    /**
     * Moves the cursor by bytes without reading; remaining may drop below zero here, and
     * readRemaining then returns an empty array.
     */
    public void skip(int bytes) {
        pos += bytes;
        remaining -= bytes;
    }
    
    public byte readByte() {
        if (remaining > 0) {
            byte data = buf[pos];
            pos++;
            remaining--;
            return data;
        }
        return 0;
    }
    
    /**
     * A length of zero gives null rather than an empty array, and a length longer than what
     * remains also gives null without consuming anything.
     */
    public byte[] readBytes(int numBytes) {
        if (numBytes == 0)
            return null;
        if (numBytes <= remaining) {
            byte[] result = new byte[numBytes];
            for (int i = 0; i < numBytes; i++) {
                result[i] = buf[pos];
                pos++;
                remaining--;
            }
            return result;
        } else {
            return null;
        }
    }
    
    public byte[] readRemaining() {
        byte[] output = new byte[Math.max(remaining, 0)];
        for (int i = 0; i < output.length; i++) {
            output[i] = readByte();
        }
        return output;
    }
    
    /**
     * Example: bytes 00 03 41 42 43 read a length of 3, then return 41 42 43.
     */
    public byte[] readShortPrefixedBytes() {
        return readBytes(readShort());
    }
    
    public byte[] readBytePrefixedBytes() {
        return readBytes(readUnsignedByte());
    }
    
    public int[] readUnsignedBytes(int numBytes) {
        if (numBytes == 0)
            return null;
        if (numBytes <= remaining) {
            int[] result = new int[numBytes];
            for (int i = 0; i < numBytes; i++) {
                result[i] = readUnsignedByte();
            }
            return result;
        } else {
            return null;
        }
    }
    
    public int[] readShortPrefixedUnsignedBytes() {
        return readUnsignedBytes(readShort());
    }
    
    public int[] readBytePrefixedUnsignedBytes() {
        return readUnsignedBytes(readUnsignedByte());
    }
    
    public int readUnsignedByte() {
        if (remaining > 0) {
            byte data = buf[pos];
            pos++;
            remaining--;
            return toUnsigned(data);
        }
        return 0;
    }
    
    /**
     * Each short takes two bytes, so many must be at most remaining/2; with 5 bytes left, at most
     * 2 shorts can be read.
     */
    public int[] readShorts(int many) {
        if (many == 0)
            return null;
        if (remaining > 1 && many <= remaining / 2) {
            int[] result = new int[many];
            for (int i = 0; i < many; i++) {
                result[i] = readShort();
            }
            return result;
        } else {
            return null;
        }
    }
    
    public int[] readShortPrefixedShorts() {
        return readShorts(readShort());
    }
    
    public int[] readBytePrefixedShorts() {
        return readShorts(readUnsignedByte());
    }
    
    /**
     * Joins the high and low bytes as unsigned values, so 01 02 gives 258 and FF FF gives 65535,
     * never a negative number.
     */
    public int readShort() {
        if (remaining > 1) {
            byte high = buf[pos];
            pos++;
            byte low = buf[pos];
            pos++;
            remaining -= 2;
            return toShort(high, low);
        }
        return 0;
    }
    
    public int readInt() {
        if (remaining > 3) {
            byte one = buf[pos];
            pos++;
            byte two = buf[pos];
            pos++;
            byte three = buf[pos];
            pos++;
            byte four = buf[pos];
            pos++;
            remaining -= 4;
            // The first byte needs no mask because shifting it left by 24 pushes its sign-extended
            // bits out; e.g. 80 00 00 01 gives -2147483647.
            return one << 24 | toUnsigned(two) << 16 | toUnsigned(three) << 8 | toUnsigned(four);
        }
        return 0;
    }
    
    /**
     * Decodes with the platform default charset. Past the end, readByte returns 0, so a short
     * buffer pads the string with zero characters.
     */
    public String readString(int numBytes, boolean nullTerminated) {
        if (numBytes == 0)
            return null;
        byte[] converted = new byte[numBytes];
        for (int i = 0; i < numBytes; i++) {
            converted[i] = readByte();
        }
        // skips the padding byte after odd-length data
        if (nullTerminated && numBytes % 2 == 1) {
            skip(1);
        }
        return new String(converted);
    }
    
    public String readShortPrefixedString(boolean nullTerminate) {
        return readString(readShort(), nullTerminate);
    }
    
    public String readBytePrefixedString(boolean nullTerminate) {
        return readString(readUnsignedByte(), nullTerminate);
    }
    
    /**
     * Each byte becomes two lowercase hex digits, e.g. 0A FF gives "0aff"; readMac and
     * readColonHex join the same pairs with colons.
     */
    public String readHex(int bytes) {
        String result = "";
        for (int i = 0; i < bytes; i++) {
            result += String.format("%02x", readByte());
        }
        return result;
    }
    
    public String readMac() {
        String result = String.format("%02x", readByte());
        for (int i = 1; i < 6; i++) {
            result += String.format(":%02x", readByte());
        }
        return result;
    }
    
    public String readColonHex(int bytes) {
        String result = String.format("%02x", readByte());
        for (int i = 1; i < bytes; i++) {
            result += String.format(":%02x", readByte());
        }
        return result;
    }
    
    public String readShortPrefixedHex() {
        return readHex(readShort());
    }
    
    public String readBytePrefixedHex() {
        return readHex(readUnsignedByte());
    }
    
    private int toShort(byte high, byte low) {
        return (toUnsigned(high) << 8) + toUnsigned(low);
    }
    
    /**
     * Maps a signed byte into 0..255, e.g. -1 becomes 255.
     */
    public static synchronized int toUnsigned(byte b) {
        return b & 0xff;
    }
    
}
