package net;

/**
 * The message shown for a content request error code.
 */
public class ErrorMessages {

    public static String getMessage(int code) {
        switch (code) {
            case -1:
                return "网络异常";
            case -2:
                return "数据解析失败";
            case -3:
                return "暂无数据";
            default:
                return "请求失败";
        }
    }
}
