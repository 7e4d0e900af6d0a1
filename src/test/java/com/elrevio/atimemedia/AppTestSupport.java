package com.elrevio.atimemedia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Test support: the stand-in server with the app pointed at it, waiting on the app's background work, the screen as text. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts a stand-in server on a free port and points the app's API bases at it. */
    public static StandInServer startServer() throws Exception {
        StandInServer server = new StandInServer();
        // Port 0 lets the server choose a free port. Each test calls this before building an
        // activity, so the app reads the new base.
        System.setProperty("atime.api", server.start(0));
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads); fails after 15 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Uses a wall-clock deadline because idling the looper does not move time for other
        // threads.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the main-looper tasks posted so far, including results handed back from network
            // threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 15 s");
            }
            // Gives background threads real time to answer. The paused looper clock does not move
            // while the thread sleeps.
            Thread.sleep(50);
        }
    }

    /** The visible views under root, one a line, indented by depth, with their id names and texts. */
    public static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        appendVisible(root, 0, out);
        return out.toString();
    }

    private static void appendVisible(View view, int depth, StringBuilder out) {
        // A GONE or INVISIBLE view is left out together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // ids made at run time have no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                appendVisible(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
