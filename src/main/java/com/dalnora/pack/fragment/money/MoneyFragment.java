/*
 * Builds the money tab from two grids: sign-in packets in four columns and chapter tasks in three.
 * Both are backed by lists that refreshData fills in place whenever the tab is visible and the
 * view exists. Tapping a claimable packet plays a reward video through AdManager. When it closes,
 * claimSignIn posts the packet id and, on success, marks it finished locally and stores the new
 * cash balance. The sign-detail button fetches calendar data and passes it to DialogHelper with
 * the packet list, the adapter and this fragment.
 */
package com.dalnora.pack.fragment.money;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appbox.retrofithttp.GsonUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.base.BaseFragment;
import com.dalnora.pack.fragment.money.adapter.MoneyChapterTaskAdapter;
import com.dalnora.pack.fragment.money.adapter.MoneySignAdapter;
import com.dalnora.pack.fragment.money.entry.MoneyEntry;
import com.dalnora.pack.fragment.money.entry.SignDetailEntry;
import com.dalnora.pack.utils.SignInStatusUtil;
import com.dt.djmfxs.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.account.UserAccountManager;
import app.ad.AdManager;
import app.dialog.DialogHelper;
import common.ClickUtils;
import common.Logger;
import common.ToastUtils;

/**
 * The money page: the meal-time sign-in red packets (a claimable one is claimed after a reward
 * video), the sign-in calendar and the chapter-reading tasks. The sign-in detail dialog asks it
 * for the calendar permission its reminders need.
 */
public class MoneyFragment extends BaseFragment {
    private static final String TAG = "MoneyFragment";
    /**
     * This request code goes with both calendar permissions in requestCalendarPermission.
     */
    private static final int REQUEST_CALENDAR = 1001;

