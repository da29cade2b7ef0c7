/*
 * Runs UserAccountManager against the local backend under Robolectric, checking tourist login,
 * auto login, failed auto login and logout. Each test clears the singleton and subscribes this
 * class to the default EventBus, recording LoginEvent and MessageEvent in arrival order. Account
 * listener callbacks are counted by Counter. Await.until polls until the asynchronous account
 * calls report back.
 */
package app.account;

import com.dalnora.pack.message.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.config.RemoteConfig;
import backend.Await;
import backend.Backend;
import common.SpHelper;
import event.LoginEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserAccountManagerTest {
    /**
     * JUnit makes a new test instance per method, so this list starts empty in each test.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
        // Clearing the singleton makes getInstance build a fresh manager, so no login state
        // carries over between tests.
        UserAccountManager.instance = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from receiving events posted in later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onMessage(MessageEvent event) {
        events.add(event);
    }

    @Test
    public void touristLoginFetchesUserInfo() throws Exception {
        UserAccountManager manager = UserAccountManager.getInstance();
        Counter info = listen(manager);
        manager.loginAsTourist();
        // The login is asynchronous, so assertions wait for the first account info update.
        Await.until(() -> info.updates > 0);

        assertTrue(manager.isUserLogin());
        assertTrue(manager.isTourist());
        // The saved id must match what was persisted under this preference key.
        assertEquals(manager.getSavedUserId(), SpHelper.getString("key_user_account_uid", ""));
        assertEquals(0.0, manager.getCashBalance(), 0);
        assertTrue(RemoteConfig.logoutPageUrl.endsWith("#/help"));
        // The first bus event must be a LoginEvent with status 1.
        assertEquals(1, ((LoginEvent) events.get(0)).getStatus());
    }

    @Test
    public void autoLoginRestoresStoredAccount() throws Exception {
        UserAccountManager manager = UserAccountManager.getInstance();
        Counter info = listen(manager);
        manager.loginAsTourist();
        Await.until(() -> info.updates > 0);
        String uid = manager.getSavedUserId();

        // Dropping the instance stands for an app restart: only the persisted account data
        // remains.
        UserAccountManager.instance = null;
        UserAccountManager relaunched = UserAccountManager.getInstance();
        Counter relaunchedInfo = listen(relaunched);
        relaunched.tryAutoLogin(0);
        Await.until(() -> relaunchedInfo.updates > 0);

        assertTrue(relaunched.isUserLogin());
        assertEquals(uid, relaunched.getSavedUserId());
        assertTrue(relaunched.isTourist());
    }

    @Test
    public void failedAutoLoginLogsOut() throws Exception {
        // Seeds a stored yid that the backend will not accept, so the auto login fails.
        SpHelper.putString("key_user_account_yid", "expired_yid");
        UserAccountManager manager = UserAccountManager.getInstance();
        manager.tryAutoLogin(0);
        Await.until(() -> !events.isEmpty());

        // The failure is announced as a MessageEvent of type 1, and the stored yid is removed.
        assertEquals(1, ((MessageEvent) events.get(0)).getType());
        assertFalse(manager.isUserLogin());
        assertNull(SpHelper.getString("key_user_account_yid", null));
    }

    @Test
    public void logoutClearsAccount() throws Exception {
        UserAccountManager manager = UserAccountManager.getInstance();
        Counter info = listen(manager);
        manager.loginAsTourist();
        Await.until(() -> info.updates > 0);

        manager.logout(true);
        // Waits until the count passes one, so the change from the earlier login alone does not
        // end the wait.
        Await.until(() -> info.stateChanges > 1);

        assertFalse(manager.isUserLogin());
        assertEquals("", manager.getSavedUserId());
        assertNull(SpHelper.getString("key_user_account_yid", null));
        // The last bus event after logout is a MessageEvent of type 1, the same type as a failed
        // auto login.
        assertEquals(1, ((MessageEvent) events.get(events.size() - 1)).getType());
    }

    static Counter listen(UserAccountManager manager) {
        Counter counter = new Counter();
        manager.addAccountListener(counter);
        return counter;
    }

    /**
     * Listener that only counts state changes and info updates, for use in Await conditions.
     */
    static class Counter implements UserAccountManager.AccountListener {
        int stateChanges;
        int updates;

        @Override
        public void accountStateChange() {
            stateChanges++;
        }

        @Override
        public void addMoneyListener() {
        }

        @Override
        public void updateAccountInfo() {
            updates++;
        }

        @Override
        public void updatePublicMsg() {
        }
    }
}
