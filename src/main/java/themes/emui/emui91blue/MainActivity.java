/*
 * Runs the app's home screen, a set of cards plus a navigation drawer. They open the help and
 * download screens, the rate, share and store pages, and an about dialog. The screen also loads
 * two banner ads and one interstitial ad. onCreate sets the layout and binds views before it
 * attaches any listener, because every listener reads the bound fields. The interstitial loads
 * asynchronously into mInterstitialAd, and the help and install cards show it after starting their
 * screen. The back key closes an open drawer first and only then asks, through a dialog, whether
 * to exit.
 */
package themes.emui.emui91blue;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * These fields are filled by bindViews and stay null until onCreate calls it.
     */
    CardView shareCard, moreCard, installCard, helpCard, rateCard;
    NavigationView navigationView;
    /**
     * This placeholder stays visible until adView reports a loaded ad, then it is hidden.
     */
    ImageView adReplacement;
    private AdView adView;

    /**
     * Null until the load callback succeeds, and set back to null if loading fails. Card clicks
     * check it before showing the ad.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Opens the store listing with a browsable VIEW intent. Any exception from startActivity is
     * caught and shown as a short toast instead of ending the activity.
     */
    private void rateApp(){
        try{
            Intent rateIntent = new Intent();
            rateIntent.setAction(Intent.ACTION_VIEW);
            rateIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=themes.emui.emui91blue"));
            startActivity(rateIntent);
        }
        catch (Exception e){
            Toast.makeText(getApplicationContext(), "Error, No network available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The chooser lets the user pick a target app each time. The text is "Try This", the app name,
     * a newline, then the store link.
     */
    private void shareApp(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra(Intent.EXTRA_TEXT, "Try This " + getString(R.string.app_name)+"\n"+"https://play.google.com/store/apps/details?id=themes.emui.emui91blue");
        startActivity(Intent.createChooser(intent, "Share to Friends!"));
    }

    /**
     * Opens the developer page with a browsable VIEW intent; the card and the drawer's store item
     * both call it.
     */
    private void openDeveloperPage(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"));
        startActivity(intent);
    }

    /**
     * Must run after setContentView so that findViewById can resolve ids from activity_main. The
     * first banner is not bound here; onCreate looks it up locally.
     */
    private void bindViews(){
        adView = findViewById(R.id.adView2);
        helpCard = findViewById(R.id.help_btn);
        installCard = findViewById(R.id.install_btn);
        rateCard = findViewById(R.id.rate_btn);
        shareCard = findViewById(R.id.share_btn);
        moreCard = findViewById(R.id.more_btn);
        adReplacement = findViewById(R.id.ad_replacement);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_menu);
    }

    @SuppressLint("SetTextI18n")
    private void showAboutDialog(){
        AlertDialog.Builder aboutDialog = new AlertDialog.Builder(this);
        // Inflated with no parent because the dialog supplies the container through setView.
        View aboutDialogView = getLayoutInflater().inflate(R.layout.about_layout, null);
        TextView appVersion = aboutDialogView.findViewById(R.id.app_version);
        appVersion.setText("6.0");
        aboutDialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        aboutDialog.setView(aboutDialogView);
        AlertDialog about = aboutDialog.create();
        about.show();
    }
    /**
     * Because the dialog is not cancelable, back or an outside touch cannot dismiss it, so the
     * user must pick one of its three buttons.
     */
    private void showExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Exit ?");
        dialog.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_launcher));
        dialog.setCancelable(false);
        dialog.setMessage("Confirm your Action ...");
        dialog.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        dialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Calling the superclass directly skips this class's onBackPressed, so the default
                // back handling runs instead of reopening this dialog.
                MainActivity.super.onBackPressed();
            }
        });
        dialog.setNeutralButton("More Apps", new DialogInterface.OnClickListener() {
            @SuppressLint("QueryPermissionsNeeded")
            public void onClick(DialogInterface p1, int p2) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example.Developer")));
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();

        // getButton returns the buttons only once the dialog is shown, so the colors are set after
        // show().
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.cancel));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.positive));
    }
    @Override
    public void onBackPressed() {
        // An open drawer takes the back press. The exit dialog appears only when the drawer is
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) drawerLayout.closeDrawer(Gravity.START);
        else showExitDialog();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // OneSignal gets its context here, before the app id is set below.
        OneSignal.initWithContext(this);


        // OneSignal Initialization
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        bindViews();

        // The completion listener is empty, so the ad loads below start without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });

        // Banner Ad
        AdView mAdView1 = findViewById(R.id.adView1);
        // The first banner has no listener and is simply loaded. The second, adView, is shown only
        // when its load succeeds.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);

        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                adReplacement.setVisibility(View.GONE);
            }
        });

        // Interstitial Admob - start
        InterstitialAd.load(this, getString(R.string.admob_inter), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the field on failure makes both card clicks skip the ad.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }
                });
        // Interstitial Admob - end


        // Card click handles
        helpCard.setOnClickListener(v -> {

            // The help screen is started first, then the interstitial is shown if one has loaded.
            startActivity(new Intent(MainActivity.this, How.class));

            // Interstitial AD
            if (mInterstitialAd != null) {
                mInterstitialAd.show(MainActivity.this);
            }

        });
        installCard.setOnClickListener(v -> {

            // Same order as the help card: start the download screen, then show a loaded
            // interstitial.
            startActivity(new Intent(MainActivity.this, Download.class));

            // Interstitial AD
            if (mInterstitialAd != null) {
                mInterstitialAd.show(MainActivity.this);
            }
        });
        // These cards do the same as the matching drawer items.
        rateCard.setOnClickListener(v -> rateApp());
        shareCard.setOnClickListener(v -> shareApp());
        moreCard.setOnClickListener(v -> openDeveloperPage());

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState matches the toolbar toggle icon to the drawer's current open or closed state.
        drawerToggle.syncState();
        // requireNonNull throws if the theme provides no action bar, because the home button must
        // exist for the toggle.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // An unmatched id does nothing here, but the drawer still closes and true is
                // returned.
                switch (item.getItemId()) {
                    case R.id.nav_rate:
                        rateApp();
                        break;
                    case R.id.nav_share:
                        shareApp();
                        break;
                    case R.id.nav_about:
                        showAboutDialog();
                        break;
                    case R.id.nav_store:
                        openDeveloperPage();
                        break;
                }

                drawerLayout.closeDrawer(Gravity.START);
                return true;
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle handles the home button by opening or closing the drawer. Other items fall
        // through to the default handling.
        if(drawerToggle.onOptionsItemSelected(item)) return true;
        return super.onOptionsItemSelected(item);
    }
}
