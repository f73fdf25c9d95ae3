package com.renrenex.das.amap.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renrenex.das.R;

/**
 * Navigation screen for a route from the user's position to the shop. It shows the start and end
 * points it was given as the double extras start_lat/start_lng and end_lat/end_lng; the back
 * text closes it.
 */
public class EmulatorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emulator);
        // A missing extra reads as 0, so an absent point is shown as "0.0", "0.0".
        double startLat = getIntent().getDoubleExtra("start_lat", 0);
        double startLng = getIntent().getDoubleExtra("start_lng", 0);
        double endLat = getIntent().getDoubleExtra("end_lat", 0);
        double endLng = getIntent().getDoubleExtra("end_lng", 0);
        ((TextView) findViewById(R.id.emulatorStart)).setText(
                getString(R.string.emulator_start, startLat + "", startLng + ""));
        ((TextView) findViewById(R.id.emulatorEnd)).setText(
                getString(R.string.emulator_end, endLat + "", endLng + ""));
        // Back only finishes this screen; no result is set for the caller.
        findViewById(R.id.emulatorBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
