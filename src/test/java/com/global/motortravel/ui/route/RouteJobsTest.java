/*
 * Robolectric tests for the route feature, run end to end. They open the planner from the home
 * screen and exercise map gestures, nearby-place lists, destination search, route choice, guided
 * rides and track uploads. Before each test, system properties fix the device position and the
 * riding speed, and calls go to the server set up by AppTestSupport. The private helpers turn map
 * coordinates into synthetic touches, poll conditions through Callables, and move rides forward by
 * idling the main looper one second at a time. The planner field lets repeated rides within one
 * test start from the same planner screen.
 */
package com.global.motortravel.ui.route;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.global.motortravel.AppTestSupport;
import com.global.motortravel.R;
import com.global.motortravel.dialog.FragmentDialog;
import com.global.motortravel.model.TrackInfo;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.model.database.InputTip;
import com.global.motortravel.ui.launcher.HomePagerActivity;
import com.global.motortravel.ui.myself.trail.RouteTrailActivity;
import com.global.motortravel.ui.photobrowser.ViewPagerBrowserActivity;
import com.global.motortravel.util.DistanceTimeFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static com.global.motortravel.AppTestSupport.api;
import static com.global.motortravel.AppTestSupport.as;
import static com.global.motortravel.AppTestSupport.bound;
import static com.global.motortravel.AppTestSupport.closeScreens;
import static com.global.motortravel.AppTestSupport.controller;
import static com.global.motortravel.AppTestSupport.finishes;
import static com.global.motortravel.AppTestSupport.hasFragment;
import static com.global.motortravel.AppTestSupport.idle;
import static com.global.motortravel.AppTestSupport.idleFor;
import static com.global.motortravel.AppTestSupport.logIn;
import static com.global.motortravel.AppTestSupport.nextStarted;
import static com.global.motortravel.AppTestSupport.ok;
import static com.global.motortravel.AppTestSupport.present;
import static com.global.motortravel.AppTestSupport.press;
import static com.global.motortravel.AppTestSupport.session;
import static com.global.motortravel.AppTestSupport.start;
import static com.global.motortravel.AppTestSupport.text;
import static com.global.motortravel.AppTestSupport.texts;
import static com.global.motortravel.AppTestSupport.toast;
import static com.global.motortravel.AppTestSupport.waitFor;
import static com.global.motortravel.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route jobs from the index header's "导航" through the planner, against the AMap stand-ins
 * (device at 30.2741,120.1551 in 浙江省杭州市西湖区, riding at 72 km/h) and the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteJobsTest {
    /**
     * The device position used by every test. atDevice compares the camera to it, and setUp
     * publishes it as a "lat,lng" property.
     */
    private static final double LAT = 30.2741, LNG = 120.1551;
    /**
     * The pipe-separated search type that the hotel button must send; it is compared verbatim with
     * the SearchType extra.
     */
    private static final String HOTELS = "六星级及以上宾馆|五星级宾馆|四星级宾馆|三星级宾馆|经济型连锁酒店";

    /** About 400 m north of the device. */
    private static final LatLng NEARBY = new LatLng(LAT + 0.0036, LNG);

    /**
     * Set lazily by navigateWithoutArriving, so a second ride in the same test reuses the first
     * planner. JUnit builds a new test instance for each test method, so this starts as null in
     * every test.
     */
    private RoutePlannerActivity planner;

    /**
     * Runs before every test, so each test starts logged out, with no saved search history, at the
     * fixed position and at 72 km/h. A test that changes the speed property only affects itself.
     */
    @Before
    public void setUp() {
        // Routes the app's requests to the test server before any screen is started.
        AppTestSupport.server();
        System.setProperty("motortravel.location", LAT + "," + LNG);
        System.setProperty("motortravel.navi.speed", "72");
        // Clearing the user info means only tests that call logIn upload tracks.
        session().setUserInfo(null);
        // Empties the LitePal table behind the search history, so a fresh search screen shows no
        // rows.
        DataSupport.deleteAll(InputTip.class);
    }

    /**
     * Closes the screens a test opened so that none leaks into the next test.
     */
    @After
    public void tearDown() {
        closeScreens();
    }

    /**
     * The first tap is denied and only reports an error; the second tap, after the grant, reaches
     * the planner. The test then checks recentring, zoom limits and the back button.
     */
    @Test
    public void guideOpensThePlannerAfterPermissionsAndTheMapFollowsThePosition() {
        final HomePagerActivity home = start(HomePagerActivity.class, null);
        assertTrue(waitFor(present(home, R.id.tvGuide)));
        View guide = home.findViewById(R.id.tvGuide);
        guide.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The guide button asks for three permissions in one request.
        assertEquals(3, request.requestedPermissions.length);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The system's permission screen is the only thing started.
        assertNotNull(shadowOf(home).getNextStartedActivity());
        // The result is delivered by hand, because Robolectric does not answer permission requests
        // itself.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Denying all three shows the R.string.toast_error_select_img text.
        assertEquals(home.getString(R.string.toast_error_select_img), ShadowToast.getTextOfLatestToast());
        // After the denial no further screen is started.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Once the permissions are granted, the same click must start the planner instead of
        // asking again.
        shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        guide.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(RoutePlannerActivity.class.getName(), intent.getComponent().getClassName());

        RoutePlannerActivity planner = start(RoutePlannerActivity.class, intent);
        final AMap map = ((MapView) planner.findViewById(R.id.mapView)).getMap();
        // Before the first fix recentering does nothing and the nearby places need a position.
        planner.findViewById(R.id.layoutLocation).performClick();
        // There is no fix yet, so the "定位" button leaves the camera away from the device.
        assertFalse(atDevice(map));
        planner.findViewById(R.id.layoutGasStation).performClick();
        assertEquals("获取当前位置失败", ShadowToast.getTextOfLatestToast());
        // Polls until the first location fix moves the camera onto LAT, LNG within atDevice's
        // tolerance.
        assertTrue("the first fix centres the map", waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return atDevice(map);
            }
        }));

        View plus = planner.findViewById(R.id.layoutZoom), minus = planner.findViewById(R.id.LayoutLessen);
        // The starting zoom is recorded so the first press can be checked to add exactly one
        // level.
        float zoom = map.getCameraPosition().zoom;
        plus.performClick();
        assertEquals(zoom + 1, map.getCameraPosition().zoom, 0.01);
        // Ten more presses go past the limit. Zoom is clamped at the map's maximum and the plus
        // button is disabled.
        for (int i = 0; i < 10; i++) {
            plus.performClick();
        }
        assertEquals(map.getMaxZoomLevel(), map.getCameraPosition().zoom, 0.01);
        assertFalse(plus.isEnabled());
        // Twenty presses clamp zoom at the minimum and disable minus. They also enable plus again,
        // since zoom is below the maximum once more.
        for (int i = 0; i < 20; i++) {
            minus.performClick();
        }
        assertEquals(map.getMinZoomLevel(), map.getCameraPosition().zoom, 0.01);
        assertFalse(minus.isEnabled());
        assertTrue(plus.isEnabled());

        // Dragged away, the map comes back to the position on "定位".
        drag(planner.findViewById(R.id.mapView));
        // The drag moves the camera off the device, which makes the next "定位" check meaningful.
        assertFalse(atDevice(map));
        planner.findViewById(R.id.layoutLocation).performClick();
        assertTrue(atDevice(map));
        // The break button closes the planner.
        planner.findViewById(R.id.layoutBreak).performClick();
        assertTrue(planner.isFinishing());
    }

    /**
     * The long press and the tap or back key are each checked on their own. Then a point with no
     * address shows the "地图选点" label on both the address card and the route card.
     */
    @Test
    public void longPressShowsTheAddressCardThatTapOrBackClears() throws Exception {
        RoutePlannerActivity planner = plannerWithFix();
        MapView mapView = (MapView) planner.findViewById(R.id.mapView);
        ViewGroup cards = (ViewGroup) planner.findViewById(R.id.layoutAction);

        longPress(mapView, NEARBY);
        // The card appears asynchronously, so the test polls until exactly one child is present.
        assertTrue(waitFor(childCount(cards, 1)));
        // The marker drops onto the pressed point and stays there.
        idleFor(1000);
        // The map's private markers list is read by reflection; the first entry is the marker that
        // was dropped.
        Marker marker = (Marker) mapList(mapView.getMap(), "markers").get(0);
        android.graphics.Point at = mapView.getMap().getProjection().toScreenLocation(marker.getPosition());
        android.graphics.Point pressed = mapView.getMap().getProjection().toScreenLocation(NEARBY);
        // Both points are converted to screen pixels and must agree within one pixel on each axis.
        assertTrue(at + " " + pressed, Math.abs(at.y - pressed.y) <= 1 && Math.abs(at.x - pressed.x) <= 1);
        String address = text(planner, R.id.tvAddress);
        // The address is built from numbered roads, so only its shape is matched, not exact
        // numbers.
        assertTrue(address, address.matches("浙江省杭州市西湖区经\\d+路\\d+号"));
        assertTrue(text(planner, R.id.tvAddressDesc).matches("在经\\d+路与纬\\d+路交叉口附近"));
        // A plain tap on the map removes the card.
        tap(mapView);
        assertEquals(0, cards.getChildCount());

        longPress(mapView, NEARBY);
        assertTrue(waitFor(childCount(cards, 1)));
        // Back is consumed while a card is shown: dispatchKeyEvent returns true, the card goes and
        // the planner stays open.
        assertTrue(planner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, cards.getChildCount());
        assertFalse(planner.isFinishing());

        // A point outside the mapped area has no address: the card says "地图选点", and the route
        // card that follows names that point rather than the place picked before it.
        receivePlace(planner, "西溪湿地", "西湖区", LAT + 0.02, LNG - 0.03);
        // The place from the search result replaces the card's address before the far point is
        // pressed.
        assertEquals("西溪湿地", text(planner, R.id.tvAddress));
        // Zooming out ten steps lets a point at longitude 100, about twenty degrees west of the
        // device, fall inside the map view for longPress.
        for (int i = 0; i < 10; i++) {
            planner.findViewById(R.id.LayoutLessen).performClick();
        }
        longPress(mapView, new LatLng(LAT, 100.0));
        // The description is waited for because the lookup for the unmapped point completes later.
        waitForText(planner, R.id.tvAddressDesc, "在地图选点附近");
        assertEquals("地图选点", text(planner, R.id.tvAddress));
        // The route card opened from here must still name the pressed point, not "西溪湿地".
        planner.findViewById(R.id.layoutGoto).performClick();
        assertTrue(waitFor(present(planner, R.id.layoutRadio)));
        assertEquals("地图选点", text(planner, R.id.tvAddress));
    }

    /**
     * Opens the gas-station list, returns a chosen place to the planner, checks the hotel variant,
     * then checks the failure message for a point with nothing around it.
     */
    @Test
    public void nearbyGasStationsAndHotelsReturnAPlaceToThePlanner() {
        RoutePlannerActivity planner = plannerWithFix();
        planner.findViewById(R.id.layoutGasStation).performClick();
        // The planner passes the city code, the search type and the device latitude to the list
        // screen.
        Intent intent = shadowOf(planner).getNextStartedActivity();
        assertEquals(PoiListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0571", intent.getStringExtra("CityCode"));
        assertEquals("加油站", intent.getStringExtra("SearchType"));
        assertEquals(LAT, intent.getDoubleExtra("Lat", 0), 1e-9);

        PoiListActivity list = start(PoiListActivity.class, intent);
        assertEquals("周边加油站", text(list, R.id.titleText));
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Polls until the list has bound its rows.
        assertTrue(waitFor(bound(rows, 2)));
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        String name = ((TextView) first.findViewById(R.id.tvPoiName)).getText().toString();
        assertTrue(name.startsWith("加油站("));
        assertTrue(((TextView) first.findViewById(R.id.tvPoiDesc)).getText().toString().matches("加油站 \\d+米"));
        // Every third place has no photo; a photo opens the browser with the place's photos.
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivPhoto).getVisibility());
        first.findViewById(R.id.ivPhoto).performClick();
        Intent photos = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewPagerBrowserActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(0, photos.getIntExtra("Position", -1));
        assertTrue(new File(photos.getStringArrayListExtra("ImageUrlList").get(0).substring("file://".length())).isFile());

        // Tapping the row finishes the list with RESULT_OK and the chosen place.
        first.performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent place = shadowOf(list).getResultIntent();
        assertEquals("西湖区", place.getStringExtra("District"));
        // The list's result is handed to the planner through the shadow, which stands in for the
        // system returning it.
        shadowOf(planner).receiveResult(intent, Activity.RESULT_OK, place);
        assertEquals(name, text(planner, R.id.tvSearch));
        assertEquals(name, text(planner, R.id.tvAddress));
        // The distance description is matched by shape, since the exact metres depend on the
        // chosen station.
        assertTrue(text(planner, R.id.tvAddressDesc).matches("距您\\d+米"));

        planner.findViewById(R.id.layoutHotel).performClick();
        Intent hotels = shadowOf(planner).getNextStartedActivity();
        // The hotel button sends the whole HOTELS list as one search type.
        assertEquals(HOTELS, hotels.getStringExtra("SearchType"));
        PoiListActivity hotelList = start(PoiListActivity.class, hotels);
        assertEquals("周边酒店", text(hotelList, R.id.titleText));
        assertTrue(waitFor(bound((RecyclerView) hotelList.findViewById(R.id.recyclerView), 0)));

        // Nothing around a point out of the mapped area.
        start(PoiListActivity.class, new Intent(intent).putExtra("Lat", 0d).putExtra("Lng", 0d));
        // A position of 0,0 returns no places, so the list shows its failure toast.
        assertTrue(waitFor(toast("获取周边加油站失败")));
    }

    /**
     * setUp leaves the history empty, so the first search screen has no rows. Picking a tip saves
     * history, a second visit picks from that history, and a third clears it through the footer's
     * dialog.
     */
    @Test
    public void destinationSearchReturnsAPlaceAndKeepsAHistoryUntilCleared() {
        RoutePlannerActivity planner = plannerWithFix();
        planner.findViewById(R.id.layoutSearch).performClick();
        Intent intent = shadowOf(planner).getNextStartedActivity();
        assertEquals(SearchRouteActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("", intent.getStringExtra("SearchText"));
        SearchRouteActivity search = start(SearchRouteActivity.class, intent);
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.recyclerView);
        // With no text and no history, the adapter has no items at all, not even the footer.
        assertEquals(0, rows.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.etSearch)).setText("西湖");
        // Typed text makes the clear button visible.
        assertEquals(View.VISIBLE, search.findViewById(R.id.layoutClear).getVisibility());
        assertTrue(waitFor(bound(rows, 1)));
        View tip = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("西湖", ((TextView) tip.findViewById(R.id.tvName)).getText().toString());
        assertEquals("浙江省杭州市西湖区", ((TextView) tip.findViewById(R.id.tvDistrict)).getText().toString());
        // Tapping a tip finishes the search screen. The result carries the name, the district and
        // the text that was typed.
        tip.performClick();
        assertTrue(search.isFinishing());
        Intent place = shadowOf(search).getResultIntent();
        assertEquals("西湖", place.getStringExtra("Name"));
        assertEquals("西湖区", place.getStringExtra("District"));
        assertEquals("西湖", place.getStringExtra("SearchText"));
        // The pick leaves two entries in history, newest first.
        assertEquals(2, history().size());
        shadowOf(planner).receiveResult(intent, Activity.RESULT_OK, place);
        assertEquals("西湖", text(planner, R.id.tvSearch));
        assertEquals("西湖", text(planner, R.id.tvAddress));

        // Back with the box filled in: tips at once; emptied, the history, where the picked place
        // returns at once.
        planner.findViewById(R.id.layoutSearch).performClick();
        Intent again = shadowOf(planner).getNextStartedActivity();
        // The planner reopens the search with the last picked text, so tips show right away.
        assertEquals("西湖", again.getStringExtra("SearchText"));
        SearchRouteActivity second = start(SearchRouteActivity.class, again);
        RecyclerView rows2 = (RecyclerView) second.findViewById(R.id.recyclerView);
        assertTrue(waitFor(bound(rows2, 1)));
        // Clearing the box switches the list from tips to the two history rows.
        second.findViewById(R.id.layoutClear).performClick();
        assertEquals("", ((EditText) second.findViewById(R.id.etSearch)).getText().toString());
        assertTrue(waitFor(bound(rows2, 2)));
        for (int i = 0; i < 2; i++) {
            View row = rows2.findViewHolderForAdapterPosition(i).itemView;
            // Only the history row showing a district is clicked. The activity finishes on that
            // click, and the result carries that row's district.
            if (row.findViewById(R.id.tvDistrict).getVisibility() == View.VISIBLE) {
                row.performClick();
            }
        }
        assertTrue(second.isFinishing());
        assertEquals("西湖", shadowOf(second).getResultIntent().getStringExtra("SearchText"));
        assertEquals("西湖区", shadowOf(second).getResultIntent().getStringExtra("District"));

        // The footer clears the history after its dialog.
        final SearchRouteActivity third = start(SearchRouteActivity.class, intent);
        // A fresh screen from the original empty-text intent lists the history directly.
        RecyclerView rows3 = (RecyclerView) third.findViewById(R.id.recyclerView);
        assertTrue(waitFor(bound(rows3, 2)));
        // The footer follows the two history rows, at adapter position 2.
        TextView footer = (TextView) rows3.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvFooter);
        assertEquals("清空历史搜索", footer.getText().toString());
        footer.performClick();
        // Confirms the dialog tagged "confirmDialog". After that, both the database and the
        // adapter must be empty.
        press(third, "confirmDialog");
        assertEquals("清空历史搜索成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, history().size());
        assertEquals(0, rows3.getAdapter().getItemCount());
    }

    /**
     * Covers three cases: the ~400 m trip to NEARBY yields one route with a single summary, the
     * ~2.2 km north by ~2.9 km west trip yields three selectable rows, and an identical start and
     * end fail.
     */
    @Test
    public void routeOptionsShowOneOrSeveralRoutesAndStartNavigation() {
        RoutePlannerActivity planner = plannerWithFix();
        MapView mapView = (MapView) planner.findViewById(R.id.mapView);

        // A short trip has a single route: distance and time.
        longPress(mapView, NEARBY);
        assertTrue(waitFor(present(planner, R.id.layoutGoto)));
        planner.findViewById(R.id.layoutGoto).performClick();
        assertTrue(waitFor(present(planner, R.id.layoutRadio)));
        assertEquals(View.GONE, planner.findViewById(R.id.layoutContent2).getVisibility());
        // In single-route layout layoutContent2 is hidden and tvDesc joins the distance and time.
        assertTrue(text(planner, R.id.tvDesc), text(planner, R.id.tvDesc).matches("距您\\d+米  预计\\d+秒到达"));

        // A longer one has a row a route; a tap selects and draws that route.
        receivePlace(planner, "西溪湿地", "西湖区", LAT + 0.02, LNG - 0.03);
        planner.findViewById(R.id.layoutGoto).performClick();
        assertTrue(waitFor(present(planner, R.id.layoutRadio)));
        // With several routes, the single-route layoutContent1 is hidden and layoutRadio holds one
        // row for each route.
        assertEquals(View.GONE, planner.findViewById(R.id.layoutContent1).getVisibility());
        ViewGroup radio = (ViewGroup) planner.findViewById(R.id.layoutRadio);
        assertEquals(3, radio.getChildCount());
        assertEquals("推荐", ((TextView) radio.getChildAt(0).findViewById(R.id.tvRouteName)).getText().toString());
        // The first row is named "推荐" and starts activated.
        assertTrue(radio.getChildAt(0).findViewById(R.id.layoutContent).isActivated());
        // Selection is exclusive: activating row 1 deactivates row 0.
        radio.getChildAt(1).performClick();
        assertTrue(radio.getChildAt(1).findViewById(R.id.layoutContent).isActivated());
        assertFalse(radio.getChildAt(0).findViewById(R.id.layoutContent).isActivated());
        // The selected row's distance equals the length of the navigator's current path, so the
        // tap made that route the path.
        assertEquals(DistanceTimeFormat.formatDistance(AMapNavi.getInstance(planner).getNaviPath().getAllLength()),
                ((TextView) radio.getChildAt(1).findViewById(R.id.tvDistance)).getText().toString());

        planner.findViewById(R.id.startNavi).performClick();
        Intent navi = nextStarted(planner);
        assertEquals(RouteNaviActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals("西湖区", navi.getStringExtra("Area"));
        // Starting navigation passes the district and the path of a file that is written and
        // non-empty.
        assertTrue(new File(navi.getStringExtra("FilePath")).length() > 0);

        // Start and end at the same point: no route.
        receivePlace(planner, "这里", "西湖区", LAT, LNG);
        planner.findViewById(R.id.layoutGoto).performClick();
        // Start and end are both LAT, LNG, so route calculation fails and shows a toast.
        assertTrue(waitFor(toast("计算路线失败")));
    }

    /**
     * Starting quick navigation twice from the same card must replace the drawn route, not add a
     * second one.
     */
    @Test
    public void quickNavigationTwiceLeavesOneRouteThatATapClears() throws Exception {
        RoutePlannerActivity planner = plannerWithFix();
        MapView mapView = (MapView) planner.findViewById(R.id.mapView);
        longPress(mapView, NEARBY);
        assertTrue(waitFor(present(planner, R.id.tvStartNavi)));
        for (int i = 0; i < 2; i++) {
            planner.findViewById(R.id.tvStartNavi).performClick();
            // nextStarted consumes each started navigation intent, so the second click is checked
            // independently of the first.
            nextStarted(planner);
        }
        // The map's private polylines list is read by reflection; exactly one route is left drawn.
        assertEquals(1, mapList(mapView.getMap(), "polylines").size());
        tap(mapView);
        // A tap on the map removes the drawn route.
        assertEquals(0, mapList(mapView.getMap(), "polylines").size());
    }

    /**
     * One full ride must add exactly one track with the area, mileage, speed and images. A
     * destroyed screen must not upload again, and the track list screen must show the ride.
     */
    @Test
    public void navigationCountsTheRideAndUploadsTheTrackOnArrival() throws Exception {
        UserInfo user = logIn("13800000001");
        // The count before the ride is taken from the server, so earlier tracks of this user do
        // not matter.
        int before = trackList(user).size();
        RouteNaviActivity navi = navigate();
        assertTrue(waitFor(tracks(user, before + 1)));
        // The first entry is read as the ride just uploaded.
        TrackInfo track = trackList(user).get(0);
        assertEquals("西湖区", track.getAreaName());
        // The straight line to NEARBY is about 400 m, so a count above 300 allows for the start
        // and end of the ride.
        assertTrue(track.getMileage(), Integer.parseInt(track.getMileage()) > 300);
        // Whole seconds of the wall clock, which the main looper's idling does not move.
        assertTrue(track.getTotalTime(), Integer.parseInt(track.getTotalTime()) >= 0);
        assertEquals("79.0", track.getMaxSpeed());
        assertFalse(track.getImgs().isEmpty());

        // After the upload on arrival has been answered, leaving just closes the screen.
        settle();
        // Exiting after the arrival upload finishes at once without a second upload.
        exit(navi);
        assertTrue(navi.isFinishing());

        // The finished screen no longer counts: the next ride uploads one track, not two.
        destroy(navi);
        navigate();
        assertTrue(waitFor(tracks(user, before + 2)));
        settle();
        assertEquals(before + 2, trackList(user).size());

        // The tracks list shows the rides.
        RouteTrailActivity trail = start(RouteTrailActivity.class, null);
        RecyclerView rows = (RecyclerView) trail.findViewById(R.id.recyclerView);
        assertTrue(waitFor(bound(rows, 1)));
        assertEquals("西湖区", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvArea)).getText().toString());
    }

    /**
     * At 200 km/h, about 55.6 m/s, each idled second moves the ride some 56 m. The 200 m tolerance
     * on mileage is about 3.6 seconds of riding. The upper bound checks that the road's second
     * step is not counted twice.
     */
    @Test
    public void aNewStepOnTheSameRoadIsNotCountedAsDriven() throws Exception {
        // Overrides the speed for this test only; setUp sets 72 again before the next test.
        System.setProperty("motortravel.navi.speed", "200");
        UserInfo user = logIn("13800000001");
        int before = trackList(user).size();
        RoutePlannerActivity planner = plannerWithFix();
        // The third route runs on 经16路 in two steps: through a point west of the straight line.
        receivePlace(planner, "北边", "西湖区", LAT + 0.02, LNG + 0.001);
        planner.findViewById(R.id.layoutGoto).performClick();
        assertTrue(waitFor(present(planner, R.id.layoutRadio)));
        ((ViewGroup) planner.findViewById(R.id.layoutRadio)).getChildAt(2).performClick();
        // The path length is read after the third route is selected, so it is that route's length.
        int length = AMapNavi.getInstance(planner).getNaviPath().getAllLength();
        planner.findViewById(R.id.startNavi).performClick();
        RouteNaviActivity navi = start(RouteNaviActivity.class, nextStarted(planner));
        View naviView = navi.findViewById(R.id.naviView);
        // Idles up to 120 seconds, stopping early once the arrival text appears on the navigation
        // view.
        for (int i = 0; i < 120 && !texts(naviView).contains("已到达目的地"); i++) {
            idleFor(1000);
        }
        assertTrue(waitFor(tracks(user, before + 1)));
        int mileage = Integer.parseInt(trackList(user).get(0).getMileage());
        // Mileage may fall short of the path by less than 200 m but never exceed it.
        assertTrue(mileage + " of " + length, mileage <= length && mileage > length - 200);
    }

    /**
     * At 72 km/h, 20 m/s, eight idled seconds cover about 160 m and three cover about 60 m, which
     * puts the rides on either side of the 100 m limit.
     */
    @Test
    public void leavingNavigationUploadsOnlyALoggedInRideOverAHundredMetres() throws Exception {
        // Logged out: the exit just closes.
        RouteNaviActivity navi = navigateWithoutArriving(8);
        exit(navi);
        assertTrue(navi.isFinishing());
        destroy(navi);

        // Logged in, under 100 m: closes without an upload.
        UserInfo user = logIn("13800000002");
        int before = trackList(user).size();
        // Logged in but only about 60 m ridden, so the exit closes without an upload.
        navi = navigateWithoutArriving(3);
        exit(navi);
        assertTrue(navi.isFinishing());
        destroy(navi);

        // Logged in, further: uploads, then closes.
        navi = navigateWithoutArriving(8);
        exit(navi);
        final RouteNaviActivity uploading = navi;
        // With an upload, the screen finishes only after the reply, so the test waits for it. Then
        // the server holds exactly one new track.
        assertTrue(finishes(uploading));
        assertEquals(before + 1, trackList(user).size());
        destroy(navi);

        // A refused upload (the session has expired on the server) shows its message and stays.
        navi = navigateWithoutArriving(8);
        // The expired token is stored through logIn, so the upload is refused. The message is
        // shown and the screen stays open.
        user.setMemberToken("expired");
        logIn(user);
        exit(navi);
        assertTrue(waitFor(toast("请先登录")));
        assertFalse(navi.isFinishing());
    }

    // ---- the jobs' steps ----

    private RoutePlannerActivity plannerWithFix() {
        RoutePlannerActivity planner = start(RoutePlannerActivity.class, new Intent());
        final AMap map = ((MapView) planner.findViewById(R.id.mapView)).getMap();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return atDevice(map);
            }
        }));
        return planner;
    }

    /** The place the search screen hands back. */
    private static void receivePlace(RoutePlannerActivity planner, String name, String district, double lat, double lng) {
        planner.findViewById(R.id.layoutSearch).performClick();
        Intent request = shadowOf(planner).getNextStartedActivity();
        Intent place = new Intent().putExtra("Name", name).putExtra("District", district)
                .putExtra("Lat", lat).putExtra("Lng", lng).putExtra("SearchText", name);
        shadowOf(planner).receiveResult(request, Activity.RESULT_OK, place);
    }

    /** A ride of about 450 m north from the planner's quick "导航". */
    private RouteNaviActivity navigate() {
        RouteNaviActivity navi = navigateWithoutArriving(0);
        // The speech engine comes up; NaviHelper then speaks the navigation's texts.
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test calls the stored listener itself, so the speech engine counts as ready and
        // navigation texts get spoken.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        View naviView = navi.findViewById(R.id.naviView);
        for (int i = 0; i < 120 && !texts(naviView).contains("已到达目的地"); i++) {
            idleFor(1000);
        }
        // The ride must actually reach the destination within the 120 idled seconds, and the
        // closing phrase must be among the spoken texts.
        assertTrue(texts(naviView).contains("已到达目的地"));
        assertTrue(shadowOf(speech).getSpokenTextList().contains("到达目的地，本次导航结束"));
        return navi;
    }

    /**
     * The seconds parameter is how many one-second steps the ride runs before returning. Zero
     * returns at once, just after the navigation screen starts.
     */
    private RouteNaviActivity navigateWithoutArriving(int seconds) {
        if (planner == null) {
            planner = plannerWithFix();
        }
        MapView mapView = (MapView) planner.findViewById(R.id.mapView);
        // A tap first clears any card or route left from an earlier ride in the same test.
        tap(mapView);
        longPress(mapView, NEARBY);
        assertTrue(waitFor(present(planner, R.id.tvStartNavi)));
        planner.findViewById(R.id.tvStartNavi).performClick();
        // The quick "导航" intent is started as a real navigation screen.
        Intent intent = nextStarted(planner);
        RouteNaviActivity navi = start(RouteNaviActivity.class, intent);
        for (int i = 0; i < seconds; i++) {
            idleFor(1000);
        }
        return navi;
    }

    /**
     * Back must be consumed and must open the "confirmDialog" fragment. The positive button,
     * labelled "退出", is then clicked, and the looper is idled so its handling runs.
     */
    private static void exit(final RouteNaviActivity navi) {
        assertTrue(navi.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(waitFor(hasFragment(navi, "confirmDialog")));
        FragmentDialog dialog = (FragmentDialog) navi.getFragmentManager().findFragmentByTag("confirmDialog");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertEquals("退出", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Lets replies already on their way reach the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * Takes the activity through pause, stop and destroy, so its lifecycle callbacks run as they
     * would when the system tears it down.
     */
    private static void destroy(Activity activity) {
        controller(activity).pause().stop().destroy();
    }

    // ---- helpers ----

    private static List<TrackInfo> trackList(UserInfo user) {
        // Only the first page of 50 is fetched, so every count these tests compare is a count
        // within that page.
        return ok(api().getTrackList(as(user, "page", 1, "pageSize", 50))).getResult();
    }

    /**
     * A polling condition that is met once the server lists at least count tracks for the user.
     */
    private static Callable<Boolean> tracks(final UserInfo user, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return trackList(user).size() >= count;
            }
        };
    }

    /**
     * Reads the saved search history newest first, capped at 100 rows.
     */
    private static List<InputTip> history() {
        return DataSupport.limit(100).order("createTime desc").find(InputTip.class);
    }

    /** The stand-in map's own list of what it draws ("polylines" or "markers"). */
    private static List<?> mapList(AMap map, String name) throws Exception {
        // getDeclaredField throws if AMap has no field of that name. setAccessible makes the
        // private field readable.
        Field field = AMap.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<?>) field.get(map);
    }

    private static boolean atDevice(AMap map) {
        LatLng target = map.getCameraPosition().target;
        // A tolerance of 1e-6 degrees is about 0.1 m, so this is true only once the camera is
        // centred on the device.
        return Math.abs(target.latitude - LAT) < 1e-6 && Math.abs(target.longitude - LNG) < 1e-6;
    }

    private static Callable<Boolean> childCount(final ViewGroup group, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact equality, so a second card would also make this false.
                return group.getChildCount() == count;
            }
        };
    }

    /** Holds a finger down on the point until the long press fires. */
    private static void longPress(MapView map, LatLng point) {
        // The target point is converted to screen pixels through the map's current projection. The
        // zoom level therefore decides whether a far point lands on the view.
        android.graphics.Point p = map.getMap().getProjection().toScreenLocation(point);
        float x = p.x, y = p.y;
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger is held for 800 ms of looper time, longer than the standard long-press
        // timeout, before it is lifted.
        idleFor(800);
        map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void tap(View map) {
        // Touches the view centre. Down and up are 50 ms apart, far below a long press. The 400 ms
        // idle lets what the tap posts run before the caller checks.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(400);
    }

    /**
     * Drags diagonally from the centre in five 20-pixel moves, 20 ms apart, and lifts at 100
     * pixels right and 100 down, 120 ms after the press.
     */
    private static void drag(View map) {
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            map.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + 20 * i, y + 20 * i, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x + 100, y + 100, 0));
    }
}
