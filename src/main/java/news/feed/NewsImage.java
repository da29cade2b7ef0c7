/*
 * Plain image holder that exposes url, uri, width and height through IDPNativeData.Image;
 * buildCoverImageList in NewsNativeData fills one for each image entry, and a size that is never
 * set reads as 0.
 */
package news.feed;

import com.bytedance.sdk.dp.IDPNativeData;

public class NewsImage implements IDPNativeData.Image {

    /**
     * The fields are public, so they can also be written without the setters.
     */
    public String url;
    public String uri;
    public int width;
    public int height;

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
