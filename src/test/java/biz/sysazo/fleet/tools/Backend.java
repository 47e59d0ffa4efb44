package biz.sysazo.fleet.tools;

import biz.sysazo.fleet.app.AppDataStore;

import org.junit.rules.ExternalResource;

import stubs.backend.BackendServer;

/** The backend replacement around each test (Driver.startBackend), from a logged-out store; logged out and stopped after it. */
public final class Backend extends ExternalResource {
    private BackendServer server;

    @Override
    protected void before() throws Exception {
        server = Driver.startBackend();
        AppDataStore.getInstance().reset(); // the stores outlive a test: start logged out, as the app's logout leaves it
    }

    @Override
    protected void after() {
        AppDataStore.getInstance().reset(); // log out as the app does: the next test starts with no user
        server.stop();
    }

    /** Starts a new backend replacement once the test has stopped this one: it knows no session. */
    public void startAgain() throws Exception {
        server = Driver.startBackend();
    }

    /** The running backend replacement: what it kept of the app's calls. */
    public BackendServer server() {
        return server;
    }
}
