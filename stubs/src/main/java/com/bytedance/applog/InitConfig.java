/*
 * Stand-in for ByteDance AppLog (com.bytedance.applog.InitConfig): the settings AppLog.init takes.
 */
package com.bytedance.applog;

public class InitConfig {
    final String aid;
    final String channel;
    int logLevel;
    boolean logEnable;
    boolean encrypt;
    boolean autoTrack;
    boolean abEnable;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setEnableLog(boolean enable) {
        this.logEnable = enable;
    }

    public void setEnableEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setAutoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }
}
