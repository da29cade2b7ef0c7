/*
 * Process-wide singleton that holds a list of activity stacks.
 */
package manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stack.ActivityStack;

public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    /**
     * CopyOnWriteArrayList lets callers iterate while others add or remove stacks, without
     * locking. getStacks hands out this same live list.
     */
    public final List<ActivityStack> stacks = new CopyOnWriteArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public List<ActivityStack> getStacks() {
        return stacks;
    }
}
