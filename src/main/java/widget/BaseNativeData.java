package widget;

import android.view.View;

import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPNativeData;

import java.util.Collections;
import java.util.List;

/**
 * A widget element with no view or data of its own; subclasses give what they show.
 */
public abstract class BaseNativeData implements IDPElement {

    @Override
    public void destroy() {
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void reportShow() {
    }

    public List<IDPNativeData> getApiDatas() {
        return Collections.emptyList();
    }

    public int getCommentCount() {
        return 0;
    }

    public String getTitle() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public long getPublishTime() {
        return 0L;
    }
}
