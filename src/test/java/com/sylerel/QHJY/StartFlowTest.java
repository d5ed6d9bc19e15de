package com.sylerel.QHJY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class StartFlowTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> packages() {
        return Arrays.asList(new Object[][]{{"com.sylerel.QHJY"}, {"com.ralvinor.qihuojiaoyi"}});
    }

    private final String pkg;

    public StartFlowTest(String pkg) {
        this.pkg = pkg;
    }

    private Class<? extends Activity> activity(String name) throws ClassNotFoundException {
        return Class.forName(pkg + "." + name).asSubclass(Activity.class);
    }

    @Test
    public void splashWithoutWebUrlOpensMainWithServedNews() throws Exception {
        TestSupport.startServer();
        final Activity splash = Robolectric.setupActivity(activity("ui.guide.SplashActivity"));
        final Intent[] next = new Intent[1];
        assertTrue(TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        assertEquals(pkg + ".MainActivity", next[0].getComponent().getClassName());

        final FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(activity("MainActivity"), next[0]).setup().get();
        // HomeManager serves the page that set its callback last: let the home page load first.
        assertTrue(TestSupport.waitFor(() -> TestSupport.texts(main.getWindow().getDecorView()).contains("本周宏观数据回顾")));
        main.findViewById(R.id.rb_global).performClick();
        assertTrue(TestSupport.waitFor(() -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                for (Fragment page : tab.isHidden() ? java.util.Collections.<Fragment>emptyList() : tab.getChildFragmentManager().getFragments()) {
                    View view = page.getView();
                    if (page.getClass().getSimpleName().equals("AllNewsFragment") && view != null
                            && TestSupport.texts(view).contains("美联储维持利率不变 美元指数小幅走高")) {
                        return true;
                    }
                }
            }
            return false;
        }));
    }
}
