/*
 * Runs every test once per package name from TestSupport.packages(), driving the login,
 * registration, 我的 tab, settings rows, feedback, about, history and collection screens under
 * Robolectric. Screens that differ per package are loaded by name through activity(), and their
 * click handlers are invoked by reflection with a null View, while shared classes such as
 * RegisterActivity are called directly. The register and login helpers type into EditTexts before
 * calling the handler. Results are read back from DBManager, InForDbManager, CommonUtils, dialogs
 * and the latest toast.
 */
package com.sylerel.QHJY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylerel.QHJY.bean.InFormationBean;
import com.sylerel.QHJY.bean.UserBean;
import com.sylerel.QHJY.db.DBManager;
import com.sylerel.QHJY.db.InForDbManager;
import com.sylerel.QHJY.ui.activity.PersonInfoActivity;
import com.sylerel.QHJY.ui.activity.RegisterActivity;
import com.sylerel.QHJY.utils.CommonUtils;
import com.sylerel.QHJY.view.SwitchView;

import java.io.File;
import java.nio.file.Files;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab and the local account of both packages. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AccountTest {

    /**
     * Each entry gives one run of every test, named by {0}.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> packages() {
        return TestSupport.packages();
    }

    private final String pkg;

    public AccountTest(String pkg) {
        this.pkg = pkg;
    }

    @Before
    public void startServer() throws Exception {
        TestSupport.startServer(TestSupport.DATA);
    }

    /**
     * Builds the class name as pkg + "." + name, so with pkg com.sylerel.QHJY, "ui.LoginActivity"
     * becomes com.sylerel.QHJY.ui.LoginActivity; an unknown name throws ClassNotFoundException and
     * a non-Activity throws ClassCastException.
     */
    private Class<? extends Activity> activity(String name) throws ClassNotFoundException {
        return Class.forName(pkg + "." + name).asSubclass(Activity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills account, password and repeated password on a fresh RegisterActivity and calls
     * register(null) directly, so that handler must work without its View.
     */
    private static void register(String account, String pass, String repeat) {
        Activity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.et_account, account);
        type(register, R.id.et_pass, pass);
        type(register, R.id.et_repass, repeat);
        ((RegisterActivity) register).register(null);
    }

    private Activity login(String account, String pass) throws Exception {
        // LoginActivity is looked up per package, so login(View) is reached through getMethod and
        // must be public.
        Activity login = Robolectric.setupActivity(activity("ui.LoginActivity"));
        type(login, R.id.et_account, account);
        type(login, R.id.et_pass, pass);
        login.getClass().getMethod("login", View.class).invoke(login, (Object) null);
        // Lets 3000 ms pass through TestSupport.advance before returning, so callers can read
        // success from isFinishing.
        TestSupport.advance(3000);
        return login;
    }

    /**
     * A name can be registered only once: an empty account or an existing name is refused with a
     * toast and leaves the stored password unchanged.
     */
    @Test
    public void registerStoresAccountsAndRefusesEmptyOrTakenNames() throws Exception {
        Activity login = Robolectric.setupActivity(activity("ui.LoginActivity"));
        login.getClass().getMethod("toRegister", View.class).invoke(login, (Object) null);
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        register("trader", "pw1", "pw1");
        assertEquals("pw1", DBManager.getInstance().getUser("trader").getPassWord());
        // A new LoginActivity prefills the account field with the name just registered.
        Activity again = Robolectric.setupActivity(activity("ui.LoginActivity"));
        assertEquals("trader", ((TextView) again.findViewById(R.id.et_account)).getText().toString());

        register("", "pw", "pw");
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        register("trader", "other", "other");
        assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("pw1", DBManager.getInstance().getUser("trader").getPassWord());
    }

    /**
     * Passwords are checked per account and case by case: pw2 belongs to second and PW1 differs
     * from pw1, so both attempts keep the screen open and store no password.
     */
    @Test
    public void loginChecksTheTypedAccountsOwnPassword() throws Exception {
        register("first", "pw1", "pw1");
        register("second", "pw2", "pw2");
        assertFalse(login("first", "pw2").isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login("first", "PW1").isFinishing());
        assertEquals("", CommonUtils.getPassword());

        // A correct login finishes the screen and saves both name and password.
        Activity login = login("first", "pw1");
        assertTrue(login.isFinishing());
        assertEquals("first", CommonUtils.getUserName());
        assertEquals("pw1", CommonUtils.getPassword());

        Activity closing = Robolectric.setupActivity(activity("ui.LoginActivity"));
        closing.getClass().getMethod("close", View.class).invoke(closing, (Object) null);
        assertTrue(closing.isFinishing());
        // Offline, the login dialog closes and says why instead of staying up.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // A null active NetworkInfo is the offline case of NetWorkUtils.isNetworkConnected; here
        // even the correct password leaves the screen open.
        assertFalse(login("first", "pw1").isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens MainActivity, clicks rb_my for the 我的 tab and idles 100 ms before returning.
     */
    private FragmentActivity myTab() throws Exception {
        FragmentActivity main = (FragmentActivity) Robolectric.setupActivity(activity("MainActivity"));
        main.findViewById(R.id.rb_my).performClick();
        TestSupport.idle(100);
        return main;
    }

    /**
     * Clicks the given DialogInterface button on the most recent AlertDialog and lets 100 ms pass;
     * it fails if no AlertDialog has been shown.
     */
    private static void confirm(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        TestSupport.advance(100);
    }

    /**
     * The 我的 tab follows login state: logged out it offers 登录/注册 and hides logout, logged in it
     * shows the name, and logging out resets it.
     */
    @Test
    public void myPageFollowsLoginAndLogout() throws Exception {
        FragmentActivity main = myTab();
        TextView user = main.findViewById(R.id.tv_user);
        assertEquals("登录/注册", user.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_logout).getVisibility());
        main.findViewById(R.id.iv_head).performClick();
        assertEquals(pkg + ".ui.LoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A new MainActivity picks up the login made on LoginActivity, and the head image then
        // opens PersonInfoActivity.
        register("trader", "pw1", "pw1");
        login("trader", "pw1");
        main = myTab();
        assertEquals("trader", ((TextView) main.findViewById(R.id.tv_user)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_logout).getVisibility());
        main.findViewById(R.id.iv_head).performClick();
        assertEquals(PersonInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Activity info = Robolectric.setupActivity(PersonInfoActivity.class);
        assertEquals("trader", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("trader", ((TextView) info.findViewById(R.id.et_nickname)).getText().toString());
        // Saving an edited phone must keep the stored password.
        type(info, R.id.et_phone, "13800000000");
        ((PersonInfoActivity) info).save(null);
        UserBean saved = DBManager.getInstance().getUser("trader");
        assertEquals("13800000000", saved.getPhone());
        assertEquals("pw1", saved.getPassWord());

        main.findViewById(R.id.ll_logout).performClick();
        // Confirming logout clears the saved password and updates the label on the same
        // MainActivity without recreating it.
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", CommonUtils.getPassword());
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.tv_user)).getText().toString());
    }

    /**
     * Covers three settings rows: cache size and clearing, the push switch with its confirmation
     * dialog, and the rate row's market intent.
     */
    @Test
    public void cachePushAndRateRows() throws Exception {
        // The same folder GlideCacheUtil.cacheDir resolves to: the app cache dir plus Glide's
        // default disk cache folder name.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // 2048 bytes show as a kB figure through Formatter.formatFileSize; either case of the unit
        // passes.
        Files.write(new File(cache, "image.0").toPath(), new byte[2048]);
        FragmentActivity main = myTab();
        TextView size = main.findViewById(R.id.tv_cache);
        assertTrue(size.getText().toString().endsWith("kB") || size.getText().toString().endsWith("KB"));
        main.findViewById(R.id.ll_clear_cache).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", size.getText().toString());
        // The file goes away only once the background clearDiskCache thread runs, hence the
        // polling wait.
        assertTrue(TestSupport.waitFor(() -> !new File(cache, "image.0").exists()));

        SwitchView push = main.findViewById(R.id.switch_push);
        assertTrue(push.isOpened());
        // SwitchView flips itself in performClick before any listener runs, so cancelling the
        // dialog must turn it back on and leave the stored true.
        push.performClick();
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(push.isOpened());
        assertTrue(ApplicationVar.getApplication().GetValue("push", true));
        push.performClick();
        // Confirming keeps it off, and reading with default true proves that false was stored.
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(push.isOpened());
        assertFalse(ApplicationVar.getApplication().GetValue("push", true));
        // Turning it on again asks nothing, and reading with default false proves that true was
        // written back.
        push.performClick();
        assertTrue(push.isOpened());
        assertTrue(ApplicationVar.getApplication().GetValue("push", false));

        // With activity checking on, starting an intent that no activity resolves throws, which
        // the rate row reports with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.ll_rate).performClick();
        assertEquals("没有安装应用市场", ShadowToast.getTextOfLatestToast());
        // Registering a ResolveInfo for the market details intent lets the next click start it
        // with the same data URI.
        Intent store = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + main.getPackageName()));
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "store";
        market.activityInfo.name = "store.Details";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(store, market);
        main.findViewById(R.id.ll_rate).performClick();
        assertEquals(store.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    /**
     * Submitting feedback adds the loading fragment, then a success toast follows and the fragment
     * is removed.
     */
    @Test
    public void feedbackAndAbout() throws Exception {
        Activity feedback = Robolectric.setupActivity(activity("ui.activity.FeedBackActivity"));
        feedback.getClass().getMethod("feedBack", View.class).invoke(feedback, (Object) null);
        TestSupport.idle(100);
        assertTrue(((FragmentActivity) feedback).getSupportFragmentManager().findFragmentByTag("loading").isAdded());
        TestSupport.idle(500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertNull(((FragmentActivity) feedback).getSupportFragmentManager().findFragmentByTag("loading"));

        // The about text is app_name followed directly by about_us.
        Activity about = Robolectric.setupActivity(activity("ui.activity.AboutUsActivity"));
        assertEquals(about.getString(R.string.app_name) + about.getString(R.string.about_us),
                ((TextView) about.findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Saves one InFormationBean with the given id and collect flag; History must render its fixed
     * time string as yyyy-MM-dd HH:mm.
     */
    private static void record(String id, int collect) {
        InFormationBean bean = new InFormationBean();
        bean.setId(id);
        bean.setTitle("title " + id);
        bean.setUrl("http://appapi.kxt.com/article/" + id + ".html");
        bean.setTime("1797382800");
        bean.setCollect(collect);
        InForDbManager.getInstance().saveInfo(bean);
    }

    /**
     * History lists every saved record and Collection only those with collect 1; both open rows in
     * WebViewActivity and delete them through the context menu from the list and the database.
     */
    @Test
    public void historyAndCollectionOpenAndDeleteItems() throws Exception {
        record("1", 0);
        record("2", 1);
        for (String screen : new String[]{"HistoryActivity", "CollectListActivity"}) {
            Activity list = Robolectric.setupActivity(activity("ui.activity." + screen));
            final ListView rows = list.findViewById(R.id.mListView);
            // Record 1 (collect 0) and record 2 (collect 1) give History 2 rows and Collection 1.
            int count = screen.equals("HistoryActivity") ? 2 : 1;
            assertEquals(screen, count, rows.getAdapter().getCount());
            Map<?, ?> last = (Map<?, ?>) rows.getAdapter().getItem(count - 1);
            // Only History's rows are checked for the formatted time; with one row the check is
            // skipped.
            assertTrue(count == 1 || ((String) last.get("time")).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
            rows.performItemClick(null, count - 1, count - 1);
            Intent article = shadowOf(list).getNextStartedActivity();
            assertEquals(pkg + ".ui.activity.WebViewActivity", article.getComponent().getClassName());
            assertEquals(last.get("url"), article.getStringExtra("url"));

            // Context menu item with id Menu.FIRST whose menu info points at position 0, as a long
            // press on the first row would give.
            RoboMenuItem delete = new RoboMenuItem(Menu.FIRST) {
                @Override
                public ContextMenu.ContextMenuInfo getMenuInfo() {
                    return new AdapterView.AdapterContextMenuInfo(rows, 0, 0);
                }
            };
            Object first = ((Map<?, ?>) rows.getAdapter().getItem(0)).get("id");
            list.onContextItemSelected(delete);
            assertEquals(count - 1, rows.getAdapter().getCount());
            for (InFormationBean stored : InForDbManager.getInstance().getInfo()) {
                assertFalse(stored.getId().equals(first));
            }
        }
        // Collection still showing one row proves History deleted record 1, and Collection then
        // deleted record 2, so record 3 is the only one left.
        record("3", 0);
        List<InFormationBean> left = InForDbManager.getInstance().getInfo();
        assertEquals(1, left.size());
        assertEquals("3", left.get(0).getId());
    }
}
