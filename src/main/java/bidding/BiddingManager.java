/*
 * Tells whether a report payload equals the cached one by comparing JSON text.
 */
package bidding;

import org.json.JSONObject;

public class BiddingManager {

    /**
     * 新的上报参数与已缓存的参数内容相同即为重复
     */
    public static boolean isDuplicate(JSONObject payload, JSONObject cached) {
        // A null payload or cache is never a duplicate.
        return payload != null && cached != null && payload.toString().equals(cached.toString());
    }
}
