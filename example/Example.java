/*
 * Round-trips five values through one buffer, with ByteWriter filling it and ByteReader reading
 * them back in the same order. The reads must mirror the writes because the reader keeps a single
 * cursor and each prefixed read trusts the length found there.
 */
import java.util.Arrays;
import protocol.codec.ArrayUtils;
import protocol.codec.ByteReader;
import protocol.codec.ByteWriter;
import protocol.codec.JsonMessage;

/**
 * Writes a small message with ByteWriter, reads it back with ByteReader, parses one JSON envelope
 * and prints one ArrayUtils result.
 */
public class Example {
    
    public static void main(String[] args) {
        // The capacity of 32 is fixed, so every write below must fit in it.
        ByteWriter writer = new ByteWriter(32);
        writer.putByte((byte) 7);
        writer.putShort(65534);
        writer.putInt(-2);
        // The final true adds a pad byte after the text, so the matching
        // readBytePrefixedString(true) must also pass true or later reads shift by one.
        writer.putString("hello", false, true);
        writer.putHexString("0a1b2c", false);
        
        ByteReader reader = new ByteReader(writer.toArray());
        System.out.println("byte: " + reader.readByte());
        System.out.println("short: " + reader.readShort());
        System.out.println("int: " + reader.readInt());
        System.out.println("string: " + reader.readBytePrefixedString(true));
        System.out.println("hex: " + reader.readBytePrefixedHex());
        
        JsonMessage message = new JsonMessage("{\"type\": 3, \"payload\": {\"name\": \"ping\"}}");
        System.out.println("json type: " + message.type + ", payload: " + message.payload);
        
        System.out.println("concat: " + Arrays.toString(ArrayUtils.concat(new int[]{1, 2}, new int[]{3})));
    }
}
