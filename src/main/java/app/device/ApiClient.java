package app.device;

import com.appbox.retrofithttp.RetrofitHttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * The Retrofit services of DomainConfig.domain, by name, over the app's HTTP client. Made on first
 * use, so the domain must be set before.
 */
public class ApiClient {
    public final Map<String, Object> services = new HashMap<>();

    private ApiClient() {
        String domain = DomainConfig.domain;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(domain.contains("://") ? domain : "https://" + domain)
                .client(RetrofitHttpManager.getOkHttpClient())
                .callbackExecutor(RetrofitHttpManager::runOnMain)
                .build();
        services.put("adConfig", retrofit.create(ConfigService.class));
    }

    public static class ApiClientHolder {
        public static final ApiClient INSTANCE = new ApiClient();
    }
}
