/*
 * Parses JSON text and caches its integer "type" and object "payload"; either missing makes the
 * constructor throw JSONException.
 */
package protocol.codec;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMessage extends JSONObject {
    public int type;
    public String label;
    public JSONObject payload;
    
    public JsonMessage(String message) throws JSONException {
        super(message);
        type = this.getInt("type");
        payload = this.getJSONObject("payload");
    }
}
