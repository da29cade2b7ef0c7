/*
 * Retrofit callback that turns the raw body of the config request into either a parsed config plus
 * its JSON text, or an error code and message for the ConfigCallback.
 */
package core;

import org.json.JSONObject;

import c.l.hxantisdk.RequestHelper;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the config reply ({code, message, data}, code 1 = success) to the ConfigCallback: the
 * switches of data and data itself as text; anything else as an error.
 */
public class QueryCallbackAdapter implements Callback<ResponseBody> {
    private final RequestHelper helper;
    private final RequestHelper.ConfigCallback callback;

    public QueryCallbackAdapter(RequestHelper helper, RequestHelper.ConfigCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Try-with-resources closes the body on every path, including the early returns, and a
        // null body is allowed because closing skips null.
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                // HTTP failures pass the status and reason phrase, e.g. 500 with its message.
                callback.onError(response.code(), response.message());
                return;
            }
            JSONObject reply = new JSONObject(body.string());
            JSONObject data = reply.optJSONObject("data");
            // A missing code reads as 0, so a reply without code counts as failure. Code 1 with no
            // data object fails too.
            if (reply.optInt("code") != 1 || data == null) {
                callback.onError(reply.optInt("code"), reply.optString("message"));
                return;
            }
            String config = data.toString();
            callback.onConfigLoaded(helper.parseConfig(config), config);
        } catch (Exception e) {
            // Parse errors, I/O while reading the body, and anything thrown by parseConfig end
            // here as code -1 with the exception text. An exception thrown inside onConfigLoaded
            // also lands here, so the callback can then get onError as well.
            callback.onError(-1, String.valueOf(e));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Network failures and cancellations also use -1, the same code as parse errors.
        callback.onError(-1, String.valueOf(t));
    }
}
