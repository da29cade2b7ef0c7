/*
 * Stand-in for the Meiqia customer-service chat SDK's chat screen
 * (com.meiqia.meiqiasdk.activity.MQConversationActivity): a plain screen naming the chat client.
 */
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MQConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String clientId = getIntent().getStringExtra("client_id");
        text.setText(clientId == null ? "客服未连接" : "在线客服 " + clientId);
        setContentView(text);
    }
}
