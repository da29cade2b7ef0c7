package model;

/**
 * One image of a feed item: its url, uri and size.
 */
public class ImageInfo {
    public String url;
    public String uri;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public String getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
