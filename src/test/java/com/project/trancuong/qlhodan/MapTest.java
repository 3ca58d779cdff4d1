package com.project.trancuong.qlhodan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The MAP screen shows the stored households and the user's position. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Before
    public void storeHouseholds() {
        MyDatabaseHelper db = new MyDatabaseHelper(RuntimeEnvironment.getApplication());
        db.add(new hodan_info("Nguyễn Văn A", "2019-03-05", "", "", "", "", "2326278.6", "586492.5", "2", "1"));
        db.add(new hodan_info("Trần Thị B", "2020-11-20", "", "", "", "", "1192196.7", "685738.6", "3", "2"));
    }

    static MAP start(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MAP.class).putExtra("id", id);
        return Robolectric.buildActivity(MAP.class, intent).setup().get();
    }

    @Test
    public void centresOnTheRecordAndMarksEveryHousehold() {
        MAP map = start(2);
        Translate_XY2BL bl = new Translate_XY2BL(1192196.7, 685738.6);
        IGeoPoint centre = map.map.getMapCenter();
        assertEquals(bl.La, centre.getLatitude(), 1e-4);
        assertEquals(bl.Lo, centre.getLongitude(), 1e-4);
        List<String> titles = new ArrayList<>();
        for (Overlay overlay : map.map.getOverlays()) {
            if (overlay instanceof Marker) titles.add(((Marker) overlay).getTitle());
        }
        assertArrayEquals(new String[]{"Trần Thị B", "Nguyễn Văn A"}, titles.toArray());

        assertTrue(start(-1).map.getOverlays().size() > 2);
    }

    @Test
    public void showsTheUsersPositionOnceLocationIsAllowed() {
        MAP asking = start(-1);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(asking.myLocation.isMyLocationEnabled());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MAP map = start(-1);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.776);
        here.setLongitude(106.7);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locations = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10.776, map.myLocation.getMyLocation().getLatitude(), 1e-9);
        assertEquals(106.7, map.myLocation.getMyLocation().getLongitude(), 1e-9);
    }
}
