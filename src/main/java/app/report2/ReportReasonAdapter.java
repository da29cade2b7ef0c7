/*
 * Supplies the fixed list of nine report reasons for ReportFragment's grid. The constructor builds
 * the list and passes it to the inherited b. It then gives the selection listener to the
 * ReasonPresenter that a() stored in reportPresenter.
 */
package app.report2;

import android.content.Context;

import com.bytedance.sdk.dp.proguard.ar.a_2;

import java.util.ArrayList;
import java.util.List;

import adapter.ItemPresenter;
import model.ReportReason;

/**
 * 举报原因列表 Adapter
 */
public class ReportReasonAdapter extends a_2 {

    public List<Object> reasons;
    public ReasonPresenter reportPresenter;

    public ReportReasonAdapter(Context context, OnReasonSelectedListener selectedListener) {
        super(context);
        reasons = new ArrayList<>();
        // The list order is the display order. The IDs are not sequential, and ReportFragment
        // matches 321 to require an original link.
        reasons.add(new ReportReason(318, "内容质量差"));
        reasons.add(new ReportReason(304, "低俗色情"));
        reasons.add(new ReportReason(316, "标题夸张"));
        reasons.add(new ReportReason(317, "封面反感"));
        reasons.add(new ReportReason(302, "广告软文"));
        reasons.add(new ReportReason(301, "内容不实"));
        reasons.add(new ReportReason(319, "播放问题"));
        reasons.add(new ReportReason(321, "抄袭"));
        reasons.add(new ReportReason(315, "其他问题"));

        b(reasons);
        // reportPresenter 在父类构造时经 a() 创建
        if (reportPresenter != null) {
            reportPresenter.setListener(selectedListener);
        }

    }

    @Override
    public List<ItemPresenter> a() {
        List<ItemPresenter> list = new ArrayList<>();
        reportPresenter = new ReasonPresenter();
        list.add(reportPresenter);
        return list;
    }


    public interface OnReasonSelectedListener {
        /**
         * 选中举报原因回调接口
         *
         * @param position 位置
         * @param reason   选中的原因
         * @param postion  需要取消选中的位置
         * @param extra    是否需要填写原始链接
         */
        void onReasonSelected(int position, ReportReason reason, int postion, boolean extra);
    }

}
