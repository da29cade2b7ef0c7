// Stand-in for the PDD (amiibo) ad SDK's close reason; see standin.AdNetwork.PDD.
package com.xunmeng.amiibo;

public enum CloseType {
    COMPLETE
}
