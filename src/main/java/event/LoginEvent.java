package event;

/**
 * Login result on the EventBus: 1 = logged in, 2 = tourist login failed.
 */
public class LoginEvent {
    private final int status;

    public LoginEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
