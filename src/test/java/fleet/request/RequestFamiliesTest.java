/*
 * Runs each NetworkRequest family against the Backend rule's local server after a driver login,
 * waits for its listener, and checks both the parsed value and the fields the server received. The
 * last test walks through the forced-update, forced-logout and network-failure answers in turn.
 */
package fleet.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.ChatGroupValue;
import biz.sysazo.fleet.value.OfficeListValue;
import biz.sysazo.fleet.value.ScheduleValue;
import biz.sysazo.fleet.value.VisitValue;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The NetworkRequest families against the backend replacement: what each sends, what it parses, and how errors come back. */
@RunWith(RobolectricTestRunner.class)
public class RequestFamiliesTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * Filled in by setUp from the Robolectric application; every request takes it.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        Driver.logIn();
        context = RuntimeEnvironment.getApplication();
    }

    /** What the listener was told: the result, the error, or "logout"/"update". */
    private static final class Outcome implements ResponseListener<Object> {
        /**
         * Written by whichever callback fires and polled by run, so it is an AtomicReference,
         * whose reads see the latest write from any thread.
         */
        final AtomicReference<Object> value = new AtomicReference<>();

        @Override
        public void onSuccess(Object result) {
            value.set(result);
        }

        @Override
        public void onError(Exception error) {
            value.set(error);
        }

        @Override
        public void onForceUpdate() {
            // A forced update and a forced logout carry no value, so fixed strings are stored in
            // place of a result.
            value.set("update");
        }

        @Override
        public void onForceLogout() {
            value.set("logout");
        }
    }

    /**
     * Starts the request and blocks until the listener has stored something. Each request needs a
     * fresh Outcome, because a reused one already holds a value and would return at once.
     */
    private static Object run(NetworkRequest request, Outcome outcome) throws InterruptedException {
        request.execute();
        Driver.waitFor(() -> outcome.value.get() != null);
        return outcome.value.get();
    }

    @Test
    public void masterDataRequestsParseOfficesAndChatMembers() throws Exception {
        Outcome offices = new Outcome();
        OfficeListValue officeList = (OfficeListValue) run(new OfficeListRequest(context, offices), offices);
        assertEquals(2, officeList.getOtherOffices().size());
        Outcome chat = new Outcome();
        List<?> members = (List<?>) run(new ChatGroupRequest(context, chat), chat);
        assertEquals("Driver Two", ((ChatGroupValue) members.get(1)).getUserName());
    }

    @Test
    public void visitRequestsSendTheirKeysAndParseVisits() throws Exception {
        Outcome one = new Outcome();
        VisitValue visit = (VisitValue) run(new GetVisitRequest(context, "502", one), one);
        assertEquals("Blue Bakery", visit.getVisitNameText());
        Outcome list = new Outcome();
        List<?> visits = (List<?>) run(new VisitListRequest(context, "V503", list), list);
        // The list request's argument is sent as visitCodeList.
        assertEquals("V503", backend.server().received("data/GetVisitList").get(0).get("visitCodeList"));
        assertEquals(1, visits.size());
        assertEquals("Red Hardware", ((VisitValue) visits.get(0)).getVisitNameText());
    }

    @Test
    public void statusRequestsAreKeptAndAnsweredWithTheDay() throws Exception {
        Outcome worker = new Outcome();
        // The worker status request is answered with the status id it sent, here "2".
        assertEquals("2", run(new WorkerStatusRequest(context, "2", null, worker), worker));
        assertEquals("2", backend.server().received("status/UpdateWorkerStatus").get(0).get("workerStatusId"));
        Outcome matter = new Outcome();
        // The date argument is today's date as yyyyMMdd, formatted with US locale digits.
        Map<?, ?> result = (Map<?, ?>) run(new TelvaNiaUpdateRequest(context, "1", new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date()), "9001", null, false, null, matter), matter);
        assertEquals(Boolean.TRUE, result.get("result"));
        assertTrue(result.get("schedule") instanceof ScheduleValue);
        // The first argument goes out as telvaNiaId.
        assertEquals("1", backend.server().received("status/v3/UpdateMatterStatus").get(0).get("telvaNiaId"));
    }

    @Test
    public void pushRegistrationSendsTheTokenUnderItsName() throws Exception {
        Outcome registered = new Outcome();
        assertTrue(run(new RawJsonRequest(context, urls.ApiUrls.fcmRegisterUrl("token-1"), registered), registered) instanceof org.json.JSONObject);
        assertEquals("token-1", backend.server().received("auth/RegistFCMId").get(0).get("registerId"));
    }

    @Test
    public void errorAnswersReachTheListenersForcedBranches() throws Exception {
        Outcome update = new Outcome();
        // A minimum version above the app's makes the next request end in onForceUpdate. The
        // minimum is lowered again before the later steps so they are not forced to update as
        // well.
        backend.server().setMinAppVersion("999.0");
        assertEquals("update", run(new OfficeListRequest(context, update), update));
        backend.server().setMinAppVersion("0.0.0");
        Outcome logout = new Outcome();
        run(new VoidAckRequest(context, logout), logout); // auth/Logout: the server forgets the session
        Outcome ended = new Outcome();
        // After the logout call ends the session, an ordinary request ends in onForceLogout.
        assertEquals("logout", run(new OfficeListRequest(context, ended), ended));
        backend.server().stop();
        Outcome down = new Outcome();
        // With the server stopped, the error callback receives an IOException.
        assertTrue(run(new OfficeListRequest(context, down), down) instanceof IOException);
    }
}
