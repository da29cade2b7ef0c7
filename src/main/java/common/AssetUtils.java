/*
 * Reads a whole asset file as UTF-8 text.
 */
package common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    public static String readAsset(Context context, String fileName) {
        // try-with-resources closes the stream on success and on failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once over all the bytes keeps multi-byte characters intact even when they
            // span two 4096-byte reads.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.logException(e);
            // A missing or unreadable asset is logged and gives an empty result, never null.
            return "";
        }
    }
}
