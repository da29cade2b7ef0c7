// Stand-in for the obfuscated event-bus accessor that BookShelfAdapter calls: hands each event on to
// org.greenrobot EventBus's default bus, the one HomeActivity listens on.
package u4338;

import org.greenrobot.eventbus.EventBus;

public class u438d_2 {
    private static final u438d_2 INSTANCE = new u438d_2();

    public static u438d_2 䎍() {
        return INSTANCE;
    }

    public void 㨻(Object event) {
        EventBus.getDefault().post(event);
    }
}
