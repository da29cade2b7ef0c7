/*
 * Part of the backend stand-in (see Backend): app config and report endpoints.
 */
package backend;

import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

/**
 * The remote config (/config), SdkManager's switch config, the agreement-link and device-id
 * reports.
 */
public class ConfigApi {

    static void register() {
        Backend.register("/config", request -> ok(map("config_data", map("activate", true),
                "is_encrypt", true, "peaking_city", false)));
        // SdkManager's switch config: {"data": the app name, encrypted}.
        Backend.register("/sdk_config", request -> {
            try {
                ApiRequest.decrypt(request.get("data"));
            } catch (Exception e) {
                return fail(-1, "bad request");
            }
            return ok(map("sm_flag", true, "td_flag", true, "hs_flag", true, "tly_flag", true,
                    "ck_flag", true, "ysdk_flag", true, "dir_flag", true,
                    "forbid_screen", false, "forbid_red_envelope", false));
        });
        Backend.register("/agreement_report", request -> {
            String url = request.get("url");
            if (url == null || url.isEmpty()) {
                return fail(-1, "url is empty");
            }
            Store.get().agreementReports.add(url);
            return ok(null);
        });
        Backend.register("/shumeng_report", request -> {
            String did = request.get("did");
            if (did == null) {
                return fail(-1, "did is empty");
            }
            Store.get().deviceReports.add(did);
            return ok(null);
        });
    }
}
