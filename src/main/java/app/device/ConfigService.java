package app.device;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The SDK switch config: the encrypted app name in, the switches out ({code, message, data}).
 */
public interface ConfigService {

    @POST("sdk_config")
    Call<ResponseBody> requestAdConfig(@Body RequestBody body, @QueryMap HashMap<String, String> params);
}
