package com.dalnora.pack.fragment.money;

import android.Manifest;

import com.dalnora.pack.base.BaseFragment;

/**
 * The money page. The sign-in detail dialog asks it for the calendar permission its reminders need.
 */
public class MoneyFragment extends BaseFragment {
    private static final int REQUEST_CALENDAR = 1001;

    @Override
    public String getPageId() {
        return "p_money";
    }

    public void requestCalendarPermission() {
        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                REQUEST_CALENDAR);
    }
}
