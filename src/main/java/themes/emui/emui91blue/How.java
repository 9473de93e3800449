package themes.emui.emui91blue;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import i1.f_2;

import java.util.Objects;

/**
 * Screen showing the layout with a banner ad. Up closes it.
 */
public class How extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how);
        // Throws at once if the activity has no action bar, so its theme must provide one.
        ActionBar actionBar = Objects.requireNonNull(H());
        actionBar.s(true);
        H().t(true);



        //Banner

        AdView mAdView;
        mAdView = findViewById(R.id.adView3);
        f_2 adRequest = new f_2.a_2().c();
        mAdView.b(adRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
