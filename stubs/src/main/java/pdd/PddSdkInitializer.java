// Stand-in for the PDD (amiibo) ad SDK's initializer, under the package the app names; see standin.AdNetwork.PDD.
package pdd;

import android.app.Application;

import standin.AdNetwork;

public class PddSdkInitializer {
    public static void init(Application application, String appId, String appKey, boolean debug) {
        AdNetwork.PDD.record("init " + appId);
    }
}
