/*
 * Stand-in for the Tongdun risk SDK (cn.tongdun.android.shell.FMAgent), an outside risk service:
 * the black box is the device's properties, the app name and the time, Base64-encoded, so the
 * backend stand-in can read it.
 */
package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import cn.tongdun.android.shell.inter.FMCallback;

public class FMAgent {
    private static TDOption option;

    public static class Builder {
        private boolean production;
        private String appName;
        private FMCallback callback;

        public Builder production(boolean production) {
            this.production = production;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder callback(FMCallback callback) {
            this.callback = callback;
            return this;
        }

        public TDOption build() {
            return new TDOption(production, appName, callback);
        }
    }

    public static void init(Context context, TDOption tdOption) {
        option = tdOption;
        if (tdOption.callback != null) {
            tdOption.callback.onEvent(onEvent(context));
        }
    }

    /** The black box; "" before init. */
    public static String onEvent(Context context) {
        if (option == null || context == null) {
            return "";
        }
        try {
            JSONObject box = new JSONObject();
            box.put("app", option.appName);
            box.put("env", option.production ? "product" : "sandbox");
            box.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            box.put("model", Build.MODEL);
            box.put("brand", Build.BRAND);
            box.put("time", System.currentTimeMillis());
            return Base64.encodeToString(box.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
