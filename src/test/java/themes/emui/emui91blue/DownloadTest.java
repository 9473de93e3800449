/*
 * Drives the Download activity under Robolectric, checking what each theme card does at different
 * API levels. Launching asks for write-storage permission until it is granted. A card copies its
 * .hwt asset into a folder on external storage picked by SDK_INT, then shows a success toast and
 * an applied dialog. API levels too old for a card get a notice instead, and a failed copy offers
 * to ask for storage again. Other tests cover the store offer, the applied dialog launching the
 * theme manager only when one resolves, the interstitial on every card, and Up finishing.
 */
package themes.emui.emui91blue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The level the runner started with, captured once so restoreSdk can put it back after each
     * test; setSdk rewrites a static field, and without the restore a changed level would leak
     * into the next test.
     */
    private static final int SDK = Build.VERSION.SDK_INT;

    private Download activity;

    @After
    public void restoreSdk() {
        setSdk(SDK);
    }

    private static void setSdk(int sdk) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private Download launch() {
        // setup() runs create, start, resume and visible, and idling the main looper then runs
        // whatever the activity posted before the test looks.
        activity = Robolectric.buildActivity(Download.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's own dialog shown last (the interstitial stand-in is a framework dialog). */
    private static AlertDialog appDialog() {
        AlertDialog last = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) last = (AlertDialog) dialog;
        }
        // Null when no AlertDialog has been shown, in which case the caller's next lookup throws.
        return last;
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File themeFile(String folder, String theme) {
        return new File(Environment.getExternalStorageDirectory(), folder + "/" + theme);
    }

    private void assertInstalled(String folder, String theme) throws Exception {
        // The copied file must match the bundled asset byte for byte, not just exist.
        assertArrayEquals(activity.getAssets().open(theme).readAllBytes(),
                Files.readAllBytes(themeFile(folder, theme).toPath()));
        assertEquals("Theme Installed Successfully !", ShadowToast.getTextOfLatestToast());
        assertEquals("Succesfully Applied !", text(appDialog(), androidx.appcompat.R.id.alertTitle));
    }

    @Test
    public void launchAsksForStorageUntilItIsGranted() {
        ShadowActivity.PermissionsRequest request = shadowOf(launch()).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // The request is made at launch with code 1, for the write-storage permission alone.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh launch once the permission is granted makes no request, so
        // getLastRequestedPermission on the new activity is null.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void emui9CardCopiesItsThemeIntoTheFolderOfTheApiLevel() throws Exception {
        launch();
        tap(R.id.theme9);
        assertInstalled("Huawei/Themes", "blue_theme.hwt");
        // N_MR1 is API 25; the activity reads SDK_INT at tap time, so changing it after launch
        // switches the target to the older folder.
        setSdk(Build.VERSION_CODES.N_MR1);
        tap(R.id.theme9);
        assertInstalled("HwThemes", "blue_theme.hwt");
    }

    @Test
    public void emui91CardInstallsOnlyAfterConfirmation() throws Exception {
        setSdk(Build.VERSION_CODES.P);
        launch();
        tap(R.id.theme91);
        AlertDialog note = appDialog();
        assertEquals("Note !", text(note, androidx.appcompat.R.id.alertTitle));
        // Declining the note leaves no file behind; only the positive button goes on to copy.
        press(note, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(themeFile("Huawei/Themes", "blue_theme91.hwt").exists());
        tap(R.id.theme91);
        press(appDialog(), AlertDialog.BUTTON_POSITIVE);
        assertInstalled("Huawei/Themes", "blue_theme91.hwt");
    }

    @Test
    public void emui10CardCopiesItsThemeAboveApi28() throws Exception {
        setSdk(Build.VERSION_CODES.Q);
        launch();
        tap(R.id.theme10);
        assertInstalled("Huawei/Themes", "blue_theme10.hwt");
    }

    @Test
    public void olderApisGetANoticeInsteadOfACopy() {
        setSdk(Build.VERSION_CODES.P);
        launch();
        tap(R.id.theme10);
        assertEquals("This option is only for Emui-10, Kindly try other option", text(appDialog(), android.R.id.message));
        setSdk(Build.VERSION_CODES.O_MR1);
        tap(R.id.theme91);
        assertEquals("This option is only for Emui-9.1, Kindly try other option", text(appDialog(), android.R.id.message));
        setSdk(Build.VERSION_CODES.M);
        tap(R.id.theme9);
        assertEquals("Theme for Emui 4/3", text(appDialog(), androidx.appcompat.R.id.alertTitle));
        // None of the three notices may create anything under the theme root on external storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Huawei").exists());
    }

    @Test
    public void failedCopyOffersToAskForStorageAgain() throws Exception {
        // A file where the folder should be: the theme folder can't be made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Huawei").createNewFile());
        ShadowActivity.PermissionsRequest atLaunch = shadowOf(launch()).getLastRequestedPermission();
        tap(R.id.theme9);
        assertEquals("Failed to Install Theme !", ShadowToast.getTextOfLatestToast());
        // The failure dialog's positive button repeats the request with code 1, and assertNotSame
        // shows it is a new request rather than the one made at launch.
        press(appDialog(), AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(atLaunch, again);
        assertEquals(1, again.requestCode);
    }

    @Test
    public void blueThemeCardOffersTheFreeThemeInTheStore() {
        launch();
        tap(R.id.colors_theme);
        AlertDialog offer = appDialog();
        assertEquals("Blue Theme v1", text(offer, androidx.appcompat.R.id.alertTitle));
        press(offer, AlertDialog.BUTTON_POSITIVE);
        // The store offer's positive button starts an ACTION_VIEW intent on the free theme's store
        // page.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=themes.emui.blue"), intent.getData());
    }

    @Test
    public void appliedDialogOpensTheThemeManagerOnlyWhenItIsInstalled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        tap(R.id.theme9);
        AlertDialog applied = appDialog();
        // The applied dialog's buttons take their text colours from R.color.cancel and
        // R.color.positive.
        assertEquals(ContextCompat.getColor(activity, R.color.cancel), applied.getButton(AlertDialog.BUTTON_NEGATIVE).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.positive), applied.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        press(applied, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(applied.isShowing());
        tap(R.id.theme9);
        press(appDialog(), AlertDialog.BUTTON_POSITIVE);
        // With nothing installed to resolve the manager component, the positive button starts no
        // activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName manager = new ComponentName("com.huawei.android.thememanager", "com.huawei.android.thememanager.Home");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering the component with a MAIN and LAUNCHER filter lets the package manager
        // resolve it, after which the same button starts it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(manager);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(manager, launcher);
        tap(R.id.theme9);
        press(appDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(manager, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void eachCardShowsTheInterstitialAndUpFinishes() {
        launch();
        for (int card : new int[] {R.id.theme9, R.id.theme91, R.id.theme10, R.id.colors_theme}) {
            // reset() clears the latest alert dialog, so each check sees only the dialog the
            // current card opened.
            ShadowAlertDialog.reset();
            tap(card);
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
        // android.R.id.home is the action bar's Up item, and selecting it must finish the
        // activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
