// Stand-in control for the ad network SDK stand-ins under stubs/ (com.qq.e, com.bytedance.sdk.openadsdk, com.kwad.sdk, ...), not a part of any SDK: refused ids, prices, download ads, recorded calls.
package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdNetwork {
    /** Tencent GDT (com.qq.e): eCPM in fen by code id. */
    public static final AdNetwork GDT = new AdNetwork(5004, 1000);
    /** Pangle CSJ (com.bytedance.sdk.openadsdk): price in fen by code id ("price" media extra). */
    public static final AdNetwork CSJ = new AdNetwork(20001, 1000);
    /** Kuaishou (com.kwad.sdk): eCPM in fen by position id (as a string). */
    public static final AdNetwork KS = new AdNetwork(40003, 1000);
    /** Baidu Mobads (com.baidu.mobads): eCPM in fen (getECPMLevel) by ad place id. */
    public static final AdNetwork BAIDU = new AdNetwork(3040, 1000);
    /** vivo (com.vivo.mobilead): price in fen (getPrice) by position id. */
    public static final AdNetwork VIVO = new AdNetwork(402114, 1000);
    /** Mintegral (com.mbridge): bid price in US cents by unit id (BidResponsed.getPrice gives dollars). */
    public static final AdNetwork MTG = new AdNetwork(880001, 150);
    /** OPPO HeyTap (com.heytap.msp): eCPM in fen by position id. */
    public static final AdNetwork OPPO = new AdNetwork(10003, 1000);
    /** Huawei HMS Ads (com.huawei.hms.ads): no prices. */
    public static final AdNetwork HUAWEI = new AdNetwork(3, 1000);
    /** Sigmob (com.sigmob): no prices. */
    public static final AdNetwork SIGMOB = new AdNetwork(500420, 1000);
    /** PDD amiibo (com.xunmeng.amiibo, loader.*, pdd.*, reward.*): a unit in prices loads through onBiddingSuccess(ecpm), others through onSuccess(). */
    public static final AdNetwork PDD = new AdNetwork(60007, 1000);
    public static final AdNetwork[] ALL = {GDT, CSJ, KS, BAIDU, VIVO, MTG, OPPO, HUAWEI, SIGMOB, PDD};

    /** Ids that answer a load with the error callback. */
    public final Set<String> refused = Collections.synchronizedSet(new HashSet<String>());
    /** Ids that serve a download ad for an app named after the id. */
    public final Set<String> downloads = Collections.synchronizedSet(new HashSet<String>());
    /** Price by id; other ids get defaultPrice. */
    public final Map<String, Integer> prices = Collections.synchronizedMap(new HashMap<String, Integer>());
    public int defaultPrice;
    public int errorCode;
    /** How long a shown video or splash plays before it completes and closes. */
    public long playMillis = 30000;
    /** What the app told the SDK: init, settings, win and loss notices. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final int initialPrice;
    private int requests;

    private AdNetwork(int errorCode, int defaultPrice) {
        this.errorCode = errorCode;
        this.defaultPrice = defaultPrice;
        initialPrice = defaultPrice;
    }

    public boolean refuses(String id) {
        return refused.contains(id);
    }

    public boolean isDownload(String id) {
        return downloads.contains(id);
    }

    /** The package of the app that a download ad for this id installs. */
    public String appPackage(String id) {
        return "com.ad.app" + id.replaceAll("\\W", "");
    }

    public String appName(String id) {
        return "App " + id;
    }

    public int price(String id) {
        Integer price = prices.get(id);
        return price != null ? price : defaultPrice;
    }

    public synchronized String requestId(String id) {
        return id + "-" + (++requests);
    }

    public void record(String call) {
        calls.add(call);
    }

    public void post(Runnable r) {
        post(r, 0);
    }

    public void post(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    /** The "price" (fen) and "request_id" media extras of a loaded ad. */
    public Map<String, Object> mediaExtra(String id) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("price", price(id));
        extra.put("request_id", requestId(id));
        return extra;
    }

    /** The plain view that stands for an ad's creative. */
    public TextView creative(Context context, String id) {
        TextView view = new TextView(context);
        view.setText("Ad " + id);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void reset() {
        refused.clear();
        downloads.clear();
        prices.clear();
        calls.clear();
        defaultPrice = initialPrice;
        playMillis = 30000;
    }
}
