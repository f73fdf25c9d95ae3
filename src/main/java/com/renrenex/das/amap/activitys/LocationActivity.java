/*
 * Shows a map centred at zoom level 18 on a point taken from the launching intent, with a
 * draggable marker there and the my-location button enabled. The navigation button launches
 * EmulatorActivity with the user's last known location from GlobalInfo as the start and the shown
 * point as the end. If no user location is known, a toast is shown instead. The MapView receives
 * the activity's lifecycle calls, and the activity serves as the map's location source.
 */
package com.renrenex.das.amap.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.CheckPermissionsActivity;
import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.nordavex.base.plugin.uyghur.UyToast;

public class LocationActivity extends CheckPermissionsActivity implements LocationSource {
    private AMap aMap;
    /**
     * Set by the map in activate and cleared in deactivate.
     */
    private OnLocationChangedListener mListener;
    private LatLng latLng ;
    private MapView mapView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_location);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        Intent intent = getIntent();
        // Both stay 0 when there is no intent, while a missing extra gives -1.
        double pointLat = 0 ;
        double pointLng = 0 ;
        if(intent != null) {
            pointLat = intent.getDoubleExtra("point_lat", -1);
            pointLng = intent.getDoubleExtra("point_lng", -1);
        }
        MarkerOptions markerOptions = new MarkerOptions();
        latLng= new LatLng(pointLat,pointLng);
        markerOptions.position(latLng);
        markerOptions.draggable(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.addMarker(markerOptions);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        // Registering this activity makes the map call activate and deactivate on it.
        aMap.setLocationSource(this);
        // Final copies let the click listener capture the target coordinates.
        final double finalPointLng = pointLng;
        final double finalPointLat = pointLat;
        findViewById(R.id.navgation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored user location there is no route start, so only a message is
                // shown.
                if(GlobalInfo.user_location == null)
                {
                    UyToast.uyToast(LocationActivity.this,getString(R.string.cannot_get_user_location));
                    return ;
                }
                Intent intent = new Intent(LocationActivity.this, EmulatorActivity.class);
                intent.putExtra("start_lat", GlobalInfo.user_location.getLatitude());
                intent.putExtra("start_lng", GlobalInfo.user_location.getLongitude());
                intent.putExtra("end_lat", finalPointLat);
                intent.putExtra("end_lng", finalPointLng);
                startActivity(intent);
            }
        });
    }

    // The map view follows the screen's life, so its map resources are released with it.
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

}
