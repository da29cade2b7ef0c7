/*
 * Shows the content report screen and submits the chosen reason. Chained setters supply the draw
 * params, content, source and listener, and onViewCreated then builds a two-column reason grid, a
 * link field, a description field with a counter and a commit button. Picking a reason shows or
 * hides the original-link field and enables commit. Commit checks the network, the reason and, for
 * the copying reason, the link before calling AdRequestManager.report. Every outcome reaches
 * notifyReportResult, which informs drawParams.mListener and the fragment listener. onShow and
 * onHide forward visibility to the listener and to ObserverRegistry.
 */
package app.report2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.proguard.as.a_2;

import java.util.HashMap;
import java.util.Map;

import net.AdRequestManager;
import net.RequestCallback;

import base.AdSlotCache;
import base.BaseFragment;
import base.SdkLoadCallback;

import bus.ObserverRegistry;

import entity.ReportResponse;

import event.ReportEvent;

import common.ToastUtils;
import utils.DebugLog;
import utils.DimensionUtils;
import utils.NetUtils;
import utils.TextCodec;

import model.DrawItem;
import model.ReportReason;

public class ReportFragment extends AdSlotCache {

    public static final String TAG = "DPReportFragment";

    public EditText linkInput;
    public EditText descriptionInput;
    public RecyclerView reasonList;
    public TextView descriptionCount;
    public Button commitButton;
    public RelativeLayout originalLinkLayout;
    /**
     * Stays null until a reason is picked; commit does nothing while it is null.
     */
    public ReportReason selectedReason;
    public ReportReasonAdapter reasonAdapter;
    public String contentId;
    public int reportSource;
    /**
     * When this is null, commit reports success straight away without sending a request.
     */
    public DrawItem feedItem;
    public DPWidgetDrawParams drawParams;
    /**
     * Also gates the ReportEvent posts: without a listener, onShow and onHide post no events.
     */
    public ReportFragment.ReportListener listener;


    public interface ReportListener {
        void onReportResult(boolean success);

        void onPageShow(BaseFragment fragment);

        void onPageHide(BaseFragment fragment);
    }


    /**
     * newInstance always sets this to 1; direct construction leaves it at 0.
     */
    public int reasonType = 0;


    /**
     * The flag does not affect reasonType. It only selects which inherited method runs,
     * getFragment or getFragment2, and the return value of that call is discarded.
     */
    public static ReportFragment newInstance(boolean isPersonal) {
        ReportFragment fragment = new ReportFragment().setReasonType(1);
        if (isPersonal) {
            fragment.getFragment();
        } else {
            fragment.getFragment2();
        }
        return fragment;
    }

    public ReportFragment setReasonType(int type) {
        reasonType = type;
        return this;
    }

    /**
     * Must be called before the view is created, because onViewCreated reads mReportTopPadding
     * without checking for null.
     */
    public ReportFragment setDrawParams(@NonNull DPWidgetDrawParams params) {
        drawParams = params;
        return this;
    }


    public ReportFragment setReportSource(int report_source) {
        reportSource = report_source;
        return this;
    }

    /**
     * Supplies the IDs sent with the report request; the feed item's ID also becomes group_id in
     * notifyReportResult.
     */
    public ReportFragment setContent(String dramaId, DrawItem feedItemm) {
        contentId = dramaId;
        feedItem = feedItemm;
        return this;
    }

