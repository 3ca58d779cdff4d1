package com.project.trancuong.qlhodan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

import java.util.ArrayList;

/**
 * Shows every stored household as a marker, centred on the record whose "id" it is given (-1 for
 * none), and the user's current position.
 */
public class MAP extends AppCompatActivity {

    public MapView map;
    public MyLocationNewOverlay myLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration.getInstance().setUserAgentValue(getPackageName());
        setContentView(R.layout.activity_map);
        map = findViewById(R.id.map);
        map.getController().setZoom(17.0);
        MyDatabaseHelper db = new MyDatabaseHelper(this);
        for (hodan_info info : db.getAll_hodan()) {
            Marker marker = new Marker(map);
            marker.setPosition(vitri(info));
            marker.setTitle(info.getTEN_HO());
            map.getOverlays().add(marker);
        }
        ArrayList<hodan_info> hodan = db.getinfo_theoMS(getIntent().getIntExtra("id", -1));
        if (!hodan.isEmpty()) map.getController().setCenter(vitri(hodan.get(0)));

        myLocation = new MyLocationNewOverlay(new GpsMyLocationProvider(this), map);
        map.getOverlays().add(myLocation);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            myLocation.enableMyLocation();
        else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            myLocation.enableMyLocation();
    }

    /**
     * The household's VN-2000 TOADO_X (northing) and TOADO_Y (easting) as latitude and longitude.
     */
    GeoPoint vitri(hodan_info info) {
        Translate_XY2BL bl = new Translate_XY2BL(Double.valueOf(info.getTOADO_X()), Double.valueOf(info.getTOADO_Y()));
        return new GeoPoint(bl.La, bl.Lo);
    }
}
