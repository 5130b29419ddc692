/*
 * Robolectric tests of the project map, the engineering list and the engineering page. They sign
 * in on project p1 and open the map from its work-desk tile. Markers are found by drawing the map
 * onto a bitmap and matching their positions with P1, P3 and P4. A tap is simulated with a down
 * event and an up event at the marker's screen point, and the bottom card it opens is read from
 * ShadowDialog. The list and page checks then compare row texts and the URL that is loaded.
 */
package com.dralevo.gondi.module.workdesk.ui.gis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.stub.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dralevo.gondi.module.workdesk.WorkDeskSteps.pick;
import static com.dralevo.gondi.module.workdesk.WorkDeskSteps.tile;
import static com.dralevo.gondi.module.workdesk.WorkDeskSteps.workDesk;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The map of projects, its bottom card, the engineering list and the engineering page. */
@RunWith(RobolectricTestRunner.class)
public class GisTest {

    /**
     * Positions the markers are expected at. marker() compares with LatLng.equals, so these must
     * equal the marker positions exactly.
     */
    private static final LatLng P1 = new LatLng(22.53, 113.93);
    private static final LatLng P3 = new LatLng(22.585, 113.955);
    private static final LatLng P4 = new LatLng(22.54, 114.055);

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        main = workDesk("zhangsan", "zs123456", "p1", "滨海花园项目");
    }

    private Activity openMap() throws Exception {
        tile(main, "GIS总览");
        return Host.next();
    }

    /** The markers on screen once the screen has drawn the map (it first fits its camera around the projects). */
    private static List<Marker> markers(Activity gis) throws InterruptedException {
        MapView mapView = gis.findViewById(R.id.mapview);
        // The view is drawn onto a bitmap of its own size. It is drawn once before waiting and
        // once after, so the markers returned come from a frame drawn after they appeared.
        Canvas screen = new Canvas(Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888));
        mapView.draw(screen);
        Host.waitUntil(() -> !mapView.getMap().getMapScreenMarkers().isEmpty());
        mapView.draw(screen);
        return mapView.getMap().getMapScreenMarkers();
    }

    /** The marker on screen at this project's coordinates. */
    private static Marker marker(Activity gis, LatLng project) throws InterruptedException {
        for (Marker marker : markers(gis)) {
            if (marker.getPosition().equals(project)) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + project);
    }

    /** Taps the map where the marker is, as a finger would, and returns the bottom card it opens. */
    private static Dialog tap(Activity gis, Marker marker) throws InterruptedException {
        MapView mapView = gis.findViewById(R.id.mapview);
        // Converts the marker's position into a pixel point through the map's current projection,
        // which is why markers are read only after a draw.
        Point at = mapView.getMap().getProjection().toScreenLocation(marker.getPosition());
        long now = SystemClock.uptimeMillis();
        // Clears the latest dialog so the wait below cannot pick up a card left over from an
        // earlier tap.
        ShadowDialog.reset();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        // The down and up events are 50 ms apart at the same point, which makes a tap and not a
        // drag.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        // the map takes a single tap once the double-tap time has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        // A dialog counts as the card only once its texts include "取消", which is the card's last
        // item.
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("取消"));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void markerOpensItsEngineeringsAndTheListShowsAll() throws Exception {
        Activity gis = openMap();
        List<LatLng> positions = new ArrayList<>();
        for (Marker marker : markers(gis)) {
            positions.add(marker.getPosition());
        }
        // The markers are listed in the order P1, P3, P4.
        assertEquals(Arrays.asList(P1, P3, P4), positions);

        Dialog card = tap(gis, marker(gis, P1));
        assertEquals(Arrays.asList("1号楼主体工程", "地下车库工程", "取消"), Host.texts(card.getWindow().getDecorView()));
        // Picking an engineering opens GisDetailsActivity with a relative URL holding that
        // engineering's id.
        pick("地下车库工程");
        Intent page = Host.nextIntent();
        assertEquals(GisDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/pages/project/list_details.html?engineeringId=e2", page.getStringExtra("url"));
        assertEquals(Arrays.asList("旧楼拆除工程", "取消"), Host.texts(tap(gis, marker(gis, P3)).getWindow().getDecorView()));

        Host.click(gis.findViewById(R.id.bt_gis_list));
        Activity list = Host.next();
        RecyclerView rows = list.findViewById(R.id.recylerview);
        // the engineerings of all three projects; the screen shows the first three
        Host.waitUntil(() -> rows.getAdapter().getItemCount() == 4 && rows.getChildCount() == 3);
        // Each row shows the name, status, start, finish and remaining days. The remaining days
        // are computed by daysTo, so they are correct on any day the test runs.
        assertEquals(Arrays.asList("1号楼主体工程", "开工", "开工时间: 2026-03-01", "竣工时间: 2027-06-30", "剩余天数：" + daysTo("2027-06-30")),
                Host.texts(rows.getChildAt(0)));
        // The status text "停工 " ends with a space, and the assertion matches it exactly.
        assertEquals(Arrays.asList("旧楼拆除工程", "停工 ", "开工时间: 2026-08-01", "竣工时间: 2026-12-31", "剩余天数：" + daysTo("2026-12-31")),
                Host.texts(rows.getChildAt(2)));
        Host.click(rows.getChildAt(2));
        Activity details = Host.next();
        // The page loads the site's base URL followed by the same relative path the map card
        // passes.
        assertEquals("http://area1.example/h5/pages/project/list_details.html?engineeringId=e3",
                shadowOf(MainSteps.webView(details.findViewById(R.id.ll_container))).getLastLoadedUrl());
    }

    private static String daysTo(String date) {
        // Whole days from today to the date, plus "天". For example, 2 days before the date gives
        // "2天", and a date already passed gives a negative count.
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date)) + "天";
    }

    @Test
    public void markersOfAMapOpenedAgainStillFindTheirProjects() throws Exception {
        // the map opened once and left; its markers were numbered 1 to 3
        tile(main, "GIS总览");
        // Runs one map activity from the tile's intent through to destroy, so the map opened next
        // is a new instance.
        Robolectric.buildActivity(GisMainActivity.class, Host.nextIntent()).setup().pause().stop().destroy();
        Activity gis = openMap();
        assertEquals(Arrays.asList("中心大厦基坑工程", "取消"), Host.texts(tap(gis, marker(gis, P4)).getWindow().getDecorView()));
    }
}
