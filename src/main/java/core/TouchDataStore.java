package core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gesture SdkManager.recordTouch is assembling: its move points and its fields.
 */
public class TouchDataStore {
    public static List<Integer> touchXs = new ArrayList<>();
    public static List<Integer> touchYs = new ArrayList<>();
    public static Map<String, String> touchData = new HashMap<>();
}
