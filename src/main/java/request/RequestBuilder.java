/*
 * Collects feed request params as strings in insertion order, for AdRequestManager.request to copy
 * into the POST. Each setter overwrites an earlier value for the same key and returns the builder
 * for chaining.
 */
package request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of one feed request.
 */
public class RequestBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * Returns a new builder on each call, so two requests never share params.
     */
    public static RequestBuilder getInstance() {
        return new RequestBuilder();
    }

    public RequestBuilder setSource(String source) {
        params.put("source", source);
        return this;
    }

    public RequestBuilder setWidth(int width) {
        params.put("width", String.valueOf(width));
        return this;
    }

    public RequestBuilder setHeight(int height) {
        params.put("height", String.valueOf(height));
        return this;
    }

    public RequestBuilder setCategory(String category) {
        params.put("category", category);
        return this;
    }

    public RequestBuilder setScene(String scene) {
        // A null scene is stored as empty, while source and category are stored as given, null
        // included.
        params.put("scene", scene == null ? "" : scene);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
