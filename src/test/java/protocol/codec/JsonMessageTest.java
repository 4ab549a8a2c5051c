/*
 * Checks that JsonMessage parses an envelope into an int type and a JSON object payload, and that
 * a missing payload or a non-numeric type throws org.json's JSONException.
 */
package protocol.codec;

import static org.junit.jupiter.api.Assertions.*;

import org.json.JSONException;
import org.junit.jupiter.api.Test;

public class JsonMessageTest {
    
    @Test
    public void parsesEnvelope() {
        JsonMessage message = new JsonMessage("{\"type\": 3, \"payload\": {\"name\": \"ping\"}}");
        assertEquals(3, message.type);
        assertEquals("ping", message.payload.getString("name"));
    }
    
    @Test
    public void rejectsBadEnvelope() {
        assertThrows(JSONException.class, () -> new JsonMessage("{\"type\": 3}"));
        assertThrows(JSONException.class, () -> new JsonMessage("{\"type\": \"x\", \"payload\": {}}"));
    }
}
