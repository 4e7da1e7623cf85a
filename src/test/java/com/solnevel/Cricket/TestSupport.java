/*
 * Helpers the screen tests share: a reset backend, taps spaced in time, a wait for the app's
 * AsyncTasks, a way to make the camera's picture folder unmakeable, and a media provider. A test
 * calls backend() first so the server is running and its data is back to the file before any
 * screen sends a request. After a tap or sign-in that sends a request, settle() must run before
 * checking the outcome, since the answer comes back through an AsyncTask and the main looper.
 * Media answers gallery lookups from its static path, which the test sets.
 */
package com.solnevel.Cricket;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

/**
 * What the tests share: the backend stand-in, started once, and a wait for the app's AsyncTasks.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The backend stand-in on the app's base URL, started once and set back to its data file.
     */
    public static BackendServer backend() {
        // ensureStarted starts the server at most once per JVM; later tests reuse it, and reset()
        // throws the data back to the file, a JSONException failing the test.
        BackendServer server = BackendServer.ensureStarted();
        try {
            server.reset();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /**
     * Switches the device's network off.
     */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, a screen that checks connectivity sees the device as
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Taps a view the way a person does: a second or more after the last tap, which the screens
     * ignore otherwise (the host's clock starts near zero).
     */
    public static void click(View view) {
        // Advancing the main looper's clock 1.1 s before each tap keeps taps far enough apart for
        // the screens' repeat-tap guard; idling afterwards runs what the tap posted, such as a
        // dialog or a started task.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Signs in on the launcher screen as a person does, and waits for the answer.
     */
    public static void signIn(HomePage_Activity home, String mail, String password) {
        ((EditText) home.findViewById(R.id.userName)).setText(mail);
        ((EditText) home.findViewById(R.id.password)).setText(password);
        click(home.findViewById(R.id.signIn));
        settle();
    }

    /**
     * Take Photo while the camera's picture folder can't be made (it would have to be made under a
     * plain file): the camera is not opened. What the host started before is passed over.
     */
    public static void takePhotoWithoutFolder(Activity host, View photoButton) throws IOException {
        // Drains every intent the host already started for a result, so the check below sees only
        // what this tap starts.
        while (shadowOf(host).getNextStartedActivityForResult() != null) {
        }
        Path folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Android File Upload").toPath();
        // Makes the picture folder a symbolic link to a path under a regular temp file; the link's
        // target can never be made as a directory, so making the folder fails.
        Files.createSymbolicLink(folder, File.createTempFile("plain", null).toPath().resolve("folder"));
        click(photoButton);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Peeks rather than takes, so the assertion leaves the queue as it is; null means the
        // camera was not started.
        assertNull(shadowOf(host).peekNextStartedActivityForResult());
        // Removes the link so a later camera tap can make the folder.
        Files.delete(folder);
    }

    /**
     * Lets every running AsyncTask finish its background work, then runs what it posted to the
     * main looper, until nothing is left. A task just handed to AsyncTask's serial executor is
     * counted too: the pool counts it only once one of its threads has picked it up.
     */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        try {
            // Reads the serial executor's private mActive field by reflection; it is non-null
            // while a task handed to that executor is queued for or running on the pool.
            Field active = Class.forName("android.os.AsyncTask$SerialExecutor").getDeclaredField("mActive");
            active.setAccessible(true);
            while (System.currentTimeMillis() < end) {
                // Idling first runs results already posted, such as onPostExecute, which may
                // themselves start new tasks.
                shadowOf(getMainLooper()).idle();
                if (active.get(AsyncTask.SERIAL_EXECUTOR) == null && pool.getActiveCount() == 0
                        && pool.getQueue().isEmpty()) {
                    // A second idle and the same check again catch a task that the first idle's
                    // callbacks started, so settle returns only when a full round leaves nothing
                    // pending.
                    shadowOf(getMainLooper()).idle();
                    if (active.get(AsyncTask.SERIAL_EXECUTOR) == null && pool.getActiveCount() == 0
                            && pool.getQueue().isEmpty()) {
                        return;
                    }
                }
                // Polls every 10 ms until the 20-second limit set above, then fails with the
                // message below.
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("AsyncTasks still running");
    }

    /**
     * The device's media store, as far as the photo pickers meet it: the gallery pick's row holds the picked
     * file's path; a scan (which Android asks for when a camera intent carries a file path)
     * answers with the file's own uri.
     */
    public static class Media extends ContentProvider {
        /**
         * Set by a test before it delivers a gallery result; query returns it for any uri.
         */
        public static String path;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Ignores the method name and extras: whatever file path comes in arg is answered with
            // that file's own uri.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            // The row holds one value, so the projection must name exactly one column;
            // MatrixCursor rejects a row whose length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Nothing is ever stored: these write methods return null or 0 and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }
}
