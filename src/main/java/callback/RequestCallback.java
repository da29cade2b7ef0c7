/*
 * Reports a request's failure with code, message and cause, and its finish.
 */
package callback;

import net.rentarex.BaseRequest;

/**
 * 请求结果回调
 */
public interface RequestCallback {
    void onError(BaseRequest request, int code, String message, Throwable throwable);

    void onFinish(BaseRequest request);
}
