/*
 * Stand-in for the WeChat open SDK (a sign-in service): the WeChat app's answer.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;

    public abstract int getType();
}
