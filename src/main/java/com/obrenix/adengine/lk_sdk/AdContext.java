package com.obrenix.adengine.lk_sdk;

import com.obrenix.adengine.lk_view.WipeBrush;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State of one ad: its brushes and the values it saves (written from brush worker threads too).
 */
public class AdContext {
    public final List<WipeBrush> brushes = new CopyOnWriteArrayList<>();
    public final Map<String, String> settings = new ConcurrentHashMap<>();
}
