/*
 * Binds each ReportReason row as a radio button and keeps a single choice in selected, the
 * position of the picked row.
 */
package app.report2;

import android.view.View;
import android.widget.RadioButton;

import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.proguard.as.a_2;

import adapter.ItemPresenter;
import model.ReportReason;

/**
 * A report reason row. Picking one tells the listener which reason was picked and which row to
 * uncheck; reason 321 (plagiarism) also needs the original link.
 */
public class ReasonPresenter implements ItemPresenter {
    public ReportReasonAdapter.OnReasonSelectedListener listener;
    /**
     * -1 until the first pick, so no row starts checked.
     */
    public int selected = -1;

    public void setListener(ReportReasonAdapter.OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ReportReason;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.ttdp_item_report_reason;
    }

    @Override
    public void bind(a_2 holder, Object item, final int position) {
        final ReportReason reason = (ReportReason) item;
        RadioButton button = (RadioButton) holder.a(R.id.ttdp_item_radio_btn);
        button.setText(reason.getText());
        // Checked state comes from selected on every bind, so recycled rows show the current
        // choice.
        button.setChecked(position == selected);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already picked does nothing. For example, with selected
                // 2, a click on row 5 sets selected to 5 and tells the listener (5, reason, 2,
                // flag), so the caller can uncheck row 2.
                int previous = selected;
                selected = position;
                if (previous != position && listener != null) {
                    listener.onReasonSelected(position, reason, previous, reason.getId() == 321);
                }
            }
        });
    }
}
