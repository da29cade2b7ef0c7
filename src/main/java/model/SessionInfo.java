/*
 * A mutable holder for a session's token, user ID, display name and avatar URL, whose setters
 * assign without checks. displayName has a setter but no getter, so other code reads it through
 * the public field.
 */
package model;

public class SessionInfo {

    public String token;

    public String userId;

    public String displayName;

    public String avatarUrl;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }


}
