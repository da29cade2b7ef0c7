/*
 * Sends show and click analytics events for a video guide component by mapping the card type to a
 * component_type and building the event with tracking.ReportEvent. Both methods use the same
 * mapping and the same fields and differ only in the event name.
 */
package app.report;

import com.bytedance.sdk.dp.DPComponentPosition;

import model.DrawItem;

public class ComponentReporter {

    public static void reportComponentShow(String cardType, DPComponentPosition position, String enterFrom, DrawItem item) {

        String drawElementId = null;
        // Unknown card types match no case, so drawElementId stays null and is passed to put as
        // null; a null cardType throws NullPointerException, as a switch on a null String does.
        // For example, video_pop is sent as popup.
        switch (cardType) {
            case "video_short_card":
                drawElementId = "image_card";
                break;
            case "video_single_card":
                drawElementId = "video_single_card";
                break;
            case "video_text_chain":
                drawElementId = "textlink";
                break;
            case "video_banner":
                drawElementId = "banner";
                break;
            case "video_pop":
                drawElementId = "popup";
                break;
            case "video_bubble":
                drawElementId = "bubble";
                break;
            case "video_universal_interface":
                drawElementId = "universal_interface";
                break;
            case "video_inner_push":
                drawElementId = "inapp_push";
                break;
        }

        // enterFrom goes into create, while the enter_from field is always click_category;
        // position must be non-null because getPosition is called on it.
        tracking.ReportEvent event = tracking.ReportEvent.create("open_sv_daoliu_card","component_show", enterFrom)
                .put("component_type", drawElementId)
                .put("enter_from", "click_category") // 入口形式
                .put("sdk_version", "2.9.1.3") // 版本号
                .put("component_position", position.getPosition()); // 组件位置

        // group_id is added only when a DrawItem is given.
        if (item != null) {
            event.putLong("group_id", item.getGroupId());
        }
        event.send();
    }

    public static void reportComponentClick(String cardType, DPComponentPosition position, String enterFrom, DrawItem item) {

        String drawElementId = null;
        // Same table as reportComponentShow; keep the two in step so that show and click events
        // name a card type the same way.
        switch (cardType) {
            case "video_short_card":
                drawElementId = "image_card";
                break;
            case "video_single_card":
                drawElementId = "video_single_card";
                break;
            case "video_text_chain":
                drawElementId = "textlink";
                break;
            case "video_banner":
                drawElementId = "banner";
                break;
            case "video_pop":
                drawElementId = "popup";
                break;
            case "video_bubble":
                drawElementId = "bubble";
                break;
            case "video_universal_interface":
                drawElementId = "universal_interface";
                break;
            case "video_inner_push":
                drawElementId = "inapp_push";
                break;
        }

        // Same fields as the show event; only the event name component_click differs.
        tracking.ReportEvent event = tracking.ReportEvent.create("open_sv_daoliu_card","component_click", enterFrom)
                .put("component_type", drawElementId)
                .put("enter_from", "click_category") // 入口形式
                .put("sdk_version", "2.9.1.3") // 版本号
                .put("component_position", position.getPosition()); // 组件位置

        if (item != null) {
            event.putLong("group_id", item.getGroupId());
        }
        event.send();
    }
}
