/*
 * Runs each test once per app package, checking where the splash screen leads, what WebActivity
 * does with the config it receives, and how the update screen downloads and installs a file. Each
 * test first serves chosen files through TestSupport's local server, which this JVM uses as its
 * proxy. It then starts a screen under Robolectric and polls the main looper until the next
 * started activity appears, and checks that activity's class and extras. Starting the server also
 * clears the app's static singletons, so each test serves its files before it sets up any screen.
 */
package com.sylerel.QHJY;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Start flow of both packages: splash and its config, WebActivity, the update download. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * The page a config points the splash to, which WebActivity is expected to load.
     */
    private static final String WEB_URL = "http://appapi.kxt.com/article/1001.html";
    /**
     * The update file's URL, which the download test serves from TestSupport.DATA.
     */
    private static final String APK = "http://appapi.kxt.com/download/qhjy.apk";

    /**
     * Each row holds the package, the primary config path and the backup config path, both
     * relative to the served folder; the name "{0}" labels each run by its package.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> packages() {
        return Arrays.asList(new Object[][]{
                {"com.sylerel.QHJY", "config1.example/18/SyleRelJiaoYi.txt", "config2.example/18/SyleRelJiaoYi.txt"},
                {"com.ralvinor.qihuojiaoyi", "config.example/18/AzSyleRelJiaoYi.txt", "config-backup.example/18/AzSyleRelJiaoYi.txt"}});
    }

    /**
     * serveConfigs takes a fresh folder from here on every call, so files served earlier in the
     * same test are gone after the next call.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final String pkg;
    private final String primary;
    private final String backup;

    public StartFlowTest(String pkg, String primary, String backup) {
        this.pkg = pkg;
        this.primary = primary;
        this.backup = backup;
    }

    /**
     * For example, "ui.guide.SplashActivity" resolves to pkg + ".ui.guide.SplashActivity";
     * asSubclass throws if that class is not an Activity.
     */
    private Class<? extends Activity> activity(String name) throws ClassNotFoundException {
        return Class.forName(pkg + "." + name).asSubclass(Activity.class);
    }

    /** Serves only the given configs: path, text, path, text... */
    private void serveConfigs(String... pathsAndTexts) throws Exception {
        // Arguments come in pairs, so an odd count throws at pathsAndTexts[i + 1]; with no
        // arguments an empty folder is served, and no config request gets an answer.
        File dir = folder.newFolder();
        for (int i = 0; i < pathsAndTexts.length; i += 2) {
            TestSupport.write(dir, pathsAndTexts[i], pathsAndTexts[i + 1]);
        }
        TestSupport.startServer(dir);
    }

    private Intent nextOf(final Activity activity) throws Exception {
        // A one-slot array lets the lambda store the intent, because a lambda may only capture
        // effectively final locals.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // assertTrue fails the test if nothing starts within 15 seconds.
        assertTrue(TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return next[0];
    }

    private Intent splashNext() throws Exception {
        // setupActivity creates, starts and resumes the splash without an intent.
        return nextOf(Robolectric.setupActivity(activity("ui.guide.SplashActivity")));
    }

    @Test
    public void splashWithoutWebUrlOpensMainWithServedNews() throws Exception {
        // Serves the shared data folder, whose config, per the assertion below, sends the splash
        // to MainActivity.
        TestSupport.startServer(TestSupport.DATA);
        Intent next = splashNext();
        assertEquals(pkg + ".MainActivity", next.getComponent().getClassName());

        // The splash's intent is passed on, so MainActivity gets the same extras it would get in
        // the app.
        final FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(activity("MainActivity"), next).setup().get();
        // HomeManager serves the page that set its callback last: let the home page load first.
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(main.getWindow().getDecorView()).contains("本周宏观数据回顾")));
        // TestSupport.fragment searches only visible fragments, including their child fragments,
        // so the news fragment is found only once this tab shows it.
        main.findViewById(R.id.rb_global).performClick();
        assertTrue(TestSupport.waitFor(() -> {
            Fragment news = TestSupport.fragment(main.getSupportFragmentManager(), "AllNewsFragment");
            return news != null && TestSupport.texts(news.getView()).contains("美联储维持利率不变 美元指数小幅走高");
        }));
    }

    @Test
    public void primaryConfigWithWebUrlOpensWebActivity() throws Exception {
        // The spaces around the URL must be trimmed, since the url extra has to equal WEB_URL
        // exactly, while the "result" extra carries the raw config text unchanged.
        String config = "{\"360\":\" " + WEB_URL + " \",\"cs\":\"\"}";
        // The backup points elsewhere, so a url equal to WEB_URL shows that the primary won.
        serveConfigs(primary, config, backup, "{\"cs\":\"http://appapi.kxt.com/article/other.html\"}");
        Intent next = splashNext();
        assertEquals(pkg + ".ui.activity.WebActivity", next.getComponent().getClassName());
        assertEquals(WEB_URL, next.getStringExtra("url"));
        assertEquals(config, next.getStringExtra("result"));
    }

    @Test
    public void missingPrimaryFallsBackToBackupConfig() throws Exception {
        // Only the backup answers; its empty "360" value and set "cs" value still lead to
        // WebActivity with WEB_URL.
        serveConfigs(backup, "{\"360\":\"\",\"cs\":\"" + WEB_URL + "\"}");
        Intent next = splashNext();
        assertEquals(pkg + ".ui.activity.WebActivity", next.getComponent().getClassName());
        assertEquals(WEB_URL, next.getStringExtra("url"));

        // Neither config answers, so the splash falls back to MainActivity.
        serveConfigs();
        assertEquals(pkg + ".MainActivity", splashNext().getComponent().getClassName());

        // An answer that is not a config counts as a failed one.
        serveConfigs(primary, "<html>", backup, "{\"cs\":\"" + WEB_URL + "\"}");
        assertEquals(WEB_URL, splashNext().getStringExtra("url"));
        serveConfigs(primary, "<html>", backup, "<html>");
        assertEquals(pkg + ".MainActivity", splashNext().getComponent().getClassName());
    }

    /**
     * Counts the receivers registered on the application whose class is named NetState, to check
     * that the splash registers one and removes it.
     */
    private static int netStateReceivers() {
        int count = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            count += wrapper.broadcastReceiver.getClass().getSimpleName().equals("NetState") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void offlineShowsRetryPanelUntilBackOnline() throws Exception {
        // Served so that the splash can move on to MainActivity once the device is back online.
        serveConfigs(primary, "{\"360\":\"\"}");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be restored further down.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // Both mobile and Wi-Fi report DISCONNECTED, and the active network is null, so the device
        // counts as offline in both forms.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        shadowOf(manager).setActiveNetworkInfo(null);

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity("ui.guide.SplashActivity")).setup();
        Activity splash = controller.get();
        // While offline, the retry panel shows and the splash view is hidden.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_networld).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.mSplashView).getVisibility());
        splash.findViewById(R.id.btn_set_networld).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        // The settings intent was already taken above, so a null here shows that nothing else
        // starts while the device is offline.
        TestSupport.idle(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Retrying while offline leaves exactly one NetState receiver registered.
        splash.findViewById(R.id.btn_reset_networld).performClick();
        assertEquals(1, netStateReceivers());

        shadowOf(manager).setActiveNetworkInfo(connected);
        splash.findViewById(R.id.btn_reset_networld).performClick();
        // With the saved network back, a retry leads to MainActivity.
        assertEquals(pkg + ".MainActivity", nextOf(splash).getComponent().getClassName());
        controller.pause().stop().destroy();
        // Destroying the splash unregisters its receiver.
        assertEquals(0, netStateReceivers());
    }

    @Test
    public void webActivityOffersOnlyANewerVersion() throws Exception {
        // As the assertions show, a config version of "1" or "0" starts nothing, while "2" starts
        // the update screen.
        for (String version : new String[]{"1", "0"}) {
            Activity web = Robolectric.buildActivity(activity("ui.activity.WebActivity"), webIntent(version)).setup().get();
            assertNull(shadowOf(web).getNextStartedActivity());
        }
        Activity web = Robolectric.buildActivity(activity("ui.activity.WebActivity"), webIntent("2")).setup().get();
        // The WebView is taken as the first child of the content frame, and it must have loaded
        // the page from the url extra.
        assertEquals(WEB_URL, shadowOf((android.webkit.WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
        Intent update = shadowOf(web).getNextStartedActivity();
        assertEquals(pkg + ".ui.activity.UpdateNoticeActivity", update.getComponent().getClassName());
        // The update URL comes from the config's "loading" key, and the shown text mentions the
        // new version.
        assertEquals(APK, update.getStringExtra("updateUrl"));
        assertTrue(update.getStringExtra("updateContent").contains("2"));
    }

    private Intent webIntent(String version) {
        // Mirrors what the splash passes on: the page URL, plus the raw config with its "360",
        // "version" and "loading" keys.
        return new Intent().putExtra("url", WEB_URL)
                .putExtra("result", "{\"360\":\"" + WEB_URL + "\",\"version\":\"" + version + "\",\"loading\":\"" + APK + "\"}");
    }

    @Test
    public void updateDownloadsTheFileAndStartsTheInstaller() throws Exception {
        // The data folder holds the update file under its host and path, so the download receives
        // real bytes.
        TestSupport.startServer(TestSupport.DATA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity update = Robolectric.buildActivity(activity("ui.activity.UpdateNoticeActivity"),
                new Intent().putExtra("updateUrl", APK).putExtra("updateContent", "v2")).setup().get();
        update.findViewById(R.id.beta_confirm_button).performClick();
        Intent installer = nextOf(update);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // Byte equality shows that the whole served file was written where the installer intent's
        // data URI points.
        assertArrayEquals(Files.readAllBytes(new File(TestSupport.DATA, "appapi.kxt.com/download/qhjy.apk").toPath()),
                Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
        assertTrue(update.isFinishing());

        // The requested file is not served, so the screen closes and shows its download-failed
        // toast.
        final Activity missing = Robolectric.buildActivity(activity("ui.activity.UpdateNoticeActivity"),
                new Intent().putExtra("updateUrl", "http://appapi.kxt.com/download/none.apk")).setup().get();
        missing.findViewById(R.id.beta_confirm_button).performClick();
        assertTrue(TestSupport.waitFor(missing::isFinishing));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());

        // Started without extras, cancel alone is enough to close the screen.
        Activity cancelled = Robolectric.setupActivity(activity("ui.activity.UpdateNoticeActivity"));
        cancelled.findViewById(R.id.beta_cancel_button).performClick();
        assertTrue(cancelled.isFinishing());

        // Closed while downloading, the screen stops its download: no installer starts later.
        ActivityController<? extends Activity> closed = Robolectric.buildActivity(activity("ui.activity.UpdateNoticeActivity"),
                new Intent().putExtra("updateUrl", APK)).setup();
        // holdRequests limits OkHttp to one running request and fills that slot with a call that
        // never answers. The download therefore stays queued while the screen is destroyed, and
        // the idle period after the handle closes gives any leftover download time to start an
        // installer.
        try (AutoCloseable hold = TestSupport.holdRequests()) {
            closed.get().findViewById(R.id.beta_confirm_button).performClick();
            closed.pause().stop().destroy();
        }
        TestSupport.idle(1000);
        assertNull(shadowOf(closed.get()).getNextStartedActivity());
    }
}
