/*
 * Checks that the How screen's banner finishes loading and that Up finishes the activity.
 */
package themes.emui.emui91blue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HowTest {

    @Test
    public void opensWithItsBannerLoadingAndUpFinishesIt() {
        ActivityController<How> controller = Robolectric.buildActivity(How.class).create();
        // A one-element array lets the anonymous listener set the flag, since it can only capture
        // effectively final locals.
        boolean[] loaded = {false};
        ((AdView) controller.get().findViewById(R.id.adView3)).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded[0] = true;
            }
        });
        // start, resume and visible come after the listener is attached, so it is in place before
        // the banner can finish loading; idling the main looper then delivers onAdLoaded.
        How how = controller.start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded[0]);
        shadowOf(how).clickMenuItem(android.R.id.home);
        assertTrue(how.isFinishing());
    }
}
