/*
 * Builds a confirmation dialog, shows it at once, and returns it so the caller can dismiss or
 * track it; the two buttons forward to the caller's OnDownloadDialogBtnClickListener.
 */
package com.liquid.union.sdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.liquid.union.sdk.R;

import ad.drawvideo.AdInfo;

/**
 * Asks before a download ad starts its download.
 */
public class UnionSDKDialog {
    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        // A null AdInfo gives a null title, so the dialog shows no title text; the context must be
        // able to host a window, as an Activity can.
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(adInfo == null ? null : adInfo.getAppName())
                .setPositiveButton(R.string.feed_ad_action_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A null listener is allowed: the button then only closes the dialog,
                        // since AlertDialog buttons dismiss it after their click handler runs.
                        if (listener != null) listener.onDownload();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
