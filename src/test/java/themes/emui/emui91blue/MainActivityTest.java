/*
 * Drives MainActivity under Robolectric, after checking that it is the activity the package's
 * launch intent resolves to. The tests cover the home cards and loaded banner, and OneSignal being
 * started with the activity. They also cover cards and drawer items that open the help and install
 * screens, the store and developer pages or a share chooser, and the about dialog. Further tests
 * cover the Up button toggling the drawer, and Back closing an open drawer before it asks whether
 * to exit. All of them step the main looper through idle() so drawer slides and posted work finish
 * before asserting.
 */
package themes.emui.emui91blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The app's own store page, expected from both rate actions and inside the share text.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=themes.emui.emui91blue";

    private MainActivity activity;

    private MainActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("themes.emui.emui91blue");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    /** Runs what is due on the main looper; Robolectric draws no frames, so each frame's drawer slide is stepped here. */
    private void idle() {
        // Sixty 16 ms steps advance about 960 ms of looper time, and calling computeScroll after
        // each lets the drawer's slide move on; the open and close checks rely on that span being
        // long enough for it to settle.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer().computeScroll();
        }
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void tapDrawerItem(int id) {
        NavigationView navigation = activity.findViewById(R.id.navigation_menu);
        // performIdentifierAction triggers the item's action as a tap on it would, even while the
        // drawer is closed.
        navigation.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private DrawerLayout drawer() {
        return activity.findViewById(R.id.drawer_layout);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpensPage(String page) {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(page), intent.getData());
    }

    @Test
    public void launcherStartsHomeWithCardsAndLoadedBanner() {
        launch();
        for (int id : new int[] {R.id.help_btn, R.id.install_btn, R.id.rate_btn, R.id.share_btn, R.id.more_btn}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView2).getVisibility());
        // With the banner visible, the replacement view stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_replacement).getVisibility());
        assertSame(activity, OneSignal.context);
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.appId);
    }

    @Test
    public void helpAndInstallCardsOpenTheirScreensAndShowTheInterstitial() {
        launch();
        tap(R.id.help_btn);
        assertEquals(How.class.getName(), nextStarted().getComponent().getClassName());
        // Each card also shows the interstitial dialog, so reset() clears it before the second
        // card is checked.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.reset();
        tap(R.id.install_btn);
        assertEquals(Download.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void rateCardAndDrawerItemOpenTheStorePage() {
        launch();
        tap(R.id.rate_btn);
        Intent intent = nextStarted();
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(Uri.parse(STORE_PAGE), intent.getData());
        tapDrawerItem(R.id.nav_rate);
        assertOpensPage(STORE_PAGE);
    }

    @Test
    public void rateWithNothingToOpenTheLinkShowsAToast() {
        launch();
        // checkActivities(true) makes startActivity throw when nothing resolves the intent; the
        // activity is expected to catch it, show the toast and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(R.id.rate_btn);
        assertEquals("Error, No network available", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareCardAndDrawerItemOfferAChooser() {
        launch();
        tap(R.id.share_btn);
        tapDrawerItem(R.id.nav_share);
        // getNextStartedActivity pops started intents in order, so the loop reads the card's
        // chooser first and the drawer item's second.
        for (int i = 0; i < 2; i++) {
            Intent chooser = nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share to Friends!", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            // The shared text is the app name, a newline and the store page.
            assertEquals("Try This " + activity.getString(R.string.app_name) + "\n" + STORE_PAGE,
                    send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void moreCardAndStoreItemOpenTheDeveloperPage() {
        launch();
        tap(R.id.more_btn);
        // The more card and the store item lead to the same developer page.
        assertOpensPage("https://play.google.com/store/apps/dev?id=1234567890123456789");
        tapDrawerItem(R.id.nav_store);
        assertOpensPage("https://play.google.com/store/apps/dev?id=1234567890123456789");
    }

    @Test
    public void aboutItemShowsTheVersionAndClosesTheDrawer() {
        launch();
        drawer().openDrawer(Gravity.START);
        idle();
        assertTrue(drawer().isDrawerOpen(Gravity.START));
        tapDrawerItem(R.id.nav_about);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        // The about dialog shows the version name in R.id.app_version, and choosing the item also
        // closes the drawer that was opened beforehand.
        assertEquals("6.0", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        assertFalse(drawer().isDrawerOpen(Gravity.START));
        about.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(about.isShowing());
    }

    @Test
    public void homeButtonOpensAndClosesTheDrawer() {
        launch();
        // The first Up opens the drawer and the second closes it again.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(drawer().isDrawerOpen(Gravity.START));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertFalse(drawer().isDrawerOpen(Gravity.START));
    }

    @Test
    public void backClosesAnOpenDrawerWithoutAsking() {
        launch();
        drawer().openDrawer(Gravity.START);
        idle();
        activity.onBackPressed();
        idle();
        assertFalse(drawer().isDrawerOpen(Gravity.START));
        // No dialog is expected at all: Back with the drawer open only closes the drawer.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAsksBeforeExitingAndEachButtonDoesItsJob() {
        launch();
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit ?", ((TextView) exit.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The exit dialog's buttons take their colours from R.color.cancel and R.color.positive,
        // as in Download's applied dialog.
        assertEquals(ContextCompat.getColor(activity, R.color.cancel), exit.getButton(AlertDialog.BUTTON_NEGATIVE).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.positive), exit.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        // The positive button only dismisses the exit dialog, since the activity is still not
        // finishing after the neutral button further down.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(exit.isShowing());

        // The neutral button opens the developer page and keeps the activity open.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertOpensPage("https://play.google.com/store/apps/developer?id=Example.Developer");
        assertFalse(activity.isFinishing());

        // Only the negative button finishes the activity.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
