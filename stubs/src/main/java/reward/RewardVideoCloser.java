// Stand-in for the PDD (amiibo) ad SDK's default handling of AdVideoListener.onVideoClose, under the package the app names; see standin.AdNetwork.PDD.
package reward;

import loader.AdVideoListener;

public class RewardVideoCloser {
    /** The default onVideoClose: the close itself is reported through onADClose. */
    public static void close(AdVideoListener listener) {
    }
}
