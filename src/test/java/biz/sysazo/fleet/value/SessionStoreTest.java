/*
 * Writes a logged-in worker through SessionStore, reads it back, changes its work time and logs
 * out, all through AccountContentProvider registered for this test.
 */
package biz.sysazo.fleet.value;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import biz.sysazo.fleet.content.AccountContentProvider;
import biz.sysazo.fleet.content.SessionStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The logged-in worker kept in account_info.db through AccountContentProvider. */
@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {
    @Before
    public void startProvider() {
        // Registers a new provider instance under the authority, so the store's queries resolve to
        // it in this test.
        Robolectric.setupContentProvider(AccountContentProvider.class, "biz.sysazo.fleet.account");
    }

    @Test
    public void sessionSurvivesAndLogoutEndsIt() {
        WorkerValue worker = new WorkerValue();
        worker.setCompanyId("3");
        worker.setUserId("31");
        worker.setUserName("Kato");
        worker.setLoggedIn(true);
        SessionStore store = SessionStore.getInstance();
        store.insertSession(worker);

        WorkerValue session = store.getSession();
        assertEquals("Kato", session.getUserName());
        assertEquals("31", session.getUserId());
        // The worker never had a work time set, so 540 is what a stored session must give by
        // default.
        assertEquals(540, session.getWorkTime());

        // The update picks the row by company "3" and user "31", the ids inserted above.
        store.setWorkTime(600, "3", "31");
        assertEquals(600, store.getSession().getWorkTime());

        store.logoutAll();
        assertNull(store.getSession());
    }
}
