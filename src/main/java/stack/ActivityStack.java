/*
 * Pairs a name with a Reporter that can either cache or send a payload with its timestamp; both
 * fields are final and set only in the constructor.
 */
package stack;

/**
 * 按名称登记的上报器
 */
public class ActivityStack {

    public interface Reporter {
        void cacheReport(String payload, long timestamp);

        void sendReport(String payload, long timestamp);
    }

    public final String name;
    public final Reporter reporter;

    public ActivityStack(String name, Reporter reporter) {
        this.name = name;
        this.reporter = reporter;
    }

    public String getName() {
        return name;
    }

    public Reporter getReporter() {
        return reporter;
    }
}
