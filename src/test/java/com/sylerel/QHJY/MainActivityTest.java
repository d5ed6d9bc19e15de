/*
 * Runs each of two main activity classes under Robolectric and checks that the bottom radio group
 * holds four tabs in a fixed order, with the home tab checked when the activity first appears.
 */
package com.sylerel.QHJY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each parameter row holds one activity class, and the {0} name puts that class into each
     * test's display name, so a failure shows which package broke.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> packages() {
        return Arrays.asList(new Object[][]{{com.sylerel.QHJY.MainActivity.class},
                {com.ralvinor.qihuojiaoyi.MainActivity.class}});
    }

    private final Class<? extends Activity> mainActivity;

    public MainActivityTest(Class<? extends Activity> mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Test
    public void showsFourTabsWithHomeSelected() {
        // setupActivity takes the activity through create, start and resume, so the layout is
        // inflated before any view is looked up.
        Activity activity = Robolectric.setupActivity(mainActivity);
        RadioGroup tabs = activity.findViewById(R.id.rg_main);
        String[] names = {"首页", "要闻", "行情", "我的"};
        assertEquals(names.length, tabs.getChildCount());
        for (int i = 0; i < names.length; i++) {
            // Order matters here: each radio button is compared with the label at the same index.
            assertEquals(names[i], ((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_home)).isChecked());
    }
}
