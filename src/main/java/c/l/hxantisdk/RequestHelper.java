package c.l.hxantisdk;

import com.google.gson.Gson;

/**
 * The SDK switch config that SdkManager requests: its switches and the answer's callback.
 */
public class RequestHelper {
    public static volatile RequestHelper instance;
    private final Gson gson = new Gson();

    public interface ConfigCallback {
        /**
         * config: the reply's data as JSON text, which also carries the app's own switches.
         */
        void onConfigLoaded(ConfigEntity entity, String config);

        void onError(int status, String message);
    }

    public static class ConfigEntity {
        public boolean sm_flag;
        public boolean td_flag;
        public boolean hs_flag;
        public boolean tly_flag;
        public boolean ck_flag;
        public boolean ysdk_flag;
        public boolean dir_flag;
    }

    public ConfigEntity parseConfig(String data) {
        return gson.fromJson(data, ConfigEntity.class);
    }
}
