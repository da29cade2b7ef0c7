// Stand-in for the PDD (amiibo) ad SDK's initializer, under the package the app names; see com.xunmeng.amiibo.StandIn.
package pdd;

import android.app.Application;

import com.xunmeng.amiibo.StandIn;

public class PddSdkInitializer {
    public static void init(Application application, String appId, String appKey, boolean debug) {
        StandIn.record("init " + appId);
    }
}
