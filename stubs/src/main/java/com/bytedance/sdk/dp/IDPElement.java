// Stand-in for the content SDK's (com.bytedance.sdk.dp) IDPElement: a loaded widget element the app shows.
package com.bytedance.sdk.dp;

import android.view.View;

public interface IDPElement {
    View getView();

    void reportShow();

    void destroy();
}
