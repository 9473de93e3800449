/*
 * Screen that installs bundled theme files: each card click checks the Android API level and
 * either copies a `.hwt` asset into a theme folder on external storage or shows a notice or
 * store-link dialog instead. After any card click, a loaded interstitial ad is shown and replaced
 * through the callback stored in onCreate. Storage write permission is requested when the activity
 * is created, and the permission dialog is offered again whenever a copy fails. A successful copy
 * opens an instruction dialog whose button launches the theme manager app.
 */
package themes.emui.emui91blue;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Download extends AppCompatActivity {
    /**
     * Stays null until the load callback in onCreate stores an ad and is reset to null on load
     * failure or once it is shown. Every use checks for null first.
     */
    private InterstitialAd mInterstitialAd;

    /** The callback given to the first load, so that each shown ad can be followed by a new one. */
    private InterstitialAdLoadCallback mInterstitialAdLoadCallback;

    /**
     * Set by findCards, which needs the layout already set by setContentView; onCreate calls it
     * before attaching click listeners, which would otherwise hit null cards.
     */
    CardView theme10Card, theme9Card, theme91Card, colorsThemeCard;

    private void findCards() {
        theme9Card = findViewById(R.id.theme9);
        theme91Card = findViewById(R.id.theme91);
        colorsThemeCard = findViewById(R.id.colors_theme);
        theme10Card = findViewById(R.id.theme10);
    }

    // An interstitial can be shown only once, so the shown one is dropped and another is loaded.
    private void loadNextInterstitial() {
        // Cleared before the new load starts, so a click that arrives before the new ad is ready
        // finds null and shows no ad.
        mInterstitialAd = null;
        // Reuses the callback stored in onCreate, which always runs before any card click can
        // reach this method.
        InterstitialAd.load(this, getString(R.string.admob_inter), new AdRequest.Builder().build(),
                mInterstitialAdLoadCallback);
    }

    /**
     * The dialog can't be dismissed by tapping outside, so the user must choose Install or Cancel;
     * only Install copies the 9.1 theme file.
     */
    private void showEmui91Dialog() {
        AlertDialog.Builder alertDialogNew = new AlertDialog.Builder(this);
        alertDialogNew.setTitle("Note !");
        alertDialogNew.setMessage("This theme is only for Emui 9.1, don't install it on lower Emui versions");
        alertDialogNew.setCancelable(false);
        alertDialogNew.setPositiveButton("Install", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The copy runs before the cancel, so its toast and the success or permission
                // dialog open while this dialog closes.
                installTheme("blue_theme91.hwt");
                dialog.cancel();
            }
        });
        alertDialogNew.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogNew.show();
    }

    /**
     * Shown on devices below API 28, where the 9.1 option is refused; its only button just closes
     * it.
     */
    private void showEmui9Notice() {
        AlertDialog.Builder alertDialogNew = new AlertDialog.Builder(this);
        alertDialogNew.setTitle("Note !");
        alertDialogNew.setMessage("This option is only for Emui-9.1, Kindly try other option");
        alertDialogNew.setCancelable(false);
        alertDialogNew.setNegativeButton("OK !", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogNew.show();
    }

    /**
     * Shown on API 28 and below, where the version 10 option is refused.
     */
    private void showEmui10Notice() {
        AlertDialog.Builder alertDialogNew = new AlertDialog.Builder(this);
        alertDialogNew.setTitle("Note !");
        alertDialogNew.setMessage("This option is only for Emui-10, Kindly try other option");
        alertDialogNew.setCancelable(false);
        alertDialogNew.setNegativeButton("OK !", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogNew.show();
    }

    /**
     * Shown after a failed copy. It can be dismissed by tapping outside, and it has no cancel
     * button.
     */
    private void showStoragePermissionDialog() {
        AlertDialog.Builder alertDialogNew = new AlertDialog.Builder(this);
        alertDialogNew.setTitle("Note !");
        alertDialogNew.setMessage("Kindly Allow the Storage permission to store this theme into your Phone's Storage");
        alertDialogNew.setCancelable(true);
        alertDialogNew.setPositiveButton("Allow Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                requestStoragePermission();
            }
        });
        alertDialogNew.show();
    }

    /**
     * Opens the free theme's store page as a view intent; nothing is copied from assets.
     */
    private void showBlueThemeDialog() {
        AlertDialog.Builder alertDialogNew = new AlertDialog.Builder(this);
        alertDialogNew.setTitle("Blue Theme v1");
        alertDialogNew.setCancelable(false);
        alertDialogNew.setIcon(ContextCompat.getDrawable(this, R.drawable.blueicon));
        alertDialogNew.setMessage("Install Blue Theme v1 from Google Play Store (Free)");
        alertDialogNew.setPositiveButton("Install", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=themes.emui.blue")));
            }
        });
        alertDialogNew.show();
    }

    /**
     * Request Storage Permission
     */
    private void requestStoragePermission() {
        // Nothing is requested when the permission is already granted. Either branch asks with
        // request code 1, which onRequestPermissionsResult matches.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                androidx.core.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    /**
     * Copies the named asset into the theme folder under external storage, overwriting a file of
     * the same name. The newer folder is used on API 26 (O) and up, the older one below. For
     * example, blue_theme10.hwt on API 29 lands in the newer folder.
     */
    private void installTheme(String theme) {
        // Get the path to emui theme folder
        String folderPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/Huawei/Themes"
                : Environment.getExternalStorageDirectory().getAbsolutePath() + "/HwThemes";

        // Create the folder if it doesn't exist
        File folder = new File(folderPath);
        // The result of mkdirs is ignored. If the folder still can't be made, opening the output
        // file throws an IOException, which is handled by the failure branch below.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        InputStream is = null;
        OutputStream os = null;

        // An IOException from opening the asset, creating the file or copying all lead to the same
        // catch, so a missing asset and refused storage access look alike to the user.
        try {
            // Open the input and output streams
            AssetManager assetManager = getAssets();
            is = assetManager.open(theme);

            File outFile = new File(folderPath, theme);
            os = new FileOutputStream(outFile);

            // Copy the input stream to the output stream
            copyStream(is, os);

            // Reached only after the whole asset was written, so the success toast and dialog
            // never follow a partial copy.
            Toast.makeText(this, "Theme Installed Successfully !", Toast.LENGTH_SHORT).show();

            // Show a dialog box with instructions to apply the theme
            showAppliedDialog();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to Install Theme !", Toast.LENGTH_SHORT).show();
            // Every failure offers the permission dialog, whatever the cause of the IOException.
            showStoragePermissionDialog();
        } finally {
            // Close the input and output streams
            if (is != null) {
                // Each stream is closed in its own try, so an error closing the input doesn't skip
                // closing the output. The null checks cover failures that happened before a stream
                // was opened.
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads up to 1024 bytes per pass and writes only the count actually read; a 2500-byte asset
     * goes out as 1024, 1024 and 452 bytes before read returns -1. Neither stream is closed here;
     * the caller closes both.
     */
    private void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = is.read(buffer)) != -1) {
            os.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Shown below API 24 (N), where the version 9 theme can't be installed, and points to the
     * store page instead.
     */
    private void showEmui43Dialog() {
        AlertDialog.Builder alertDialogNew = new AlertDialog.Builder(this);
        alertDialogNew.setTitle("Theme for Emui 4/3");
        alertDialogNew.setCancelable(false);
        alertDialogNew.setIcon(ContextCompat.getDrawable(this, R.drawable.blueicon));
        alertDialogNew.setMessage("This theme is not compatible with your Phone Android Version\n\nTry Blue v1 Theme from Play Store");
        alertDialogNew.setPositiveButton("Install", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=themes.emui.blue")));
            }
        });
        alertDialogNew.show();
    }


    /**
     * Built with create() rather than shown by the builder, because the button colors can only be
     * set on the shown dialog.
     */
    public void showAppliedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Succesfully Applied !");
        builder.setMessage("1- Open Theme Manager\n2- Go to Me Tab\n3- Select My Themes\n4- Select Blue Emui-10 Theme\n5- Apply it and Restart Your Phone");
        builder.setCancelable(true);
        builder.setPositiveButton("Open Theme Manager", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The launch intent is null when the theme manager app isn't installed, and the
                // click then does nothing.
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.huawei.android.thememanager");
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog dialog = builder.create();

        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.cancel));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.positive));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        // Throws if the activity's theme provides no action bar, which also keeps the second
        // getSupportActionBar call below from returning null.
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        findCards();

        //Banner

        AdView mAdView;
        // The banner view must exist in the activity_apply layout, or loadAd fails on null.
        mAdView = findViewById(R.id.adView4);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Inters

        InterstitialAd.load(this, getString(R.string.admob_inter), new AdRequest.Builder().build(),
                mInterstitialAdLoadCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // After a failed load the field stays null. loadNextInterstitial runs only
                        // after an ad is shown, so no further interstitial is loaded in this
                        // activity instance.
                        mInterstitialAd = null;
                    }
                });

        // API 24 (N) and up copies the version 9 theme directly, and lower levels get the store
        // dialog. The ad is shown in both cases.
        theme9Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    installTheme("blue_theme.hwt");
                } else {
                    showEmui43Dialog();
                }

                if (mInterstitialAd != null) {
                    // show already holds this ad object, so clearing the field in
                    // loadNextInterstitial right after doesn't affect the ad on screen.
                    mInterstitialAd.show(Download.this);
                    loadNextInterstitial();
                }

            }
        });
        theme91Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // API 28 (P) and up gets a confirmation dialog before copying. For example, API 27
                // gets only the notice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    showEmui91Dialog();
                } else {
                    showEmui9Notice();
                }

                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Download.this);
                    loadNextInterstitial();
                }
            }
        });
        theme10Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strictly greater than P, so API 28 gets the notice and API 29 and up copies the
                // version 10 theme.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    installTheme("blue_theme10.hwt");
                } else {
                    showEmui10Notice();
                }

                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Download.this);
                    loadNextInterstitial();
                }
            }
        });
        colorsThemeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This card always shows the store dialog, with no version check.
                showBlueThemeDialog();

                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Download.this);
                    loadNextInterstitial();
                }
            }
        });

        // Runs on every creation, including recreation after rotation, but requests only while the
        // permission is still missing.
        requestStoragePermission();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches request code 1 from requestStoragePermission. Nothing is copied here, so a
        // granted permission takes effect on the next card click.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }
}
