/*
 * Stand-in for the Tongdun risk SDK (cn.tongdun.android.shell.inter.FMCallback): receives the
 * black box once FMAgent.init has made it.
 */
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackBox);
}
