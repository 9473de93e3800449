package themes.emui.emui91blue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsHomeWithCardsAndLoadedBanner() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("themes.emui.emui91blue");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int id : new int[] {R.id.help_btn, R.id.install_btn, R.id.rate_btn, R.id.share_btn, R.id.more_btn}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_replacement).getVisibility());
    }
}