    /**
     * Set in onAttach, so it is available by the time onCreateView builds the adapters.
     */
    private Context mContext;
    /**
     * Besides showing the balance, a non-null value tells setUserVisibleHint that the view has
     * been built.
     */
    private TextView balanceTv;
    /**
     * Both adapters hold these lists, so updates clear and refill them rather than replacing them.
     */
    private final List<MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO> signList = new ArrayList<>();
    private final List<MoneyEntry.DataDTO.ChapterTaskInfoDTO.InfoDTO> taskList = new ArrayList<>();
    private MoneySignAdapter moneySignAdapter;
    private MoneyChapterTaskAdapter taskAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_money, container, false);
        balanceTv = root.findViewById(R.id.money_balance_tv);
        moneySignAdapter = new MoneySignAdapter(mContext, signList);
        // An empty finished list lets the adapter check claims before the first reply arrives.
        moneySignAdapter.setFinished(new ArrayList<>());
        moneySignAdapter.setOnItemClickListener(this::onSignClicked);
        RecyclerView signRv = root.findViewById(R.id.money_sign_rv);
        signRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        signRv.setAdapter(moneySignAdapter);
        taskAdapter = new MoneyChapterTaskAdapter(mContext, taskList);
        taskAdapter.setOnItemClickListener(this::onTaskClicked);
        RecyclerView taskRv = root.findViewById(R.id.money_task_rv);
        taskRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        taskRv.setAdapter(taskAdapter);
        root.findViewById(R.id.money_sign_detail).setOnClickListener(v -> showSignDetail());
        // The cached balance shows at once, before any server reply.
        showBalance();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sending the current visibility makes a resume refresh the same way a tab switch does.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && balanceTv != null) {
            refreshData();
        }
    }

    private void refreshData() {
        RetrofitHttpManager.post("https://reader-api.example/behaviors/money_info")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // A non-1 code leaves both lists and the balance as they were.
                            if (new JSONObject(s).optInt("code") != 1) {
                                return;
                            }
                            // The body is parsed twice: first as a JSONObject to check the code,
                            // then whole into MoneyEntry.
                            MoneyEntry.DataDTO data = GsonUtils.getGson().fromJson(s, MoneyEntry.class).getData();
                            signList.clear();
                            // A null info or finished list throws from here on. The exception is
                            // caught below after signList has already been cleared.
                            signList.addAll(data.getSign_in_info().getInfo());
                            // A fresh ArrayList is handed over, so claimSignIn can add ids to the
                            // adapter's own finished list.
                            moneySignAdapter.setFinished(new ArrayList<>(data.getSign_in_info().getFinished()));
                            moneySignAdapter.notifyDataSetChanged();
                            taskList.clear();
                            taskList.addAll(data.getChapter_task_info().getInfo());
                            taskAdapter.notifyDataSetChanged();
                            // This reply does not change the stored balance; the text is only
                            // redrawn from UserAccountManager.
                            showBalance();
                        } catch (Exception e) {
                            Logger.d(TAG, "Exception " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        Logger.d(TAG, "refreshData onError e=" + e.getMessage());
                    }
                });
    }

    private void showBalance() {
        // The stored balance is turned into a string with String.valueOf and formatted into
        // money_balance.
        balanceTv.setText(getString(R.string.money_balance, String.valueOf(UserAccountManager.getInstance().getCashBalance())));
    }

    private void onSignClicked(View view, MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO info, List<String> finished) {
        // A repeated fast tap on the same view id is dropped. Only a packet whose SignInStatusUtil
        // status is 2 goes on to the video.
        if (ClickUtils.isFastClick(view.getId()) || SignInStatusUtil.getSignInStatus(info, finished) != 2) {
            return;
        }
        // Only onAdClose acts. Load errors, show and completion events do nothing, so a video that
        // never shows claims nothing.
        AdManager.getInstance().loadRewardVideo(new AdManager.RewardCallback() {
            @Override
            public void onError(String tag) {
            }

            @Override
            public void onAdShow(String tag) {
            }

            @Override
            public void onVideoComplete(String tag) {
            }

            @Override
            public void onAdClose(String tag, boolean isVerify, String cpm, String adId, String source, boolean isClose, boolean isApp) {
                // A claim is sent on every close. isVerify only decides the no_end flag.
                claimSignIn(info, isVerify);
            }
        }, AdManager.getSlotIdNormal(), false, null);
    }

    private void claimSignIn(MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO info, boolean isVerify) {
        RetrofitHttpManager.post("https://reader-api.example/game/sign_in_submit")
                .params("id", info.getId())
                .params("no_end", isVerify ? "0" : "1")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optInt("code") == 1) {
                                // The id is added to the adapter's list and redrawn without a
                                // refetch. The next refreshData replaces it with the server's
                                // finished list.
                                moneySignAdapter.mFinishedList.add(info.getId());
                                moneySignAdapter.notifyDataSetChanged();
                                // getJSONObject throws if data is missing, which is caught below
                                // after the packet is already shown as finished. A missing
                                // cash_balance makes optDouble return NaN.
                                UserAccountManager.getInstance().setCashBalanceValue(jsonObject.getJSONObject("data").optDouble("cash_balance"));
                                showBalance();
                                // The reward string goes in as sent, e.g. reward "0.3" gives
                                // "+0.3元".
                                DialogHelper.showCenterToast("领取成功", "+" + info.getReward() + "元", 0);
                            } else if (!TextUtils.isEmpty(jsonObject.optString("message"))) {
                                ToastUtils.showToast(mContext, jsonObject.optString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            Logger.d(TAG, "Exception " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        Logger.d(TAG, "claimSignIn onError e=" + e.getMessage());
                    }
                });
    }

    /**
     * A cash task that has been paid out opens its auto cash-out detail.
     */
    private void onTaskClicked(View view, MoneyEntry.DataDTO.ChapterTaskInfoDTO.InfoDTO info) {
        // Only reward type 0 with status 2 opens the cash-out detail, passing the task's money
        // string. Any other task ignores the tap.
        if (info.getChapter_task_reward_type() == 0 && info.getStatus() == 2) {
            AutoCashDetailActivity.startActivity(mContext, info.getChapter_task_money());
        }
    }

    private void showSignDetail() {
        RetrofitHttpManager.post("https://reader-api.example/behaviors/sign_in_detail")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // A non-1 code opens no dialog.
                            if (new JSONObject(s).optInt("code") == 1) {
                                SignDetailEntry entry = GsonUtils.getGson().fromJson(s, SignDetailEntry.class);
                                // The dialog receives the parsed calendar data, the live packet
                                // list, the same adapter and this fragment.
                                DialogHelper.showSignDetailDialog(mContext, entry.getData(), signList, moneySignAdapter, MoneyFragment.this);
                            }
                        } catch (Exception e) {
                            Logger.d(TAG, "Exception " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        Logger.d(TAG, "showSignDetail onError e=" + e.getMessage());
                    }
                });
    }

    @Override
    public String getPageId() {
        return "p_money";
    }

    public void requestCalendarPermission() {
        // Reading and writing the calendar are requested together under one request code.
        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                REQUEST_CALENDAR);
    }
}
