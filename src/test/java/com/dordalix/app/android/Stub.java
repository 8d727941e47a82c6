package com.dordalix.app.android;

import android.os.AsyncTask;
import android.os.Looper;

import com.dordalix.app.android.model.authentication.SessionManager;
import com.dordalix.stub.WebServiceStub;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: one web service stand-in for the whole test JVM (API reads its address once), a
 * reset of the app's process-wide singletons, and a bounded wait on the main looper.
 */
public final class Stub {

    public static final WebServiceStub SERVER = start();

    private static WebServiceStub start() {
        WebServiceStub server = new WebServiceStub(Paths.get("stubs/server/catalogue.json"));
        try {
            // The address start returns becomes api.url, which the tests later read back to
            // restart on the same port.
            System.setProperty("api.url", server.start(0));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Forgets the session manager and session that an earlier test's process kept. */
    public static void resetSession() throws Exception {
        // The manager field is reached by reflection, and setting it to null makes the next use
        // build a fresh one.
        Field manager = SessionManager.class.getDeclaredField("sSessionManager");
        manager.setAccessible(true);
        manager.set(null, null);
        SessionManager.sActiveSession = null;
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Waits until the tasks already on AsyncTask's serial executor have run (a marker after them
     * tells), then runs the main looper so their results are delivered.
     */
    public static void waitForTasks() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // The serial executor runs tasks in order, so once this marker has run, every task queued
        // before it has run. Tasks queued after it are not waited for.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
        // Results the tasks post to the main looper are delivered only when it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(20);
            // The main looper runs on each poll because the condition often becomes true only in a
            // main-thread callback.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
