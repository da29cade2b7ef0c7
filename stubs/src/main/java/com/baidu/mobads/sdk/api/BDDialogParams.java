// Stand-in for the Baidu Mobads SDK's download dialog params (com.baidu.mobads); see standin.AdNetwork.BAIDU.
package com.baidu.mobads.sdk.api;

public class BDDialogParams {
    BDDialogParams() {
    }

    public static class Builder {
        public Builder setDlDialogType(int type) {
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams();
        }
    }
}
