/*
 * Covers the news tab of each package returned by TestSupport.packages(), along with the article
 * view and the screens its four shortcuts open. Before each test the data server starts; some
 * tests restart it on their own folder to change what is served or to make requests fail. Screens
 * are built from class names under the package string, either reached through the main activity's
 * news tab or started directly with Robolectric. They are checked through their views, adapters,
 * started intents, toasts, dialogs and popups. Some checks rely on state shared across screens:
 * opened articles show up in the history list, collected ones in the collection list, and a
 * request callback is held by a manager singleton.
 */
package com.sylerel.QHJY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.lzy.okgo.OkGo;
import com.google.gson.Gson;
import com.sylerel.QHJY.bean.GlobalBean;
import com.sylerel.QHJY.bean.InFormationBean;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The 要闻 tab, the article view and the four news shortcuts of both packages. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class NewsTest {

    /**
     * Every article URL in the served data and the test intents starts with this base, followed by
     * a page file, as in ARTICLE + "1001.html".
     */
    private static final String ARTICLE = "http://appapi.kxt.com/article/";

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> packages() {
        return TestSupport.packages();
    }

    /**
     * JUnit creates a new folder for each test, so a folder handed to the server holds only what
     * that test writes into it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final String pkg;

    public NewsTest(String pkg) {
        this.pkg = pkg;
    }

    @Before
    public void startServer() throws Exception {
        // This runs before every test; tests that need other content call startServer again with
        // their own folder.
        TestSupport.startServer(TestSupport.DATA);
    }

    private Class<? extends Activity> activity(String name) throws ClassNotFoundException {
        // asSubclass makes a class that is not an Activity fail at once with ClassCastException.
        return Class.forName(pkg + "." + name).asSubclass(Activity.class);
    }

    /** The main screen on its 要闻 tab, once the home page has loaded. */
    private FragmentActivity newsTab() throws Exception {
        final FragmentActivity main = (FragmentActivity) Robolectric.setupActivity(activity("MainActivity"));
        // This waits until the home page has filled ll_root, and only then switches to the news
        // tab.
        TestSupport.waitFor(() -> ((ViewGroup) main.findViewById(R.id.ll_root)).getChildCount() > 0);
        main.findViewById(R.id.rb_global).performClick();
        TestSupport.idle(200);
        return main;
    }

    private static boolean listShows(Fragment page, int id, String text) {
        RecyclerView list = page.getView().findViewById(id);
        // Checks the child count first, so the result is true only once rows are laid out and one
        // of them shows the text.
        return list.getChildCount() > 0 && TestSupport.texts(list).contains(text);
    }

    private void assertOpens(Activity from, String activity, String url) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(pkg + ".ui.activity." + activity, next.getComponent().getClassName());
        // A null url checks only the target class, for screens opened without a url extra.
        if (url != null) {
            assertEquals(url, next.getStringExtra("url"));
        }
    }

    @Test
    public void eachChannelTabLoadsItsOwnTag() throws Exception {
        FragmentActivity main = newsTab();
        Fragment global = TestSupport.fragment(main.getSupportFragmentManager(), "GlobalFragment");
        TabLayout tabs = global.getView().findViewById(R.id.tabs);
        // Nine tabs, matched below against nine expected first titles, one per tab.
        assertEquals(9, tabs.getTabCount());
        assertEquals("外汇", tabs.getTabAt(1).getText().toString());
        ViewPager pager = global.getView().findViewById(R.id.mViewPager);
        String[] firstTitles = {"美联储维持利率不变 美元指数小幅走高", "欧元兑美元跌破1.08关口", "现货黄金站上2400美元", "OPEC+维持减产 油价上涨2%",
                "央行开展逆回购操作 维护流动性", "纳指创历史新高 科技股领涨", "比特币波动加剧 交易量放大", "螺纹钢期货午后拉升", "分析师：美元短期仍有支撑"};
        for (int i = 0; i < firstTitles.length; i++) {
            tabs.getTabAt(i).select();
            final Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            // Page 0 must be AllNewsFragment and every other page a ChannelFragment.
            assertEquals(i == 0 ? "AllNewsFragment" : "ChannelFragment", page.getClass().getSimpleName());
            final String title = firstTitles[i];
            // Each tab must show its own first title, so a page showing another channel's list
            // fails.
            assertTrue(title, TestSupport.waitFor(() -> listShows(page, R.id.mRecycler, title)));
        }
    }

    @Test
    public void answersReachThePageThatAskedAfterATabSwitch() throws Exception {
        // 推荐's request is held behind a call to a socket that never answers until 要闻 has asked.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        final FragmentActivity main;
        try (AutoCloseable hold = TestSupport.holdRequests()) {
            main = (FragmentActivity) Robolectric.setupActivity(activity("MainActivity"));
            // queued is the dispatcher's count after the home screen's calls; the wait passes only
            // once the news tab has added one more, and leaving the try block closes the hold.
            final int queued = client.dispatcher().queuedCallsCount();
            main.findViewById(R.id.rb_global).performClick();
            assertTrue(TestSupport.waitFor(() -> client.dispatcher().queuedCallsCount() > queued));
        }
        // Once the hold ends, each answer must reach the page that asked: the news list shows its
        // first title, and the home root ends with exactly four children.
        final Fragment news = TestSupport.fragment(main.getSupportFragmentManager(), "AllNewsFragment");
        assertTrue(TestSupport.waitFor(() -> listShows(news, R.id.mRecycler, "美联储维持利率不变 美元指数小幅走高")));
        assertTrue(TestSupport.waitFor(() -> ((ViewGroup) main.findViewById(R.id.ll_root)).getChildCount() == 4));
    }

    @Test
    public void allNewsShowsBannerListAndShortcuts() throws Exception {
        final FragmentActivity main = newsTab();
        final Fragment news = TestSupport.fragment(main.getSupportFragmentManager(), "AllNewsFragment");
        assertTrue(TestSupport.waitFor(() -> listShows(news, R.id.mRecycler, "美联储维持利率不变 美元指数小幅走高")));
        ViewGroup banner = news.getView().findViewById(R.id.banner);
        ViewPager bannerPages = (ViewPager) banner.getChildAt(0);
        // The banner pager holds three pages; clicking the first must open banner1.html with the
        // banner's own title.
        assertEquals(3, bannerPages.getAdapter().getCount());
        assertTrue(TestSupport.texts(banner).contains("全球市场周报"));
        bannerPages.getChildAt(0).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ARTICLE + "banner1.html", article.getStringExtra("url"));
        assertEquals("全球市场周报", article.getStringExtra("title"));

        // Shortcut views and expected screens pair by index; for example, ll_rl must open
        // CalendarActivity.
        int[] shortcuts = {R.id.ll_ywzx, R.id.ll_cjkx, R.id.ll_rl, R.id.ll_hlhs};
        String[] screens = {"NewsDetailActivity", "MessageActivity", "CalendarActivity", "WHPJActivity"};
        for (int i = 0; i < shortcuts.length; i++) {
            news.getView().findViewById(shortcuts[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass of the loop sees only the
            // one its own click started.
            assertOpens(main, screens[i], null);
        }
    }

    @Test
    public void openingNewsRecordsHistoryAndChannelRefreshReplacesLoadMoreAppends() throws Exception {
        FragmentActivity main = newsTab();
        final Fragment news = TestSupport.fragment(main.getSupportFragmentManager(), "AllNewsFragment");
        assertTrue(TestSupport.waitFor(() -> listShows(news, R.id.mRecycler, "美联储维持利率不变 美元指数小幅走高")));
        ((RecyclerView) news.getView().findViewById(R.id.mRecycler)).getChildAt(0).findViewById(R.id.ll_news_content).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ARTICLE + "1001.html", article.getStringExtra("url"));
        // Articles opened from the list carry type "news", the value that makes the article screen
        // show its bottom bar.
        assertEquals("news", article.getStringExtra("type"));

        Fragment global = TestSupport.fragment(main.getSupportFragmentManager(), "GlobalFragment");
        ViewPager pager = global.getView().findViewById(R.id.mViewPager);
        // Page 1 is the first channel; its list must hold two items before any load-more.
        pager.setCurrentItem(1);
        final Fragment channel = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        final RecyclerView list = channel.getView().findViewById(R.id.mRecycler);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
        list.getChildAt(1).findViewById(R.id.ll_news_content).performClick();
        assertEquals(ARTICLE + "1005.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // History ids are sorted before comparison, so only which articles were opened counts, not
        // the order in which they were recorded.
        assertEquals(Arrays.asList("1001", "1005"), historyIds());

        // The channel fragment is its own refresh listener, so calling its callbacks directly
        // drives refresh and load-more without gestures.
        XRefreshView.XRefreshViewListener listener = (XRefreshView.XRefreshViewListener) channel;
        listener.onRefresh();
        TestSupport.idle(1000);
        // A refresh replaces the list instead of appending to it: the count stays 2 after a
        // refresh, rises to 4 after one load-more, and drops back to 2 on the next refresh.
        assertEquals(2, list.getAdapter().getItemCount());
        listener.onLoadMore(false);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4));
        listener.onRefresh();
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
    }

    private List<String> historyIds() throws Exception {
        Activity history = Robolectric.setupActivity(activity("ui.activity.HistoryActivity"));
        ListView list = history.findViewById(R.id.mListView);
        String[] ids = new String[list.getAdapter().getCount()];
        for (int i = 0; i < ids.length; i++) {
            // Items in the history adapter are maps, and String.valueOf turns the id entry into
            // text whatever its type.
            ids[i] = String.valueOf(((java.util.Map<?, ?>) list.getAdapter().getItem(i)).get("id"));
        }
        Arrays.sort(ids);
        return Arrays.asList(ids);
    }

    private Activity article(String type) throws Exception {
        InFormationBean bean = new InFormationBean();
        bean.setId("1001");
        bean.setTitle("美联储维持利率不变 美元指数小幅走高");
        bean.setUrl(ARTICLE + "1001.html");
        bean.setTime("1765962000");
        // The bean travels as the Info extra next to url and title; the type extra is added only
        // when one is given, so article(null) builds an intent with no type.
        Intent intent = new Intent().putExtra("url", ARTICLE + "1001.html").putExtra("title", bean.getTitle()).putExtra("Info", bean);
        if (type != null) {
            intent.putExtra("type", type);
        }
        // buildActivity is used so the activity starts with this launch intent and its extras.
        return Robolectric.buildActivity(activity("ui.activity.WebViewActivity"), intent).setup().get();
    }

    @Test
    public void articleShowsPageAndBottomBarOnlyForNews() throws Exception {
        Activity plain = article(null);
        // Without a type the bottom bar is GONE, and with "news" it is VISIBLE.
        assertEquals(View.GONE, plain.findViewById(R.id.ll_bottom).getVisibility());
        Activity news = article("news");
        assertEquals(View.VISIBLE, news.findViewById(R.id.ll_bottom).getVisibility());
        WebView webView = news.findViewById(R.id.mWebView);
        assertEquals(ARTICLE + "1001.html", shadowOf(webView).getLastLoadedUrl());

        news.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(news).getNextStartedActivity();
        // Sharing starts a chooser, and the intent it wraps carries the article URL as EXTRA_TEXT.
        assertEquals(ARTICLE + "1001.html", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        news.findViewById(R.id.iv_more).performClick();
        // The latest popup the application shadow records is the one the more button has just
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        int[] sizes = {R.id.rb_small, R.id.rb_middle, R.id.rb_large};
        // Size buttons map by index to text zoom percentages: small 50, middle 100, large 200.
        int[] zooms = {50, 100, 200};
        for (int i = 0; i < sizes.length; i++) {
            popup.getContentView().findViewById(sizes[i]).performClick();
            assertEquals(zooms[i], webView.getSettings().getTextZoom());
        }

        news.findViewById(R.id.iv_discuss).performClick();
        TestSupport.idle(100);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_send).performClick();
        // With no stored password, the send button in the comment dialog is refused with the login
        // toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectNeedsLoginThenStoresTheArticle() throws Exception {
        Activity news = article("news");
        news.findViewById(R.id.iv_collect).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Before a password is saved, the collect click gives the login toast; after it, the same
        // click must report success.
        ApplicationVar.getApplication().saveValue(Constant.PASSWORD, "secret");
        news.findViewById(R.id.iv_collect).performClick();
        TestSupport.idle(1000);
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        // A new CollectListActivity must list exactly one entry, the article with id 1001.
        Activity collection = Robolectric.setupActivity(activity("ui.activity.CollectListActivity"));
        ListView list = collection.findViewById(R.id.mListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1001", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("id"));

        // A second click on an article already collected removes it, and the list comes back
        // empty.
        news.findViewById(R.id.iv_collect).performClick();
        collection = Robolectric.setupActivity(activity("ui.activity.CollectListActivity"));
        assertEquals(0, ((ListView) collection.findViewById(R.id.mListView)).getAdapter().getCount());
    }

    @Test
    public void newsDetailShowsRecentNewsAndCommentaryPages() throws Exception {
        final Activity detail = Robolectric.setupActivity(activity("ui.activity.NewsDetailActivity"));
        final ViewPager pager = detail.findViewById(R.id.ViewPager);
        final ListView recent = pager.getChildAt(0).findViewById(R.id.mListView);
        final ListView commentary = pager.getChildAt(1).findViewById(R.id.mListView);
        // Both pages load over the network, so the wait requires three rows in each list.
        assertTrue(TestSupport.waitFor(() -> recent.getAdapter().getCount() == 3 && commentary.getAdapter().getCount() == 3));
        assertEquals("点评：美元反弹空间有限", ((java.util.Map<?, ?>) commentary.getAdapter().getItem(0)).get("title"));
        Button recentButton = detail.findViewById(R.id.btn_sszx);
        Button commentaryButton = detail.findViewById(R.id.btn_cjzx);
        commentaryButton.performClick();
        assertEquals(1, pager.getCurrentItem());
        // The button for the page on show is disabled; moving the pager directly must update both
        // buttons the same way a click does.
        assertFalse(commentaryButton.isEnabled());
        recentButton.performClick();
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertTrue(recentButton.isEnabled());
        assertFalse(commentaryButton.isEnabled());

        // Position 1 of the recent list must open r1.html in the article view.
        recent.performItemClick(null, 1, 1);
        assertOpens(detail, "WebViewActivity", ARTICLE + "r1.html");
    }

    @Test
    public void failedNewsDetailRequestsCloseTheDialogAndTheManagerLetsTheScreenGo() throws Exception {
        // Served from a fresh empty folder, the requests fail, and the screen must toast Not
        // Found.
        TestSupport.startServer(folder.newFolder());
        ActivityController<? extends Activity> detail = Robolectric.buildActivity(activity("ui.activity.NewsDetailActivity")).setup();
        assertTrue(TestSupport.waitFor(() -> "Not Found".equals(ShadowToast.getTextOfLatestToast())));
        TestSupport.idle(500);
        // An empty fragment list shows the loading dialog fragment was removed after the failure.
        assertTrue(((FragmentActivity) detail.get()).getSupportFragmentManager().getFragments().isEmpty());

        detail.pause().stop().destroy();
        // HomeManager is reached through its static getInstance; its private requestCallback must
        // be null once the screen is destroyed, so the manager keeps no reference to that screen.
        Object manager = Class.forName(pkg + ".manager.HomeManager").getMethod("getInstance").invoke(null);
        Field callback = manager.getClass().getDeclaredField("requestCallback");
        callback.setAccessible(true);
        assertNull(callback.get(manager));
    }

    @Test
    public void liveTimelineFillsMarksImportantAndRefreshes() throws Exception {
        File served = folder.newFolder();
        // Both the empty folder and the data folder are passed; served is handed on later to the
        // pull helper.
        TestSupport.startServer(served, TestSupport.DATA);
        final Activity message = Robolectric.setupActivity(activity("ui.activity.MessageActivity"));
        final RecyclerView list = message.findViewById(R.id.recycler);
        // Four rows must appear; the first is marked important with red time text, while the
        // second's time text is not red.
        assertTrue(TestSupport.waitFor(() -> list.getChildCount() == 4));
        int red = ContextCompat.getColor(message, R.color.red_text);
        assertEquals(red, ((TextView) list.getChildAt(0).findViewById(R.id.txt_time)).getCurrentTextColor());
        assertTrue(red != ((TextView) list.getChildAt(1).findViewById(R.id.txt_time)).getCurrentTextColor());
        assertEquals("2025-12-17 16:30", ((TextView) list.getChildAt(0).findViewById(R.id.txt_time)).getText().toString());
        assertEquals("美国初请失业金人数降至22万", ((TextView) list.getChildAt(0).findViewById(R.id.txt_content)).getText().toString());
        ((XRefreshView.XRefreshViewListener) message).onRefresh();
        TestSupport.idle(1000);
        // A refresh over unchanged data keeps four rows rather than appending a copy.
        assertEquals(4, list.getAdapter().getItemCount());

        // After a failed pull, the next pull is given a one-item body for the timeline path, and
        // the list must shrink to that one item, so a success after a failure replaces the rows.
        TestSupport.pullAfterAFailedPull(message.findViewById(R.id.xRefreshView), served, "appapi.kxt.com/news/fast.json",
                "[{\"newstitle\":\"t\",\"importantlevel\":\"1\",\"publishtime\":\"2025-12-18 09:00\"}]");
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
    }

    @Test
    public void calendarListsTodaysEventsAndHolidays() throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity("ui.activity.CalendarActivity")).setup();
        FragmentActivity calendar = (FragmentActivity) controller.get();
        Button events = calendar.findViewById(R.id.btn_sj);
        Button holidays = calendar.findViewById(R.id.btn_jq);
        assertFalse(events.isEnabled());
        Fragment eventsPage = TestSupport.fragment(calendar.getSupportFragmentManager(), "CalendarFragment");
        ViewPager pager = eventsPage.getView().findViewById(R.id.mViewPager);
        // Fourteen day pages, with index 7 current; the date argument of page 7 must end with
        // today's date.
        assertEquals(14, pager.getAdapter().getCount());
        assertEquals(7, pager.getCurrentItem());
        // Today comes from the device clock in yyyy-MM-dd, the format the page's date path must
        // end with.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        final Fragment todayPage = ((FragmentPagerAdapter) pager.getAdapter()).getItem(7);
        assertTrue(todayPage.getArguments().getString("date").endsWith("/data/calendar/" + today));
        // The ISO weekday runs from Monday 1 to Sunday 7 and picks the file served for today; a
        // Wednesday reads 3.json.
        final int weekday = java.time.LocalDate.parse(today).getDayOfWeek().getValue();
        final RecyclerView list = todayPage.getView().findViewById(R.id.mRecyclerView);
        assertTrue(TestSupport.waitFor(() -> list.getChildCount() > 0));
        String served = new String(java.nio.file.Files.readAllBytes(new java.io.File(TestSupport.DATA,
                "appapi.kxt.com/data/calendar/" + weekday + ".json").toPath()), "UTF-8");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView result = list.getChildAt(i).findViewById(R.id.tv_result);
            String text = result.getText().toString();
            // Text 影响较小 must be black; text starting with 利少 must be green, and its rest after the
            // two-character prefix must appear in the file as "|rest"; any other text must be red,
            // with its rest appearing as "rest|".
            if (text.equals("影响较小")) {
                assertEquals(ContextCompat.getColor(calendar, R.color.black), result.getCurrentTextColor());
            } else if (text.startsWith("利少")) {
                assertTrue(served.contains("\"|" + text.substring(2) + "\""));
                assertEquals(ContextCompat.getColor(calendar, R.color.green), result.getCurrentTextColor());
            } else {
                assertTrue(served.contains("\"" + text.substring(2) + "|\""));
                assertEquals(ContextCompat.getColor(calendar, R.color.red_text), result.getCurrentTextColor());
            }
        }

        holidays.performClick();
        TestSupport.idle(200);
        assertFalse(holidays.isEnabled());
        // Switching to holidays hides the events fragment instead of removing it and shows the
        // holiday fragment; the disabled button marks the current page.
        assertTrue(eventsPage.isHidden());
        assertTrue(TestSupport.fragment(calendar.getSupportFragmentManager(), "HolidayFragment").isVisible());
        events.performClick();
        TestSupport.idle(200);
        assertFalse(eventsPage.isHidden());

        // Recreated, the activity takes its restored pages back instead of adding another.
        int pages = 0;
        // recreate rebuilds the activity from its saved state, and the number of CalendarFragment
        // instances must stay at one.
        for (Fragment page : ((FragmentActivity) controller.recreate().get()).getSupportFragmentManager().getFragments()) {
            pages += page.getClass().getSimpleName().equals("CalendarFragment") ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    @Test
    public void aRecycledNewsRowShowsNoEarlierTag() throws Exception {
        Gson gson = new Gson();
        List<GlobalBean.DataBean> items = Arrays.asList(
                gson.fromJson("{\"title\":\"a\",\"addtime\":\"1765962000\",\"tags\":[\"外汇\"]}", GlobalBean.DataBean.class),
                gson.fromJson("{\"title\":\"b\",\"addtime\":\"1765962000\",\"tags\":[]}", GlobalBean.DataBean.class));
        // The activity serves only as the context for inflating rows.
        Activity host = Robolectric.setupActivity(activity("ui.activity.AboutUsActivity"));
        // The adapter is loaded by name so each package's NewsAdapter is tested, through its
        // constructor taking a Context and the item list.
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) Class.forName(pkg + ".adapter.NewsAdapter")
                .getConstructor(Context.class, List.class).newInstance(host, items);
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("外汇", ((TextView) row.itemView.findViewById(R.id.tv_tag)).getText().toString());
        // The same holder is bound again to the item without tags, so the tag view must be cleared
        // to empty text instead of keeping 外汇.
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_tag)).getText().toString());
    }

    @Test
    public void bankRatesFollowTheChosenBank() throws Exception {
        final Activity rates = Robolectric.setupActivity(activity("ui.activity.WHPJActivity"));
        final Spinner banks = rates.findViewById(R.id.sp_bank);
        // The spinner has no adapter until the bank names arrive, so the wait checks for null
        // first; three banks are expected.
        assertTrue(TestSupport.waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 3));
        assertEquals("中国银行", banks.getAdapter().getItem(1).toString());
        final ViewGroup prices = rates.findViewById(R.id.ll_price);
        assertTrue(TestSupport.waitFor(() -> prices.getChildCount() == 4));
        String[] usd = {"美元", "718.52", "721.55", "712.83", "721.55"};
        int[] cells = {R.id.tv_huobi, R.id.tv_xh_mrj, R.id.tv_xh_mcj, R.id.tv_xc_mrj, R.id.tv_xc_mcj};
        for (int i = 0; i < cells.length; i++) {
            // The five cells of the first price row are compared in the order of cells.
            assertEquals(usd[i], ((TextView) prices.getChildAt(0).findViewById(cells[i])).getText().toString());
        }
        banks.setSelection(1);
        // Choosing bank 1 reloads the rates, so the first row's buying cell must become 718.22;
        // choosing bank 2 must end in the network error toast.
        assertTrue(TestSupport.waitFor(() -> ((TextView) prices.getChildAt(0).findViewById(R.id.tv_xh_mrj)).getText().toString().equals("718.22")));
        banks.setSelection(2);
        assertTrue(TestSupport.waitFor(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast())));
    }
}
