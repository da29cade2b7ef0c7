/*
 * Main screen: a ViewPager of four fragments built from the PAGES key list, plus a row of text
 * tabs created in code that follow the pager position. A page can be chosen by the "page" extra of
 * the launching or a new intent, by tapping a tab, or by a type-2 MessageEvent carrying a page
 * key. A type-4 event carries a balance string, which is stored in UserAccountManager before a
 * withdraw-success dialog is shown. The activity registers on EventBus in onCreate and unregisters
 * in onDestroy.
 */
package com.dalnora.pack;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalnora.pack.base.AppBaseActivity;
import com.dalnora.pack.fragment.bookcity.BookCityFragment;
import com.dalnora.pack.fragment.bookshelf.BookShelfFragment;
import com.dalnora.pack.fragment.money.MoneyFragment;
import com.dalnora.pack.fragment.withdraw.WithDrawFragment;
import com.dalnora.pack.message.MessageEvent;
import com.dt.djmfxs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.List;

import app.account.UserAccountManager;
import app.dialog.DialogHelper;

/**
 * Hosts the pages, keyed by name. The intent extra "page" or a MessageEvent(2, key) picks one.
 */
public class HomeActivity extends AppBaseActivity {
    public static boolean isAdInit;
    /**
     * Overwritten by each intent that openPage handles; true only when that intent has
     * "is_show_guide" set.
     */
    public boolean isShowWdGuide;

    /**
     * Gives both the pager order and the tab order. TITLES must keep the same length and order,
     * since tab i shows TITLES[i].
     */
    private static final List<String> PAGES = Arrays.asList("key_bookshelf_page", "key_book_city_page", "key_money_page", "key_withdraw_page");
    private static final int[] TITLES = {R.string.tab_bookshelf, R.string.tab_book_city, R.string.tab_money, R.string.tab_withdraw};
    private ViewPager pager;
    private LinearLayout tabs;

    @Override
    public String getPageId() {
        return "p_home";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        pager = findViewById(R.id.home_pager);
        tabs = findViewById(R.id.home_tabs);
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older behaviour, where off-screen fragments are
        // still resumed and receive setUserVisibleHint calls.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Called only when the adapter has no fragment yet for that position. The keys
                // come from PAGES, so createPage's default case only receives the withdraw key.
                return createPage(PAGES.get(position));
            }

            @Override
            public int getCount() {
                return PAGES.size();
            }
        });
        for (int i = 0; i < PAGES.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            // A copy for the lambda, since the loop variable is not effectively final.
            final int index = i;
            tab.setOnClickListener(v -> selectPage(index));
            // Width 0 with weight 1 splits the row evenly between the tabs.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the tab colours right when the page changes by swiping.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // From here until onDestroy, MessageEvents posted anywhere reach onMessageEvent on the
        // main thread.
        EventBus.getDefault().register(this);
        openPage(getIntent());
        // Also highlights tab 0 when no valid page extra came with the intent.
        markTab(pager.getCurrentItem());
        // WelcomeActivity sets this extra after a first-launch privacy agreement. It is checked
        // only here, not for later intents.
        if (getIntent().getBooleanExtra("new_user", false)) {
            DialogHelper.showGuideNewUserDialog(this);
        }
    }

    private Fragment createPage(String key) {
        switch (key) {
            case "key_bookshelf_page":
                return new BookShelfFragment();
            case "key_book_city_page":
                return new BookCityFragment();
            case "key_money_page":
                return new MoneyFragment();
            // Any unknown key also yields the withdraw page.
            default:
                return new WithDrawFragment();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the first intent, so the new one is passed to openPage
        // directly.
        openPage(intent);
    }

    private void openPage(Intent intent) {
        isShowWdGuide = intent.getBooleanExtra("is_show_guide", false);
        String page = intent.getStringExtra("page");
        // A missing or unknown key leaves the current page as it is, but isShowWdGuide has already
        // been overwritten.
        if (page != null && PAGES.contains(page)) {
            selectPage(PAGES.indexOf(page));
        }
    }

    private void selectPage(int index) {
        // false skips the scroll animation. markTab is called directly because onPageSelected does
        // not fire when index is already the current item.
        pager.setCurrentItem(index, false);
        markTab(index);
    }

    /**
     * For index 1, the second tab turns red and the others turn gray.
     */
    private void markTab(int index) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#E8453C") : Color.parseColor("#666666"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Type 2 carries a page key; keys not in PAGES are ignored.
        if (event.getType() == 2 && PAGES.contains(event.getKey())) {
            selectPage(PAGES.indexOf(event.getKey()));
        } else if (event.getType() == 4) {
            // The key holds the balance as text. A key that is not a number throws here, on the
            // main thread.
            UserAccountManager.getInstance().withdrawableBalance = Double.parseDouble(event.getKey());
            DialogHelper.showWithdrawSuccessDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
