/*
 * Both report builders start from AdReportEvents.buildAdParams(null), add source, error_code and
 * error_message, and send the map through ReportHandler.onEvent. The id form sets slot_id from the
 * number it is given. The slot form reads slot_id, unitId and cpm from the slot, and adds them
 * only when one is passed. Each alias forwards its arguments unchanged to one of the two builders.
 */
package ad.report;

import com.liquid.adx.sdk.tracker.ReportHandler;
import com.liquid.union.sdk.UnionAdSlot;

import java.util.Map;

/**
 * The error reports of preload and bidding requests. They carry the fields of AdReportEvents'
 * ad_error but go out as ad_preload_error, so they stay apart from the live requests' errors.
 * Several names stand for one of the two reports, by slot id or by slot.
 */
public class AdErrorReporter {

    public static void reportAdError(long ad_slot_id, String source, int code, String err_msg) {
        Map<String, String> params = AdReportEvents.buildAdParams(null);
        // The id goes out as a decimal string: 1024 becomes "1024".
        params.put("slot_id", String.valueOf(ad_slot_id));
        params.put("source", source);
        // The code is sent as text: 60006 becomes "60006".
        params.put("error_code", String.valueOf(code));
        params.put("error_message", err_msg);
        ReportHandler.onEvent("ad_preload_error", params);
    }

    public static void reportSlotError(UnionAdSlot adSlot, String source, int code, String err_msg) {
        Map<String, String> params = AdReportEvents.buildAdParams(null);
        // A null slot still sends the report, just without slot_id, unitId and cpm.
        if (adSlot != null) {
            params.put("slot_id", String.valueOf(adSlot.getSlotId()));
            // Only the slot form can carry the unit id and cpm; the id form sends neither.
            params.put("unitId", adSlot.getUnitId());
            params.put("cpm", adSlot.getCpm());
        }
        params.put("source", source);
        params.put("error_code", String.valueOf(code));
        params.put("error_message", err_msg);
        ReportHandler.onEvent("ad_preload_error", params);
    }

    /**
     * These four id-based names add nothing; each forwards straight to reportAdError.
     */
    public static void reportSlotFailure(long ad_slot_id, String source, int code, String err_msg) { reportAdError(ad_slot_id, source, code, err_msg); }
    public static void reportBiddingSlotErrorById(long ad_slot_id, String source, int code, String err_msg) { reportAdError(ad_slot_id, source, code, err_msg); }
    public static void reportErrorById(long ad_slot_id, String source, int code, String err_msg) { reportAdError(ad_slot_id, source, code, err_msg); }
    public static void reportSlotErrorById(long ad_slot_id, String source, int code, String err_msg) { reportAdError(ad_slot_id, source, code, err_msg); }

    /**
     * Likewise, these four slot-based names go straight to reportSlotError, null slot included.
     */
    public static void reportLoadError(UnionAdSlot adSlot, String source, int code, String err_msg) { reportSlotError(adSlot, source, code, err_msg); }
    public static void reportBiddingSlotError(UnionAdSlot adSlot, String source, int code, String err_msg) { reportSlotError(adSlot, source, code, err_msg); }
    public static void reportErrorBySlot(UnionAdSlot adSlot, String source, int code, String err_msg) { reportSlotError(adSlot, source, code, err_msg); }
    public static void reportError(UnionAdSlot adSlot, String source, int code, String err_msg) { reportSlotError(adSlot, source, code, err_msg); }
}
