// Stand-in for the PDD (amiibo) ad SDK's load callback, under the package the app names; see standin.AdNetwork.PDD.
package loader;

public interface AdLoadCallback {
    void onSuccess();

    void onBiddingSuccess(int ecpm);

    void onError(Exception exception);
}
