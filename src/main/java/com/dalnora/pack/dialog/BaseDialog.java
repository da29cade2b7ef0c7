package com.dalnora.pack.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's dialog: a plain Dialog with the theme it is given (DialogHelper passes the dialog style).
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
