package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.schedule2.ScheduleException;
import auth.AuthException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodeTest {
    @Test
    public void serverCodesBecomeTheAppsExceptions() {
        // The cookie codes end the session (ApiClient clears the login on an AuthException).
        assertTrue(ErrorCode.factory.create("000", "x") instanceof AuthException);
        assertTrue(ErrorCode.factory.create("001", "x") instanceof AuthException);
        Exception limited = ErrorCode.factory.create("075", "limit reached");
        assertTrue(limited instanceof ScheduleException);
        assertEquals("limit reached", limited.getMessage());
        // Unknown codes keep both message and code; only "000"/"001" count as cookie errors.
        ApiException unknown = (ApiException) ErrorCode.factory.create("999", "odd");
        assertEquals("999", unknown.getCode());
        assertEquals("odd", unknown.getMessage());
        assertFalse(unknown.isCookieError());
        assertTrue(new ApiException(null, "001", false).isCookieError());
    }
}
