/*
 * Stand-in for the JiaoZi video player (cn.jzvd), a video device and renderer that is not rebuilt
 * here: it plays nothing. It keeps the URL it was set up with.
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JZVideoPlayer extends FrameLayout {

    public String url;

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing plays, so there is nothing to release. */
    public static void releaseAllVideos() {
    }

    /** No player is ever full screen, so back is never taken here. */
    public static boolean backPress() {
        return false;
    }
}
