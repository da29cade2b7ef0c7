package applog;

import com.bytedance.applog.InitConfig;

/**
 * AppLog's settings for an app id and channel.
 */
public class AppLogConfig extends InitConfig {

    public AppLogConfig(String appId, String channel) {
        super(appId, channel);
    }
}
