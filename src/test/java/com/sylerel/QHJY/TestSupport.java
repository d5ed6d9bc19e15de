package com.sylerel.QHJY;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiServer;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Starts the API server stand-in, resets the app's singletons and waits on the main looper. */
public final class TestSupport {

    public static final File DATA = new File("stubs/server/data");
    private static ApiServer server;

    private TestSupport() {
    }

    /** The parameters of a test that runs once in each package: the package name. */
    public static List<Object[]> packages() {
        return Arrays.asList(new Object[][]{{"com.sylerel.QHJY"}, {"com.ralvinor.qihuojiaoyi"}});
    }

    /**
     * Serves the given folders (the first that has an answer wins) as this JVM's proxy. Robolectric
     * keeps static fields across tests, so the singletons the last test filled are cleared here.
     */
    public static ApiServer startServer(File... roots) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new ApiServer(0, roots).useAsProxy();
        resetSingletons();
        return server;
    }

    /** Writes text at the given path under dir, making the folders. */
    public static void write(File dir, String path, String text) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    public static void resetSingletons() throws Exception {
        setStatic("com.bumptech.glide.Glide", "glide", null);
        setStatic("com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper", "wrapper", null);
        for (String pkg : new String[]{"com.sylerel.QHJY", "com.ralvinor.qihuojiaoyi"}) {
            setStatic(pkg + ".db.DbOpenHelper", "instance", null);
            setStatic(pkg + ".manager.HomeManager", "instance", null);
            setStatic(pkg + ".db.DBManager", "dbMgr", newInstance(pkg + ".db.DBManager"));
            setStatic(pkg + ".db.InForDbManager", "dbMgr", newInstance(pkg + ".db.InForDbManager"));
        }
    }

    private static Object newInstance(String name) throws Exception {
        Constructor<?> constructor = Class.forName(name).getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper, advancing its clock, until the condition holds; false after 15 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return waitFor(condition, 15000);
    }

    /** Advances the main looper's clock, running what falls due: for delays the app posts itself. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper for the given real time: for answers that nothing can be seen waiting on. */
    public static void idle(long millis) throws Exception {
        waitFor(() -> false, millis);
    }

    private static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Holds the app's requests in OkHttp's queue, behind one call to a socket that never answers,
     * until the returned handle is closed.
     */
    public static AutoCloseable holdRequests() throws IOException {
        final OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        final ServerSocket silent = new ServerSocket(0);
        final int maxRequests = client.dispatcher().getMaxRequests();
        client.dispatcher().setMaxRequests(1);
        final Call held = client.newBuilder().proxy(Proxy.NO_PROXY).build()
                .newCall(new Request.Builder().url("http://127.0.0.1:" + silent.getLocalPort() + "/").build());
        held.enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
            }

            public void onResponse(Call call, Response response) {
            }
        });
        return () -> {
            held.cancel();
            client.dispatcher().setMaxRequests(maxRequests);
            silent.close();
        };
    }

    /**
     * Pulls the view once while the served file at path is not JSON, so that refresh fails, then
     * serves answer there and pulls again: the second pull reaches the app only if the failed one
     * ended its refresh.
     */
    public static void pullAfterAFailedPull(View view, File served, String path, String answer) throws Exception {
        write(served, path, "<html>");
        pull(view);
        idle(1000);
        write(served, path, answer);
        pull(view);
    }

    /** A finger pulling the view down from its top, as for pull-to-refresh. */
    public static void pull(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, 400, 0));
    }

    /** The first fragment of that simple class name, searched through the shown fragments. */
    public static Fragment fragment(FragmentManager manager, String simpleName) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isHidden()) {
                continue;
            }
            if (fragment.getClass().getSimpleName().equals(simpleName)) {
                return fragment;
            }
            Fragment child = fragment(fragment.getChildFragmentManager(), simpleName);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
