package com.liquid.union.sdk.hz;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the keys (package or ad keys) of the ads that were shown.
 */
public class Ak {
    private static final Set<String> KEYS = Collections.synchronizedSet(new HashSet<String>());

    public static void c(String key) {
        if (key != null) KEYS.add(key);
    }
}
