package com.liquid.adx.sdk.entity;

import java.util.List;
import java.util.Map;

/**
 * The ad config (prefs key liquid_ad_config, seeded from assets/ad_config.json), read with Gson.
 * data.as holds the app-wide switches and slot ids; each wf entry holds one slot's settings, its
 * waterfall layers (so) and bidding entries (bso, bso_new).
 */
public class AdSetting {
    public int code;
    public Data data;

    public static class Data {
        public As as;

        public static class As {
            public long sid_n;
            public long sid_f;
            public int wf_enable;
            public int manual_preload;
            public List<Long> sid_buff;
            public long bidding_sid = -1;
            public long highest_sid = -1;
            public long other_sid = -1;
            public String is_tf = "0";
            public double dollar_rate = 7;
            public double lcpc;
            public int vivo_enable;
            public int close;
            public int forbid_perm;
            public int uroi_enable;
            public String uroi_app_id;
            public Map<String, String> media;
            public Map<String, List<String>> backup;
            public Map<String, List<String>> fs_backup;
            public List<String> not_support;
            public Brc brc;
            public List<Wf> wf;

            public static class Brc {
                public int brt;
                public long sid;

                public int getBrt() {
                    return brt;
                }

                public long getSid() {
                    return sid;
                }
            }

            /**
             * One slot: the source and units used without a waterfall, the waterfall switches and
             * its layers.
             */
            public static class Wf {
                public long sid;
                public String src;
                public int st;
                public int wst;
                public String vat;
                public String cpm;
                public long vt;
                public long timeout;
                public int cache_size = 1;
                public int retry_count;
                public long retry_delay;
                public int req_count = 1;
                public int bf;
                public int fetch_count = 1;
                public int wf_offset = -1;
                public int lowest_cpm;
                public double avg_cpm;
                public Map<String, String> units;
                public Map<String, String> placements;
                public List<So> so;
                public List<Bso> bso;
                public List<Bso> bso_new;

                /**
                 * A waterfall layer: network id, unit id (si), sort position, valid time, cpm,
                 * placement id (pi), rpm, video type (vat: rw, fs, crw) and slot type.
                 */
                public static class So {
                    public String id;
                    public String si;
                    public int pos;
                    public long vt;
                    public String cpm;
                    public String pi;
                    public String rpm;
                    public String vat;
                    public int st;

                    public String getId() { return id; }
                    public String getSi() { return si; }
                    public int getPos() { return pos; }
                    public long getVt() { return vt; }
                    public String getCpm() { return cpm; }
                    public String getPi() { return pi; }
                    public String getRpm() { return rpm; }
                    public String getVat() { return vat; }
                    public int getSt() { return st; }
                }

                /**
                 * A bidding entry: network id, unit id, valid time and placement id.
                 */
                public static class Bso {
                    public String id;
                    public String si;
                    public long vt;
                    public String pi;

                    public String getId() { return id; }
                    public String getSi() { return si; }
                    public long getVt() { return vt; }
                    public String getPi() { return pi; }
                }
            }
        }
    }
}
