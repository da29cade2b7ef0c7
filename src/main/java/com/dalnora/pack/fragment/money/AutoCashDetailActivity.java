/*
 * Shows a received amount with a leading "+" and a thank-you line naming the author from
 * AuthorUtil, and closes when either of two views is tapped. The amount arrives as the "money"
 * string extra that startActivity puts on the intent.
 */
package com.dalnora.pack.fragment.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalnora.pack.base.AppBaseActivity;
import com.dalnora.pack.utils.AuthorUtil;
import com.gyf.immersionbar.ImmersionBar;

public class AutoCashDetailActivity extends AppBaseActivity implements View.OnClickListener {

    private TextView tvMoney;

    /**
     * The "money" key must match the one read back in initViews.
     */
    public static void startActivity(Context context, String money) {
        Intent intent = new Intent(context, AutoCashDetailActivity.class);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492938);
        initViews();
    }

    @Override
    public String getPageId() {
        return "p_auto_cash_detail";
    }

    private void initViews() {
        findViewById(2131299498).setOnClickListener(this);
        tvMoney = findViewById(2131299513);
        String money = getIntent().getStringExtra("money");
        // A null or empty amount leaves the text view as the layout defines it; "12.5" is shown as
        // "+12.5".
        if (!TextUtils.isEmpty(money)) {
            tvMoney.setText("+" + money);
        }
        TextView tvTips = findViewById(2131298841);
        tvTips.setText("感谢对" + AuthorUtil.getAuthorName() + "的支持");
        findViewById(2131296787).setOnClickListener(this);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(2131099720)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both registered views close the page in the same way.
        if (id == 2131296787 || id == 2131299498) {
            finish();
        }
    }
}
