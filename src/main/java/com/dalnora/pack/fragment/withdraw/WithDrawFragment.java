/*
 * Shows the withdrawal page: the account header, the cash balance, a three-column grid of
 * withdrawal tiers and the progress and tips of the selected tier. refreshData fetches tier data
 * whenever the page becomes visible, resumes, the account changes or a PersonRefreshMessageEvent
 * arrives. It stores the result in cData and cashList, then preselects the tier whose cash equals
 * the extract ratio. selectIndex, cData and cashList are shared by the grid click path
 * (choiceIndex), the amount display (setWithDraw) and the cash button. The button withdraws only
 * after data has loaded. A finished withdrawal posts a MessageEvent and triggers another refresh.
 */
package com.dalnora.pack.fragment.withdraw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.UserAccountManager;
import common.ClickUtils;
import common.ImageLoader;
import common.Logger;
import app.dialog.DialogHelper;
import network.NetworkUtils;

import com.appbox.retrofithttp.GsonUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.base.BaseFragment;
import com.dalnora.pack.fragment.withdraw.adapter.CashingInfoAdapter;
import com.dalnora.pack.fragment.withdraw.entry.ExtraCashEntity;
import com.dalnora.pack.fragment.withdraw.setting.PersonalSettingsActivity;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.message.PersonRefreshMessageEvent;
import com.dalnora.pack.utils.AmountUtils;
import com.dalnora.pack.utils.GridSpacingItemDecoration;
import views.ViewUtils2;
import com.dt.djmfxs.R;
import com.dt.djmfxs.databinding.FragmentWithdrawBinding;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WithDrawFragment extends BaseFragment implements View.OnClickListener, UserAccountManager.AccountListener {

    private static final String TAG = "WithDrawFragment";

    private FragmentWithdrawBinding binding;
    private Context mContext;
    private final DecimalFormat df = new DecimalFormat("0.00");

    private ExtraCashEntity cashEntity;
    private ExtraCashEntity.DataDTO cData;
    /**
     * 各级提现金额相关信息
     */
    private ArrayList<ExtraCashEntity.DataDTO.InfoDTO> cashList = new ArrayList<>();
    private CashingInfoAdapter cashingInfoAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts at the first tier; choiceIndexFromList moves it once data arrives, and a tier tap
     * moves it again.
     */
    private int selectIndex = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWithdrawBinding.inflate(getLayoutInflater());
        // Registered here and unregistered in onDestroyView, as the account listener is, so each
        // view lifetime pairs one register with one unregister. EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
        initViews();
        UserAccountManager.getInstance().addAccountListener(this);
        return binding.getRoot();
    }

    private void initViews() {
        binding.withdrawSet.setOnClickListener(this);
        updateAccount();
        binding.withdrawRecord.setOnClickListener(this);
        binding.tvCashing.setOnClickListener(this);
        cashingInfoAdapter = new CashingInfoAdapter(mContext, cashList);
        cashingInfoAdapter.setOnItemClickListener(this::choiceIndex);
        // A GridLayoutManager held through its LinearLayoutManager supertype; three columns,
        // filled vertically.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 3);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.gridCashing.setLayoutManager(linearLayoutManager);
        binding.gridCashing.setAdapter(cashingInfoAdapter);
        // The spacing decoration is given the same span count of three as the layout manager.
        binding.gridCashing.addItemDecoration(new GridSpacingItemDecoration(3, mContext.getResources().getDimensionPixelSize(2131166276), true));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Drops taps that ClickUtils reports as too fast for this view id, before any branch runs.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.withdraw_set:
                PersonalSettingsActivity.Companion.launch(mContext);
                break;
            case R.id.withdraw_record:
                CashingRecordActivity.Companion.start(mContext);
                break;
            case R.id.tv_cashing:
                // Hides the hand guide that setUserVisibleHint may have shown, whatever the login
                // state.
                ViewUtils2.hideView(binding.handGuide);
                // Only a logged-in, non-tourist account can withdraw; others get the login dialog
                // instead.
                if (UserAccountManager.getInstance().isUserLogin() && !UserAccountManager.getInstance().isTourist()) {
                    // cData stays null until the first successful response, so this also blocks
                    // withdrawing before data has loaded.
                    if (cData == null || selectIndex < 0 || selectIndex >= cashList.size()) {
                        return;
                    }
                    ExtraCashEntity.DataDTO.InfoDTO infoDTO = cashList.get(selectIndex);
                    // A non-empty click_desc blocks this tier: its text is toasted and no request
                    // is sent.
                    if (TextUtils.isEmpty(infoDTO.getClick_desc())) {
                        withDraw(infoDTO.getId());
                    } else {
                        DialogHelper.showCenterToast(infoDTO.getClick_desc(), "", Toast.LENGTH_SHORT);
                    }
                } else {
                    DialogHelper.showWxLoginDialog(getActivity(), true);
                }
                break;
        }
    }


    private void refreshData() {
        // Skips the request while the page is not the visible one, so hidden tabs do not fetch.
        if (!getUserVisibleHint()) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            set404Visibility(true);
            return;
        }
        this.updateAccount();
        // The body is read as a raw string so the code field can be checked before Gson parsing.
        RetrofitHttpManager.post("https://reader-api.example/behaviors/extract_cash_info")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        set404Visibility(true);
                        Logger.d(TAG, "refreshData onError e=" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        Logger.d(TAG, "refreshData onSuccess result=" + s);
                        try {
                            set404Visibility(false);
                            JSONObject jsonObject = new JSONObject(s);
                            // Only code 1 updates the page; any other code leaves the previous
                            // data showing.
                            if (jsonObject.optInt("code") == 1) {
                                cashEntity = GsonUtils.getGson().fromJson(s, ExtraCashEntity.class);
                                ExtraCashEntity.DataDTO data = cashEntity.getData();
                                if (data != null) {
                                    cData = data;
                                    binding.txtUserLevel.setText("LV." + cData.getUser_level());
                                    // Balances of 1000 or more use 34sp text instead of 36sp.
                                    if (data.getCash_balance() >= 1000) {
                                        binding.withdrawBalanceTv.setTextSize(34f);
                                    } else {
                                        binding.withdrawBalanceTv.setTextSize(36f);
                                    }
                                    binding.withdrawBalanceTv.setText(String.valueOf(data.getCash_balance()));
                                    // The ratio as a percentage without trailing zeros, for
                                    // example 0.5 gives "50" and 0.075 gives "7.5".
                                    String err = BigDecimal.valueOf(data.getExtract_ratio()).movePointRight(2).stripTrailingZeros().toPlainString();
                                    binding.withdrawBalanceTopTv.setText(Html.fromHtml("阅读等级<font color = '#FEE261'>" + data.getGame_level() + "级</font>，红包可按<font color = '#FEE261'>" + err + "%</font>全部打款"));
                                    // The list object given to the adapter is refilled in place
                                    // rather than replaced, then the adapter is notified.
                                    cashList.clear();
                                    cashList.addAll(data.getInfo());
                                    cashingInfoAdapter.notifyDataSetChanged();
                                    // Renders the current selectIndex first; choiceIndexFromList
                                    // may then move it. If no tier matches the ratio, the earlier
                                    // selection stays.
                                    setWithDraw();
                                    if (!TextUtils.isEmpty(cData.getNotes())) {
                                        binding.noticeDesc.setText(Html.fromHtml(cData.getNotes()));
                                    }
                                    choiceIndexFromList();
                                }
                            }
                        } catch (Exception e) {
                            Logger.d(TAG, "Exception " + e.getMessage());
                            set404Visibility(true);
                        }
                    }
                });
    }


    /**
     * 设置当前选中的cash index
     * @param index
     */
    private void choiceIndex(int index) {
        // Updates the adapter highlight and the field together so the grid and the amount display
        // agree.
        cashingInfoAdapter.setSelectedIdx(index);
        selectIndex = index;
        setWithDraw();
    }

    /**
     * 设置当前选中的cash
     */
    private void setWithDraw() {
        // Also covers an empty list. A non-empty cashList implies cData is set, because
        // refreshData assigns cData before filling the list.
        if (selectIndex < 0 || selectIndex >= cashList.size()) {
            return;
        }
        ExtraCashEntity.DataDTO.InfoDTO infoDTO = cashList.get(selectIndex);
        // 10000/1000 is 10.00, so this is balance × tier cash × 10 / 10, truncated to two
        // decimals. For example, balance 120 and cash 0.35 give 42.00, which is shown as "42.0".
        double money = BigDecimal.valueOf(cData.getCash_balance()).multiply(BigDecimal.valueOf(infoDTO.getCash()))
                .multiply(BigDecimal.valueOf(10000).divide(BigDecimal.valueOf(1000), 2, RoundingMode.HALF_UP))
                .divide(BigDecimal.valueOf(10), 2, RoundingMode.DOWN).doubleValue();
        if (money >= 1000) {
            binding.withdrawWxTv.setTextSize(34f);
        } else {
            binding.withdrawWxTv.setTextSize(36f);
        }
        binding.withdrawWxTv.setText(String.valueOf(money));
        // A null desc leaves the previous tier's tips in place. desc2 is appended after a <br>
        // only when desc1 is present.
        ExtraCashEntity.DataDTO.InfoDTO.DescDtO descDtO = infoDTO.getDesc();
        if (descDtO != null) {
            if (!TextUtils.isEmpty(descDtO.getDesc1())) {
                StringBuilder sb = new StringBuilder();
                sb.append(descDtO.getDesc1());
                if (!TextUtils.isEmpty(descDtO.getDesc2())) {
                    sb.append("<br>");
                    sb.append(descDtO.getDesc2());
                }
                binding.tipsDesc.setText(Html.fromHtml(sb.toString()));
            }
            if (!TextUtils.isEmpty(descDtO.getDesc3())) {
                binding.tipsDesc2.setVisibility(View.VISIBLE);
                binding.tipsDesc2.setText(Html.fromHtml(descDtO.getDesc3()));
            } else {
                binding.tipsDesc2.setVisibility(View.GONE);
            }
        }
        ExtraCashEntity.DataDTO.InfoDTO.ProgressDTO progressDTO = infoDTO.getProgress();
        if (progressDTO != null) {
            if (!TextUtils.isEmpty(progressDTO.getProgress1())) {
                binding.withdrawProgress.setMax(100);
                // Non-numeric text throws NumberFormatException. The cast truncates, so "66.7"
                // fills the bar to 66 while the label reads "66.7%".
                double fd = Double.parseDouble(progressDTO.getProgress1());
                binding.withdrawProgress.setProgress((int) fd);
                binding.tvProgress.setText(progressDTO.getProgress1()+"%");
            }
            // The second bar and its label are hidden when progress2 is empty. A null progress
            // object leaves both bars as they were.
            if (!TextUtils.isEmpty(progressDTO.getProgress2())) {
                binding.withdrawProgress2.setVisibility(View.VISIBLE);
                binding.tvProgress2.setVisibility(View.VISIBLE);
                binding.withdrawProgress2.setMax(100);
                double fd = Double.parseDouble(progressDTO.getProgress2());
                binding.withdrawProgress2.setProgress((int) fd);
                binding.tvProgress2.setText(progressDTO.getProgress2()+"%");
            } else {
                binding.withdrawProgress2.setVisibility(View.GONE);
                binding.tvProgress2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 选中与提取比例相同的cash index
     */
    private void choiceIndexFromList() {
        for (int i = 0; i <= cashList.size() - 1; i++) {
            ExtraCashEntity.DataDTO.InfoDTO infoDTO = cashList.get(i);
            // Exact equality between the ratio and the tier's cash; the first match wins and later
            // equal tiers are ignored.
            if (cData.getExtract_ratio() == infoDTO.getCash()) {
                choiceIndex(i);
                break;
            }
        }
    }
    private void updateAccount() {
        ImageLoader.display(binding.imgUserAvatar, UserAccountManager.getInstance().getHeadImgUrl(), 2131230916);
        binding.txtUserNickName.setText(UserAccountManager.getInstance().getUserNameValue());
        binding.txtUserId.setText("ID:" + UserAccountManager.getInstance().getSavedUserId());
    }

    /**
     * 提现
     */
    private void withDraw(String id) {
        if (!NetworkUtils.isNetworkConnected(mContext) || cData == null) {
            set404Visibility(true);
            return;
        }
        // On result, posts the amount as a MessageEvent and refetches so the balance and tiers
        // reflect the withdrawal.
        AmountUtils.calculateAmount(id, new AmountUtils.CallBack() {
            @Override
            public void onResult(double d) {
                try {
                    EventBus.getDefault().post(new MessageEvent(4, String.valueOf(d), 1));
                    refreshData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Delivered on the main thread because refreshData updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonRefreshMessageEvent event) {
        refreshData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so setUserVisibleHint and accountStateChange, which check binding, skip
        // refreshing after the view is gone.
        binding = null;
        EventBus.getDefault().unregister(this);
        UserAccountManager.getInstance().removeAccountListener(this);
    }

    @Override
    public String getPageId() {
        return "p_withdraw";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the current hint so returning to this fragment takes the same refresh path as
        // becoming visible.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && binding != null) {
            refreshData();
            // Requires the host to be HomeActivity. The flag is cleared before the guide shows, so
            // it appears once each time HomeActivity sets it.
            if (((HomeActivity)mContext).isShowWdGuide) {
                ((HomeActivity)mContext).isShowWdGuide = false;
                ViewUtils2.setViewVisible(binding.handGuide, true);
            }
        }
    }

    private void set404Visibility(boolean isVisible) {

    }

    @Override
    public void accountStateChange() {
        // Account changes refresh the page only while its view exists.
        if (binding != null) {
            refreshData();
        }
    }
    /**
     * Only accountStateChange reacts to the account manager; this callback and the two below do
     * nothing here.
     */
    @Override public void updateAccountInfo() {
    }

    @Override
    public void addMoneyListener() {
    }

    @Override
    public void updatePublicMsg() {
    }
}
