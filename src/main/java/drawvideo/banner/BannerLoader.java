/*
 * Starts a banner load by giving a fresh BannerPresenter the params and a fixed source tag, so
 * each call runs its own request with its own loading flag.
 */
package drawvideo.banner;

import com.bytedance.sdk.dp.DPWidgetBannerParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

public class BannerLoader {

    public static BannerLoader create() {
        return new BannerLoader();
    }

    public void load(DPWidgetBannerParams params, IDPWidgetFactory.Callback callback) {
        BannerPresenter presenter = new BannerPresenter();
        presenter.setup(params, "open_sv_daoliu_card");
        presenter.load(callback);
    }
}
