package com.jaltedor.zhongzhilian.l.view.home;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.view.MainActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: location, map, home data, ranks, city, orders, messages. */
public class HomeTest extends AppTest {

    static LocationManager locationManager() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The phone's GPS gives this fix. */
    static void fixAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).simulateLocation(fix);
    }

    static View home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Home1Fragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A field the map stand-in keeps (named after the SDK's getter). */
    static Object map(View home, String name) throws Exception {
        Object map = ((MapView) home.findViewById(R.id.mapview)).getMap();
        Field field = map.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(map);
    }

    /** The name on the first row of the rank page shown. */
    static String firstRanked(View home) {
        ViewPager pager = home.findViewById(R.id.view_pager);
        RecyclerView list = (RecyclerView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.recyclerView);
        return text(list.getChildAt(0), R.id.tv_name);
    }

    @Test
    public void theFixLocatesTheMapAndLoadsTheHomeData() throws Exception {
        loginAs("13800138000", "123456");
        grantAllPermissions();
        fixAt(39.9035, 116.3975);
        MainActivity main = launch(MainActivity.class);
        View home = home(main);
        waitFor("the home data", () -> text(home, R.id.tv_company_name).length() > 0);
        assertEquals("北京", text(home, R.id.tv_location));
        CameraPosition camera = (CameraPosition) map(home, "cameraPosition");
        assertEquals(39.9035, camera.target.latitude, 1e-6);
        assertEquals(116.3975, camera.target.longitude, 1e-6);
        assertEquals(15, camera.zoom, 0);
        assertEquals(6, ((List<?>) map(home, "mapScreenMarkers")).size());
        assertEquals("优选超市", text(home, R.id.tv_company_name));
        assertEquals("北京市朝阳区建国路88号", text(home, R.id.tv_company_location));
        assertEquals("李师傅", firstRanked(home));
    }
}
