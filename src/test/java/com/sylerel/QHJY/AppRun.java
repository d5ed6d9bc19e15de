package com.sylerel.QHJY;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command behind run.sh (not part of the test suite): starts the API server stand-in,
 * launches the SplashActivity of the package in -Dapp (sylerel or ralvinor), follows it to the
 * screen the config decides (with the update offer WebActivity makes) and, on the main screen,
 * opens each tab. It prints what each screen shows and saves it as
 * target/screens/<app>-<screen>.png. -Ddata names a folder served before the default data. It fails when neither the main screen nor WebActivity is reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppRun {

    private final String app = System.getProperty("app", "sylerel");
    private final String pkg = app.equals("ralvinor") ? "com.ralvinor.qihuojiaoyi" : "com.sylerel.QHJY";

    @Test
    public void run() throws Exception {
        String data = System.getProperty("data", "");
        TestSupport.startServer(data.isEmpty() ? new File[]{TestSupport.DATA} : new File[]{new File(data), TestSupport.DATA});
        final Activity splash = Robolectric.setupActivity(Class.forName(pkg + ".ui.guide.SplashActivity").asSubclass(Activity.class));
        show("splash", splash);
        final Intent[] next = new Intent[1];
        assertTrue("the splash opened no screen", TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        String screen = next[0].getComponent().getClassName();
        Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), next[0]).setup().get();
        if (screen.endsWith(".WebActivity")) {
            TestSupport.idle(2000);
            show("web " + next[0].getStringExtra("url"), activity);
            Intent update = shadowOf(activity).getNextStartedActivity();
            if (update != null) {
                show("update " + update.getStringExtra("updateUrl"),
                        Robolectric.buildActivity(Class.forName(update.getComponent().getClassName()).asSubclass(Activity.class), update).setup().get());
            }
            return;
        }
        assertTrue("not the main screen: " + screen, screen.equals(pkg + ".MainActivity"));
        RadioGroup tabs = activity.findViewById(R.id.rg_main);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            TestSupport.idle(2000);
            show(((RadioButton) tabs.getChildAt(i)).getText().toString(), activity);
        }
    }

    private void show(String name, Activity activity) throws Exception {
        TestSupport.waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        List<String> texts = TestSupport.texts(root);
        System.out.println("== " + app + " " + name + ": " + texts.subList(0, Math.min(20, texts.size())));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, app + "-" + name.split(" ")[0] + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
