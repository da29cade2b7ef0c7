// Stand-in for the PDD (amiibo) ad SDK's close reason; see com.xunmeng.amiibo.StandIn.
package com.xunmeng.amiibo;

public enum CloseType {
    COMPLETE
}
