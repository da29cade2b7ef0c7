// Stand-in for the ByteDance U-ROI SDK's ad event (com.bytedance.uroi); see UROIStatsSdk.
package com.bytedance.uroi.sdk.stats.sdk.ad.event;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

public class UROIAdEvent {
    public final String eventId;
    public final String placementId;
    public final UROIAdEnum.Operate operate;
    public final UROIAdEnum.ADN adn;
    public final UROIAdEnum.UnionType unionType;
    public final String price;
    public final UROIAdEnum.Channel firstChannel;
    public final String secondChannel;
    public final String adType;

    UROIAdEvent(Builder b) {
        eventId = b.eventId;
        placementId = b.placementId;
        operate = b.operate;
        adn = b.adn;
        unionType = b.unionType;
        price = b.price;
        firstChannel = b.firstChannel;
        secondChannel = b.secondChannel;
        adType = b.adType;
    }

    public static class Builder {
        String eventId;
        String placementId;
        UROIAdEnum.Operate operate;
        UROIAdEnum.ADN adn;
        UROIAdEnum.UnionType unionType;
        String price;
        UROIAdEnum.Channel firstChannel;
        String secondChannel;
        String adType;

        public Builder event_id_cp(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder ad_placement_id(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder ad_operate(UROIAdEnum.Operate operate) {
            this.operate = operate;
            return this;
        }

        public Builder ad_adn(UROIAdEnum.ADN adn) {
            this.adn = adn;
            return this;
        }

        public Builder ad_union_type(UROIAdEnum.UnionType unionType) {
            this.unionType = unionType;
            return this;
        }

        public Builder ad_price(String price) {
            this.price = price;
            return this;
        }

        public Builder statisticssdk_first_channel(UROIAdEnum.Channel channel) {
            firstChannel = channel;
            return this;
        }

        public Builder statisticssdk_second_channel(String channel) {
            secondChannel = channel;
            return this;
        }

        public Builder ad_type(String adType) {
            this.adType = adType;
            return this;
        }

        public UROIAdEvent build() {
            return new UROIAdEvent(this);
        }
    }
}
