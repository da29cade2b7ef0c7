package com.liquid.union.sdk.utils;

import com.liquid.union.sdk.UnionFullScreenVideoAd;

import java.util.Comparator;

/**
 * Orders full-screen ads best first: highest cpm at index 0.
 */
public class FullComparatorSort implements Comparator<UnionFullScreenVideoAd> {
    @Override
    public int compare(UnionFullScreenVideoAd a, UnionFullScreenVideoAd b) {
        return Double.compare(ComparatorSort.parse(b.getCpm()), ComparatorSort.parse(a.getCpm()));
    }
}