    public ReportFragment setReportListener(ReportFragment.ReportListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public SdkLoadCallback createPresenter() {
        return newReportPresenter();
    }

    public ReportPresenter newReportPresenter() {
        return new ReportPresenter();
    }


    @Override
    public Object getLayoutId() {
        return R.layout.ttdp_frag_report;
    }

    /**
     * The third argument, postion, is the position to clear, while position is not used here. The
     * view holder at postion is null when that row is off screen, and then no radio button is
     * unchecked.
     */
    public ReportReasonAdapter.OnReasonSelectedListener reasonSelectListener = new ReportReasonAdapter.OnReasonSelectedListener() {
        @Override
        public void onReasonSelected(int position, ReportReason reason, int postion, boolean extra) {
            if (reason == null) {
                return;
            }
            // extra means the reason needs an original link. Commit is enabled only if the link
            // field already has text, so returning to the copying reason keeps any link typed
            // earlier.
            if (extra) {
                originalLinkLayout.setVisibility(View.VISIBLE);
                commitButton.setEnabled(linkInput.getText() == null ? false : !"".equals(linkInput.getText().toString()));
            }else {
                originalLinkLayout.setVisibility(View.GONE);
                commitButton.setEnabled(true);
            }
            selectedReason = reason;
            a_2 reasonVm = (a_2) reasonList.findViewHolderForAdapterPosition(postion);
            if (reasonVm != null) {
                ((RadioButton) (reasonVm.a(R.id.ttdp_item_radio_btn))).setChecked(false);
            }

        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onShow() {
        super.onShow();
        if (listener != null) {
            listener.onPageShow(this);
            ObserverRegistry.getInstance().post(ReportEvent.builder().setShown(true).setSource(reportSource));
        }
    }


    @Override
    public void onHide() {
        super.onHide();
        if (listener != null) {
            listener.onPageHide(this);
            ObserverRegistry.getInstance().post(ReportEvent.builder().setShown(false).setSource(reportSource));
        }
    }



    @Override
    public void onViewCreated(View view) {
        // Applies only a top padding, converted from dp to pixels; the other sides are set to 0.
        view.setPadding(0, DimensionUtils.dp2px(drawParams.mReportTopPadding), 0, 0);

        reasonList = (RecyclerView) findView(R.id.ttdp_report_list);
        reasonAdapter = new ReportReasonAdapter(getContext(), reasonSelectListener);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        reasonList.setLayoutManager(layoutManager);
        reasonList.setAdapter(reasonAdapter);

        linkInput = (EditText) findView(R.id.ttdp_report_original_link);
        linkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the link field sets the commit state to whether the field has
                // text. This overrides the state that reason selection chose.
                if (s == null || "".equals(s.toString())) {
                    commitButton.setEnabled(false);
                } else {
                    commitButton.setEnabled(true);
                }
            }
        });

        descriptionInput = (EditText) findView(R.id.ttdp_report_complain_des);
        descriptionCount = (TextView) findView(R.id.ttdp_report_des_count);
        originalLinkLayout = (RelativeLayout) findView(R.id.ttdp_report_original_link_layout);
        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                // Shows the length of the text in UTF-16 units, not a limit or a remaining count.
                descriptionCount.setText(String.valueOf(s.toString().length()));
            }
        });

        commitButton = (Button) findView(R.id.ttdp_btn_report_commit);
        // Stays disabled until a reason is selected or link text is typed.
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked before the reason, so a missing network shows the failure
                // toast even if no reason has been chosen yet.
                if (!NetUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.ttdp_report_fail_tip));
                    return;
                }
                if (selectedReason == null) {
                    return;
                }
                String link = linkInput.getText().toString();
                //选择了抄袭，校验原创链接
                if (selectedReason.getId() == 321) {
                    if (TextCodec.isEmpty(link)) {
                        ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.ttdp_report_original_link_tip));
                        return;
                    } else if (!TextCodec.isValidUrl(link)) {
                        ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.ttdp_report_original_correct_link_tip));
                        return;
                    }
                }
                if (feedItem == null) {
                    notifyReportResult(true);
                    return;
                }
                String des = descriptionInput.getText().toString();
                // The description is sent as typed and may be empty. The two callbacks differ only
                // in the flag they pass to notifyReportResult.
                AdRequestManager.getInstance().report(contentId, selectedReason.getId(), feedItem.getId(), des, link, new RequestCallback<ReportResponse>() {
                    @Override
                    public void onSuccess(ReportResponse model) {
                        DebugLog.d(TAG, "report success");
                        notifyReportResult(true);
                    }

                    @Override
                    public void onFailure(int code, String msg, @Nullable ReportResponse model) {
                        notifyReportResult(false);
                        DebugLog.d(TAG, "report failed code = " + code + ", msg = " + msg);
                    }
                });
            }
        });
    }

    /**
     * Returns early when drawParams or its listener is null. When both are set, listener is
     * notified only if it is non-null.
     */
    public final void notifyReportResult(boolean isSucceed) {
        if (drawParams == null || drawParams.mListener == null) {
            return;
        }
        // Falls back to 0 when there is no feed item, for example on the path where commit finds
        // no feed item.
        long groupId = feedItem != null ? feedItem.getId() : 0;

        Map<String, Object> map = new HashMap<>();
        map.put("group_id", groupId);
        // This repeats the guard above and is always true at this point. Both the one-argument and
        // the two-argument overloads are called, in that order.
        if (drawParams != null && drawParams.mListener != null) {
            drawParams.mListener.onDPReportResult(isSucceed);
            drawParams.mListener.onDPReportResult(isSucceed, map);
            DebugLog.d(TAG, "onDPReportResult isSucceed = " + isSucceed + ", map = " + map.toString());
        }
        // Because of the early return, the fragment listener never hears the result when
        // drawParams or drawParams.mListener is null.
        if (listener != null) {
            listener.onReportResult(isSucceed);
        }
    }
}
