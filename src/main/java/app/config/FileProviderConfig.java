/*
 * Holds a static provider authority string built with String.format, plus a mutable cached string
 * that starts empty.
 */
package app.config;

public class FileProviderConfig {
    public static String fileProviderAuthority = String.format("%1$s.fileprovider", "com.dt.djmfxs");
    public static String cachedValue = "";
}
