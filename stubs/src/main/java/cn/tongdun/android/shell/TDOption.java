/*
 * Stand-in for the Tongdun risk SDK (cn.tongdun.android.shell.TDOption): the options FMAgent.Builder
 * makes.
 */
package cn.tongdun.android.shell;

import cn.tongdun.android.shell.inter.FMCallback;

public class TDOption {
    final boolean production;
    final String appName;
    final FMCallback callback;

    TDOption(boolean production, String appName, FMCallback callback) {
        this.production = production;
        this.appName = appName;
        this.callback = callback;
    }
}
