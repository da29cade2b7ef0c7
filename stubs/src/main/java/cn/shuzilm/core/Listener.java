/*
 * Stand-in for the Shuzilm device-fingerprint SDK (cn.shuzilm.core): the answer of getQueryID.
 */
package cn.shuzilm.core;

public interface Listener {
    void handler(String queryId);
}
