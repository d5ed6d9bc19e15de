/*
 * Exercises the market tab of each package returned by TestSupport.packages(). Setup starts the
 * data server, opens the main activity and clicks the market radio button, then waits until the
 * quote list holds ten rows. The tests read the fixed name column and the scrolling price column
 * through their list adapters. They check cell texts and colours, filtering by category tab, the
 * intents that open charts, and linked horizontal scrolling. Each parameter is a package name
 * string and classes are loaded from it by name, so both packages must keep the same class names
 * and resource ids.
 */
package com.sylerel.QHJY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylerel.QHJY.bean.MarketData;

import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

/** The 行情 tab of both packages. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MarketTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> packages() {
        return TestSupport.packages();
    }

    private final String pkg;
    private FragmentActivity main;
    private View market;

    public MarketTest(String pkg) {
        this.pkg = pkg;
    }

    @Before
    public void openMarketTab() throws Exception {
        TestSupport.startServer(TestSupport.DATA);
        // The activity class is resolved from the package string at run time, so a package without
        // a MainActivity fails here with ClassNotFoundException.
        main = (FragmentActivity) Robolectric.setupActivity(Class.forName(pkg + ".MainActivity").asSubclass(Activity.class));
        main.findViewById(R.id.rb_market).performClick();
        TestSupport.idle(100);
        // The fragment is looked up by its simple class name after a short idle that lets the tab
        // click's transaction run.
        Fragment fragment = TestSupport.fragment(main.getSupportFragmentManager(), "MarketFragment");
        market = fragment.getView();
        // Every test assumes the full list of ten quotes has loaded before it starts.
        assertTrue(TestSupport.waitFor(() -> rows().getCount() == 10));
    }

    private void assertNoLoadingDialog() throws Exception {
        TestSupport.idle(100);
        // A fragment still registered under this name counts as a loading dialog that was never
        // dismissed.
        assertNull(TestSupport.fragment(main.getSupportFragmentManager(), "OnProcessFragment"));
    }

    private ListAdapter rows() {
        return ((ListView) market.findViewById(R.id.right_container_listview)).getAdapter();
    }

    private String name(ListAdapter adapter, int position) {
        return ((MarketData) adapter.getItem(position)).getName();
    }

    private void assertCells(int row, String[] texts, int[] colors) {
        ListView list = market.findViewById(R.id.right_container_listview);
        // Passing null as convertView makes the adapter inflate a fresh row, so the check sees
        // only what binding writes and no state left from a recycled view.
        View view = list.getAdapter().getView(row, null, list);
        int[] ids = {R.id.right_item_textview0, R.id.right_item_textview1, R.id.right_item_textview2, R.id.right_item_textview3,
                R.id.right_item_textview4, R.id.right_item_textview5, R.id.right_item_textview6};
        for (int i = 0; i < ids.length; i++) {
            TextView cell = view.findViewById(ids[i]);
            assertEquals(texts[i], cell.getText().toString());
            // Colours are compared as resolved ints from the resource ids, and the message names
            // the index of the failing column.
            assertEquals("cell " + i, ContextCompat.getColor(main, colors[i]), cell.getCurrentTextColor());
        }
    }

    @Test
    public void quotesFollowTheTabsAndTheColourRules() throws Exception {
        assertNoLoadingDialog();
        ListAdapter left = ((ListView) market.findViewById(R.id.left_container_listview)).getAdapter();
        assertEquals(10, left.getCount());
        for (int i = 0; i < left.getCount(); i++) {
            // Both columns must hold the same item at each position, or names and prices would
            // line up against the wrong rows.
            assertEquals(name(rows(), i), name(left, i));
        }
        int red = R.color.red_text;
        int green = R.color.green;
        assertCells(0, new String[]{"1.0832", "0.11%", "0.0012", "1.0815", "1.0820", "1.0851", "1.0802"},
                new int[]{red, red, red, red, red, red, green});
        // Colour is not fixed per row: row 1 has a negative change and is mostly green, yet column
        // 5 must be red, so each cell's colour is pinned on its own.
        assertCells(1, new String[]{"148.35", "-0.34%", "-0.51", "148.90", "148.86", "149.10", "148.02"},
                new int[]{green, green, green, green, green, red, green});

        TabLayout tabs = market.findViewById(R.id.tabs);
        String[] firstNames = {"现货黄金", "WTI原油", "布伦特原油", "道琼斯", "沪金", "纽约金", "伦铜"};
        int[] counts = {2, 1, 1, 2, 2, 1, 1};
        for (int i = 0; i < firstNames.length; i++) {
            // Tab 0 is skipped and tabs 1 to 7 pair by index with firstNames and counts; for
            // example, tab 1 must show exactly 2 rows, starting with 现货黄金.
            tabs.getTabAt(i + 1).select();
            final String first = firstNames[i];
            final int count = counts[i];
            // The wait checks count and first name together, so a stale list that happens to have
            // the right size does not pass.
            assertTrue(first, TestSupport.waitFor(() -> rows().getCount() == count && first.equals(name(rows(), 0))));
            assertEquals(first, name(left, 0));
        }
        assertNoLoadingDialog();
        main.findViewById(R.id.rb_my).performClick();
        // Leaving the market tab for the my tab must also leave no loading fragment behind.
        assertNoLoadingDialog();
    }

    @Test
    public void rowOpensItsChartWithTheSwitchedCode() throws Exception {
        ListView list = market.findViewById(R.id.right_container_listview);
        // With a null view, only the position matters: 0 is the first quote row.
        list.performItemClick(null, 0, 0);
        Intent chart = shadowOf(main).getNextStartedActivity();
        assertEquals(pkg + ".ui.activity.WebViewActivity", chart.getComponent().getClassName());
        assertEquals("欧元美元", chart.getStringExtra("title"));
        // The chart URL carries a code that differs from the row's shown name; the 欧元美元 row must
        // open with code EURUSD.
        assertEquals("http://appapi.kxt.com/Quotes/newchart2?code=EURUSD&system=android&version=5.3.2", chart.getStringExtra("url"));

        ((TabLayout) market.findViewById(R.id.tabs)).getTabAt(7).select();
        assertTrue(TestSupport.waitFor(() -> "伦铜".equals(name(rows(), 0))));
        list.performItemClick(null, 0, 0);
        chart = shadowOf(main).getNextStartedActivity();
        // Tab 7 is the last category, whose first row is 伦铜; the code expected for that row is
        // NZDUSD.
        assertEquals("http://appapi.kxt.com/Quotes/newchart2?code=NZDUSD&system=android&version=5.3.2", chart.getStringExtra("url"));
    }

    @Test
    public void headersScrollWithTheRowsAndHideAtTheBottom() throws Exception {
        View title = market.findViewById(R.id.title_horsv);
        View content = market.findViewById(R.id.content_horsv);
        // Scrolling either horizontal scroller must move the other to the same x, checked in both
        // directions.
        title.scrollTo(120, 0);
        assertEquals(120, content.getScrollX());
        content.scrollTo(40, 0);
        assertEquals(40, title.getScrollX());

        View page = market.findViewById(R.id.mScrollView);
        int[] hidden = {R.id.tabs, R.id.left_title_container, R.id.right_title_container};
        // A y far past the end of the content clamps to the bottom, where the tabs and both header
        // rows must be GONE.
        page.scrollTo(0, 100000);
        for (int id : hidden) {
            assertEquals(View.GONE, market.findViewById(id).getVisibility());
        }
        // The idle lets pending UI work run before the scroll back to the top, which must make all
        // three views VISIBLE again.
        TestSupport.idle(100);
        page.scrollTo(0, 0);
        for (int id : hidden) {
            assertEquals(View.VISIBLE, market.findViewById(id).getVisibility());
        }
    }
}
