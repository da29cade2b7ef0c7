package com.liquid.union.sdk.utils;

import java.util.Comparator;

import ad.drawvideo.BidInfo;

/**
 * Orders MTG bids by price, lowest first, so the best bid is the last one (which
 * compareBidResponses takes).
 */
public class MtgComparatorSort implements Comparator<BidInfo> {
    @Override
    public int compare(BidInfo a, BidInfo b) {
        return Double.compare(ComparatorSort.parse(a.getPrice()), ComparatorSort.parse(b.getPrice()));
    }
}
