/*
 * Stand-in for the Meiqia customer-service chat SDK (com.meiqia.meiqiasdk.util.MQIntentBuilder):
 * the intent that opens the chat screen.
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class MQIntentBuilder {
    private final Context context;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public Intent build() {
        return new Intent(context, MQConversationActivity.class).putExtra("client_id", MQConfig.clientId);
    }
}
