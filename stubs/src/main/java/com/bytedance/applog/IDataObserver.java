/*
 * Stand-in for ByteDance AppLog (com.bytedance.applog.IDataObserver): told the ids once the device
 * is registered.
 */
package com.bytedance.applog;

public interface IDataObserver {
    void onIdLoaded(String did, String iid, String ssid);
}
