/*
 * Runs each test once per package from TestSupport.packages(), checking the 首页 tab's recommend
 * page and video channel pages, the video detail screen, and what happens when requests fail or a
 * screen is left. Tests that need a changed reply serve a TemporaryFolder ahead of DATA and hand
 * pullAfterAFailedPull a path and new content, then poll until the list shows it. Screens are
 * loaded by package-relative class name, and every started detail intent is checked by
 * assertOpensDetail.
 */
package com.sylerel.QHJY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;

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

/** The 首页 tab (recommend page and video channels) and the video detail screen of both packages. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class HomeTest {

    /**
     * Prefix of every video url: the detail for an id carries this prefix plus the id and ".mp4".
     */
    private static final String VIDEO = "http://appapi.kxt.com/video/";

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> packages() {
        return TestSupport.packages();
    }

    /**
     * Gives each test an empty folder to serve before DATA, so replies can be overridden per test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final String pkg;

    public HomeTest(String pkg) {
        this.pkg = pkg;
    }

    @Before
    public void startServer() throws Exception {
        // Default setup; some tests restart the server with an override folder first, or with only
        // an empty folder.
        TestSupport.startServer(TestSupport.DATA);
    }

    private FragmentActivity main() throws Exception {
        return (FragmentActivity) Robolectric.setupActivity(Class.forName(pkg + ".MainActivity").asSubclass(Activity.class));
    }

    /**
     * Takes the next started intent and expects LiveDetailActivity with the id and a url built
     * from it, so id 2003 must carry VIDEO + "2003.mp4".
     */
    private void assertOpensDetail(Activity activity, String id) {
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(pkg + ".ui.activity.LiveDetailActivity", detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("id"));
        assertEquals(VIDEO + id + ".mp4", detail.getStringExtra("url"));
    }

    /**
     * The recommend page builds four category blocks in ll_root and its rows open the right
     * videos; after another tab is visited, a pull that follows a failed one shows the changed
     * reply without adding blocks.
     */
    @Test
    public void recommendShowsHeadlinesAndCategoriesAndRefreshesAfterAnotherTab() throws Exception {
        File served = folder.newFolder();
        TestSupport.startServer(served, TestSupport.DATA);
        final FragmentActivity main = main();
        final ViewGroup root = main.findViewById(R.id.ll_root);
        // The blocks arrive asynchronously, so the test polls until all four are added.
        assertTrue(TestSupport.waitFor(() -> root.getChildCount() == 4));
        RecyclerView headlines = main.findViewById(R.id.recycler_toutiao);
        assertEquals(Arrays.asList("本周宏观数据回顾", "财经观察"), TestSupport.texts(headlines.getChildAt(0)).subList(0, 2));
        String[] categories = {"投资学堂", "财经观察", "汇市解码", "特别节目"};
        for (int i = 0; i < categories.length; i++) {
            assertEquals(categories[i], ((TextView) root.getChildAt(i).findViewById(R.id.tv_cate_name)).getText().toString());
        }

        // The first headline and the second video of the third category open ids 2003 and 2006.
        headlines.getChildAt(0).findViewById(R.id.ll_content).performClick();
        assertOpensDetail(main, "2003");
        ((RecyclerView) root.getChildAt(2).findViewById(R.id.liveRecycler)).getChildAt(1).performClick();
        assertOpensDetail(main, "2006");

        // Switches tabs and waits for the news list, so the home fragment is left and re-entered
        // before the refresh.
        main.findViewById(R.id.rb_global).performClick();
        assertTrue(TestSupport.waitFor(() -> {
            Fragment news = TestSupport.fragment(main.getSupportFragmentManager(), "AllNewsFragment");
            return news != null && ((RecyclerView) news.getView().findViewById(R.id.mRecycler)).getChildCount() > 0;
        }));
        main.findViewById(R.id.rb_home).performClick();
        TestSupport.idle(100);
        String recommend = new String(Files.readAllBytes(new File(TestSupport.DATA, "appapi.kxt.com/video/recommend.json").toPath()), "UTF-8");
        // The override swaps 投资学堂 for 新手学堂 in the recommend reply, so that name in the first block
        // proves the new reply is shown.
        TestSupport.pullAfterAFailedPull(TestSupport.fragment(main.getSupportFragmentManager(), "RecommendFragment").getView()
                .findViewById(R.id.xRefreshView), served, "appapi.kxt.com/video/recommend.json", recommend.replace("投资学堂", "新手学堂"));
        assertTrue(TestSupport.waitFor(() ->
                "新手学堂".equals(((TextView) root.getChildAt(0).findViewById(R.id.tv_cate_name)).getText().toString())));
        // Still four blocks after a later idle: the refresh replaces the blocks rather than
        // appending to them.
        TestSupport.idle(500);
        assertEquals(4, root.getChildCount());
    }

    /**
     * Pages 1 to 4 of the pager each load their own channel of two rows, and a later refresh of
     * page 1 replaces its rows without touching page 4.
     */
    @Test
    public void eachChannelTabLoadsItsOwnChannelAndRefreshKeepsItsRows() throws Exception {
        File served = folder.newFolder();
        TestSupport.startServer(served, TestSupport.DATA);
        final FragmentActivity main = main();
        final ViewPager pager = main.findViewById(R.id.mViewPager);
        String[] firstTitles = {"K线入门第一课", "本周宏观数据回顾", "欧元走势深度解析", "年度财经盘点"};
        String[] firstIds = {"2001", "2003", "2005", "2007"};
        TestSupport.waitFor(() -> ((ViewGroup) main.findViewById(R.id.ll_root)).getChildCount() > 0);
        for (int i = 0; i < firstTitles.length; i++) {
            // Page 0 is the recommend page, so channel i sits at pager index i + 1.
            pager.setCurrentItem(i + 1);
            final Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i + 1);
            final String title = firstTitles[i];
            assertTrue(title, TestSupport.waitFor(() -> {
                RecyclerView list = page.getView().findViewById(R.id.mRecyclerView);
                return list.getChildCount() == 2 && TestSupport.texts(list.getChildAt(0)).contains(title);
            }));
            ((RecyclerView) page.getView().findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.ll_content).performClick();
            assertOpensDetail(main, firstIds[i]);
        }
        // Page 4's adapter is kept to check later that refreshing page 1 left it at two rows.
        RecyclerView.Adapter last = ((RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView().findViewById(R.id.mRecyclerView)).getAdapter();
        pager.setCurrentItem(1);
        TestSupport.idle(100);
        Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // The answer after a failed pull replaces the old rows.
        TestSupport.pullAfterAFailedPull(first.getView().findViewById(R.id.xRefreshView), served, "appapi.kxt.com/video/list/tzxt.json",
                new String(Files.readAllBytes(new File(TestSupport.DATA, "appapi.kxt.com/video/list/tbjm.json").toPath()), "UTF-8"));
        // Page 1 now shows the last channel's reply, whose titles include 年度财经盘点, with two rows
        // rather than four.
        final RecyclerView rows = first.getView().findViewById(R.id.mRecyclerView);
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(rows).contains("年度财经盘点")));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(2, last.getItemCount());
    }

    /**
     * With nothing served, the recommend request toasts first and opening page 1 toasts Not Found;
     * the loading fragment must be gone after 2000 ms.
     */
    @Test
    public void failedChannelRequestDismissesLoadingAndShowsMessage() throws Exception {
        TestSupport.startServer(folder.newFolder());
        FragmentActivity main = main();
        final ViewPager pager = main.findViewById(R.id.mViewPager);
        // Waiting for the first toast keeps it from being counted as page 1's.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        pager.setCurrentItem(1);
        final Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        assertTrue(TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 1));
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
        TestSupport.idle(2000);
        assertNull(page.getFragmentManager().findFragmentByTag("loading"));
    }

    /**
     * Builds LiveDetailActivity with the id and url extras a list click would send, and runs it
     * through setup.
     */
    private ActivityController<? extends Activity> detailController(String id) throws Exception {
        Intent intent = new Intent().putExtra("id", id).putExtra("url", VIDEO + id + ".mp4");
        return Robolectric.buildActivity(Class.forName(pkg + ".ui.activity.LiveDetailActivity").asSubclass(Activity.class), intent).setup();
    }

    private Activity detail(String id) throws Exception {
        return detailController(id).get();
    }

    /**
     * The detail for 2001 shows title, player url and play count, two recommendations that switch
     * the player, two comments, and a share chooser carrying the video url.
     */
    @Test
    public void videoDetailShowsVideoRecommendationsAndComments() throws Exception {
        final Activity detail = detail("2001");
        assertTrue(TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_title)).getText().toString().equals("K线入门第一课")));
        JZVideoPlayerStandard player = detail.findViewById(R.id.videoplayer);
        assertEquals(VIDEO + "2001.mp4", player.url);
        assertEquals("K线入门第一课", player.titleTextView.getText().toString());
        assertEquals("1993", ((TextView) detail.findViewById(R.id.tv_play_count)).getText().toString());
        ViewGroup recommend = detail.findViewById(R.id.ll_recommend);
        assertEquals(2, recommend.getChildCount());
        // Clicking the first recommendation loads 2002 into the same player.
        recommend.getChildAt(0).findViewById(R.id.ll_recommend_content).performClick();
        assertEquals(VIDEO + "2002.mp4", player.url);
        assertEquals("均线系统实战", player.titleTextView.getText().toString());
        ListView comments = detail.findViewById(R.id.commentListView);
        assertEquals(2, comments.getAdapter().getCount());
        assertEquals("高兴", ((TextView) comments.getAdapter().getView(1, null, comments).findViewById(R.id.tv_name)).getText().toString());

        detail.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, whose EXTRA_TEXT is the video url.
        assertEquals(VIDEO + "2001.mp4", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Sending a comment while no password is saved toasts 请先登录; once one is saved, the same popup
     * submits and confirms pending review.
     */
    @Test
    public void commentNeedsLoginThenIsSubmitted() throws Exception {
        Activity detail = detail("2001");
        detail.findViewById(R.id.et_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_send).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Storing any password under Constant.PASSWORD is enough to count as logged in here.
        ApplicationVar.getApplication().saveValue(Constant.PASSWORD, "secret");
        popup.getContentView().findViewById(R.id.tv_send).performClick();
        TestSupport.idle(2000);
        assertEquals("提交成功,等待审核", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Destroying a video screen while another screen's requests are held must not cancel them:
     * MessageActivity still fills four rows.
     */
    @Test
    public void leavingAVideoKeepsTheRequestsOfOtherScreens() throws Exception {
        ActivityController<? extends Activity> detail = detailController("2001");
        assertTrue(TestSupport.waitFor(() -> ((TextView) detail.get().findViewById(R.id.tv_title)).getText().length() > 0));
        final Activity message;
        // try-with-resources closes the hold after MessageActivity starts and the detail is
        // destroyed.
        try (AutoCloseable hold = TestSupport.holdRequests()) {
            message = Robolectric.setupActivity(Class.forName(pkg + ".ui.activity.MessageActivity").asSubclass(Activity.class));
            detail.pause().stop().destroy();
        }
        final RecyclerView list = message.findViewById(R.id.recycler);
        assertTrue(TestSupport.waitFor(() -> list.getChildCount() == 4));
    }

    /**
     * A failed detail request ends in the 网络连接错误 toast.
     */
    @Test
    public void failedDetailRequestShowsNetworkError() throws Exception {
        detail("9999");
        assertTrue(TestSupport.waitFor(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast())));
    }
}
