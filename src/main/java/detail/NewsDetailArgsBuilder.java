package detail;

import com.bytedance.sdk.dp.DPWidgetNewsParams;

import model.DrawItem;

/**
 * What the news detail page opens with: the item, its group id, the widget params and whether it
 * opens from a push (with its push time).
 */
public class NewsDetailArgsBuilder {
    public boolean fromPush;
    public long pushTime;
    public DrawItem item;
    public long groupId;
    public DPWidgetNewsParams params;

    public static NewsDetailArgsBuilder builder() {
        return new NewsDetailArgsBuilder();
    }

    public NewsDetailArgsBuilder setOptions(boolean fromPush, long pushTime) {
        this.fromPush = fromPush;
        this.pushTime = pushTime;
        return this;
    }

    public NewsDetailArgsBuilder setItem(DrawItem item) {
        this.item = item;
        return this;
    }

    public NewsDetailArgsBuilder setGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }

    public NewsDetailArgsBuilder setParams(DPWidgetNewsParams params) {
        this.params = params;
        return this;
    }
}
