/*
 * Wraps the JSON section and builds a new ImageSpec view over its image_spec object on each call.
 */
package model;

import org.json.JSONObject;

/**
 * Remote section of the content settings: the image size and quality to request.
 */
public class DensityUtils {
    private final JSONObject json;

    public DensityUtils(JSONObject json) {
        this.json = json;
    }

    public ImageSpec getImageSpec() {
        // Returns null when image_spec is absent or not an object, so callers must check before
        // reading sizes.
        JSONObject spec = json.optJSONObject("image_spec");
        return spec == null ? null : new ImageSpec(spec);
    }

    public static class ImageSpec {
        private final JSONObject json;

        ImageSpec(JSONObject json) {
            this.json = json;
        }

        /**
         * Width, height and quality each read 0 when missing or non-numeric.
         */
        public int getWidth() {
            return json.optInt("width");
        }

        public int getHeight() {
            return json.optInt("height");
        }

        public int getQuality() {
            return json.optInt("quality");
        }
    }
}
