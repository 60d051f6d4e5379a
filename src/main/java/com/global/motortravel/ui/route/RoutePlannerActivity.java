/*
 * Runs a full-screen map on which the user picks a destination and is then offered routes and
 * navigation. A destination comes either from a long press, which is reverse-geocoded, or from a
 * search, gas-station or hotel list opened for a result. Each destination replaces the single card
 * in layoutAction: first a card with the place, then, after route calculation, a card with one or
 * more path options. Either card can start navigation, which saves a map screenshot as PNG and
 * opens RouteNaviActivity with its path. Location updates, the chosen address and the district are
 * kept in fields and read later by the cards and the launched activities.
 */
package com.global.motortravel.ui.route;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.global.motortravel.R;
import com.global.motortravel.databinding.IncludeRouteInfoBinding;
import com.global.motortravel.databinding.IncludeRouteNaviBinding;
import com.global.motortravel.databinding.ItemRoutePathBinding;
import com.global.motortravel.databinding.ActivityRoutePlannerBinding;
import com.global.motortravel.common.StoragePaths;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.route.navigation.GeocodeHelper;
import com.global.motortravel.ui.route.navigation.MapController;
import com.global.motortravel.ui.route.navigation.RouteNavigator;
import com.global.motortravel.util.DistanceTimeFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements all three helper callbacks itself, but routeCalculator holds only one RouteCallback
 * at a time, so showNaviCard swaps between this activity and an anonymous callback before every
 * calculation.
 */
public class RoutePlannerActivity extends BaseActivity implements MapController.MapListener, GeocodeHelper.GeocodeCallback, RouteNavigator.RouteCallback {
    /**
     * Activity-level binding; showNaviCard and showRouteOptions declare a local variable with the
     * same name, so inside them the activity layout is reached through this.binding.
     */
    private ActivityRoutePlannerBinding binding;

    /**
     * Latest fix from onLocationUpdated, null until the first one arrives; onActivityResult uses
     * it for the straight-line distance text.
     */
    private AMapLocation currentLocation;
    /**
     * Same position as currentLocation, used as the start of every route; while it is null, the
     * list buttons and the card buttons only show a toast.
     */
    private LatLonPoint currentPoint;
    private MapController mapController;
    private GeocodeHelper geocodeHelper;
    private RouteNavigator routeCalculator;

    /**
     * Display name of the current destination, shown on the route options card; set by
     * onAddressResolved or onActivityResult.
     */
    private String address;
    /**
     * Sent as the "Area" extra; null or empty is replaced by "地图选点" when navigation starts.
     */
    private String district;
    /**
     * Starts as an empty string, so searches opened before the first location fix receive "" as
     * CityCode.
     */
    private String cityCode = "";

    /**
     * Resets every child of radioLayout to the unselected colours, then activates and whitens
     * selectedView. Each child must carry its ItemRoutePathBinding as its tag, as showRouteOptions
     * sets it, and selectedView must be non-null.
     */
    private void updateTagSelection(LinearLayout radioLayout, View selectedView) {
        for (int i = 0; i < radioLayout.getChildCount(); i++) {
            View view = radioLayout.getChildAt(i);
            ItemRoutePathBinding binding = (ItemRoutePathBinding) view.getTag();
            binding.layoutContent.setActivated(false);
            binding.tvRouteName.setTextColor(getResources().getColor(R.color.color_black_88));
            binding.tvTime.setTextColor(getResources().getColor(R.color.color_black));
            binding.tvDistance.setTextColor(getResources().getColor(R.color.color_black_55));
        }
        ItemRoutePathBinding itemBinding = (ItemRoutePathBinding) selectedView.getTag();
        itemBinding.layoutContent.setActivated(true);
        itemBinding.tvDistance.setTextColor(Color.WHITE);
        itemBinding.tvTime.setTextColor(Color.WHITE);
        itemBinding.tvRouteName.setTextColor(Color.WHITE);
    }

    /**
     * Builds the destination card and replaces whatever layoutAction held. startPoint and endPoint
     * are captured when the card is built, so later location updates do not move the start of an
     * existing card's route. Both buttons calculate the same route and differ only in the boolean
     * argument and the callback installed.
     */
    private void showNaviCard(final LatLonPoint startPoint, final LatLonPoint endPoint, String destined, String placeDesc) {
        final IncludeRouteNaviBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.include_route_navi, null, false);
        binding.addressText.setText(destined);
        binding.addressDescText.setText(placeDesc);
        binding.gotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startPoint is null when no location fix had arrived when the card was built.
                if (startPoint == null || endPoint == null) {
                    ToastUtil.showToast(context, "获取终点位置失败，无法进行路线规划");
                } else {
                    // Restores this activity as callback, because a previous startNaviText press
                    // leaves its anonymous callback installed; without this, the goto button would
                    // skip the options card and jump straight to navigation.
                    routeCalculator.setCallback(RoutePlannerActivity.this);
                    routeCalculator.calculateRoute(
                            startPoint.getLatitude(), startPoint.getLongitude(),
                            endPoint.getLatitude(), endPoint.getLongitude(),
                            true
                    );
                }
            }
        });
        binding.startNaviText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startPoint == null || endPoint == null) {
                    ToastUtil.showToast(context, "获取终点位置失败，无法进行路线规划");
                } else {
                    // This callback ignores the calculated paths and goes straight to the
                    // screenshot and navigation. It stays installed until the goto button sets the
                    // callback back.
                    routeCalculator.setCallback(new RouteNavigator.RouteCallback() {
                        @Override
                        public void onRoutesCalculated(int[] pathIDs, HashMap<Integer, AMapNaviPath> maps) {
                            captureMapAndNavigate();
                        }
                    });
                    routeCalculator.calculateRoute(
                            startPoint.getLatitude(), startPoint.getLongitude(),
                            endPoint.getLatitude(), endPoint.getLongitude(),
                            false
                    );
                }
            }
        });
        // The card spans the full width. Clearing layoutAction first keeps at most one card there,
        // which onKeyDown's child-count test relies on.
        binding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.binding.layoutAction.removeAllViews();
        this.binding.layoutAction.addView(binding.getRoot());
    }

    /**
     * Shows the calculated paths. With exactly one path, a summary line is shown and that path is
     * drawn. With more, one tappable item is added per path, and the first path is drawn and
     * highlighted. pathIDs must hold at least one id.
     */
    private void showRouteOptions(int[] pathIDs, HashMap<Integer, AMapNaviPath> maps) {
        final IncludeRouteInfoBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.include_route_info, null, false);
        binding.addressText.setText(this.address);
        binding.startNaviText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureMapAndNavigate();
            }
        });

        if (pathIDs.length == 1) {
            binding.content1Layout.setVisibility(View.VISIBLE);
            binding.content2Layout.setVisibility(View.GONE);
            // Unlike the multi-path branch, this branch does not skip a missing path, so maps must
            // contain pathIDs[0].
            int pathId = pathIDs[0];
            AMapNaviPath aMapNaviPath = maps.get(pathId);
            int length = aMapNaviPath.getAllLength();
            int time = aMapNaviPath.getAllTime();
            // Reads as "距您" plus the formatted distance, two spaces, "预计" plus the formatted
            // duration, then "到达".
            String descText = "距您" + DistanceTimeFormat.formatDistance(length) + "  预计" + DistanceTimeFormat.formatDuration(time) + "到达";
            binding.descText.setText(descText);
            // The height passed is three quarters of the screen height, for example 1920 − 1920/4
            // = 1440.
            routeCalculator.showRoute(screenWidth, (screenHeight - screenHeight / 4), pathId, aMapNaviPath);
        } else {
            binding.content1Layout.setVisibility(View.GONE);
            binding.content2Layout.setVisibility(View.VISIBLE);
            binding.radioLayout.removeAllViews();
            for (int i = 0; i < pathIDs.length; i++) {
                final int pathId = pathIDs[i];
                final AMapNaviPath aMapNaviPath = maps.get(pathId);
                // Paths absent from maps are skipped, so radioLayout can end up with fewer
                // children than pathIDs has entries.
                if (aMapNaviPath == null) {
                    continue;
                }
                final ItemRoutePathBinding itemBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_route_path, null, false);
                int length = aMapNaviPath.getAllLength();
                int time = aMapNaviPath.getAllTime();
                itemBinding.tvRouteName.setText(aMapNaviPath.getLabels());
                itemBinding.tvTime.setText(DistanceTimeFormat.formatDuration(time));
                itemBinding.tvDistance.setText(DistanceTimeFormat.formatDistance(length));
                itemBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Storing the item binding as the tag lets updateTagSelection recolour items found
                // only by view.
                itemBinding.getRoot().setTag(itemBinding);
                itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An activated item is already the selected one, so a repeat tap neither
                        // recolours it nor redraws its route.
                        if (v.isActivated()) {
                            return;
                        }
                        updateTagSelection(binding.radioLayout, v);
                        routeCalculator.showRoute(screenWidth, (screenHeight - screenHeight / 4), pathId, aMapNaviPath);
                    }
                });
                binding.radioLayout.addView(itemBinding.getRoot());
            }
            // Initial state after building the list: the route for pathIDs[0] is drawn and child 0
            // is highlighted.
            routeCalculator.showRoute(screenWidth, (screenHeight - screenHeight / 4), pathIDs[0], maps.get(pathIDs[0]));
            updateTagSelection(binding.radioLayout, binding.radioLayout.getChildAt(0));
        }

        binding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.binding.layoutAction.removeAllViews();
        this.binding.layoutAction.addView(binding.getRoot());
    }

    /**
     * Waits 500 ms on the main thread, then asks AMap for a screenshot. The bitmap is written as a
     * timestamp-named PNG into the image cache directory, the route progress dialog is closed, and
     * RouteNaviActivity is started with the file path and area.
     */
    private void captureMapAndNavigate() {
        // Observable.timer emits a single value after the delay, on the main thread scheduler
        // given here, so the map call below happens on the UI thread.
        Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        AMap aMap = binding.mapView.getMap();
                        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                            @Override
                            public void onMapScreenShot(Bitmap bitmap) {
                            }

                            @Override
                            public void onMapScreenShot(Bitmap bitmap, int status) {
                                // The pattern yields a 14-digit name, so two screenshots taken
                                // within the same second get the same path and the later file
                                // overwrites the earlier one.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                String filePath = StoragePaths.imageCacheDir + simpleDateFormat.format(new Date()) + ".png";
                                // With a null bitmap there is no picture for the track: the
                                // spinner closes and the user is told, so the tap can be repeated.
                                if (null == bitmap) {
                                    RouteNavigator.dismissProgressDialog();
                                    ToastUtil.showToast(context, "截屏失败，请重试");
                                    return;
                                }
                                // The directory is created if missing. Its boolean result is not
                                // checked; a failure shows up as the FileNotFoundException below.
                                new File(StoragePaths.imageCacheDir).mkdirs();
                                try {
                                    FileOutputStream fos = new FileOutputStream(filePath);
                                    // PNG is lossless, so the quality argument 100 has no effect;
                                    // b is true only if compress succeeded.
                                    boolean b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    try {
                                        fos.flush();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    StringBuffer buffer = new StringBuffer();
                                    if (b) {
                                        buffer.append("截屏成功 ");
                                    } else {
                                        buffer.append("截屏失败 ");
                                    }
                                    // A non-zero status is taken as "render finished" and zero as
                                    // "not finished", per the two messages.
                                    if (status != 0) {
                                        buffer.append("地图渲染完成，截屏无网格");
                                    } else {
                                        buffer.append("地图未渲染完成，截屏有网格");
                                    }
                                } catch (FileNotFoundException e) {
                                    // The exception is only printed, and the flow continues: the
                                    // dialog closes and navigation starts with this filePath even
                                    // when the file could not be opened.
                                    e.printStackTrace();
                                }
                                RouteNavigator.dismissProgressDialog();
                                Intent intent = new Intent(context, RouteNaviActivity.class);
                                // For example, a district "海淀区" is passed as is, while null or ""
                                // becomes "地图选点".
                                intent.putExtra("Area", TextUtils.isEmpty(district) ? "地图选点" : district);
                                intent.putExtra("FilePath", filePath);
                                startActivity(intent);
                            }
                        });
                    }
                });
    }

    @Override
    public void onLocationUpdated(AMapLocation location) {
        // Each update overwrites all three fields. A card already shown keeps the start point it
        // was built with.
        this.cityCode = location.getCityCode();
        this.currentLocation = location;
        currentPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onMapLongPressed(LatLng latLng) {
        // Removes any drawn route at once. The marker and card appear only later, when
        // onAddressResolved receives the geocoding result.
        routeCalculator.clearRouteOverlay();
        geocodeHelper.reverseGeocode(new LatLonPoint(latLng.latitude, latLng.longitude));
    }

    @Override
    public void onAddressResolved(RegeocodeResult result) {
        RegeocodeAddress address = result.getRegeocodeAddress();
        // The query point is the long-pressed position, which becomes the marker and the route's
        // end point.
        LatLonPoint point = result.getRegeocodeQuery().getPoint();
        mapController.addMarker(point.getLatitude(), point.getLongitude(), true);
        // When geocoding gives no address or an empty formatted address, a generic name is used.
        if (address == null || address.getFormatAddress().isEmpty()) {
            // The route card and the "Area" extra read these, so the previous place must not stay.
            this.address = "地图选点";
            district = null;
            showNaviCard(currentPoint, result.getRegeocodeQuery().getPoint(), "地图选点", "在地图选点附近");
        } else {
            // String concatenation never yields null, and yields "" only when all five parts are
            // empty strings; only in that case is the formatted address used instead. A null part
            // appears as the text "null".
            this.address = address.getProvince() + address.getCity() + address.getDistrict() +
                    address.getStreetNumber().getStreet() + address.getStreetNumber().getNumber();
            if (this.address == null || this.address.isEmpty()) {
                this.address = address.getFormatAddress();
            }
            district = address.getDistrict();
            showNaviCard(currentPoint, result.getRegeocodeQuery().getPoint(), this.address,
                    address.getPois().size() > 0 ? "在" + address.getPois().get(0).getTitle() + "附近" : "在地图选点附近");
        }
    }

    @Override
    public void onRoutesCalculated(int[] pathIDs, HashMap<Integer, AMapNaviPath> maps) {
        // Markers are removed before the options card and route are drawn.
        mapController.clearMarkers();
        showRouteOptions(pathIDs, maps);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1001 is used by the search, gas-station and hotel screens alike, so all
        // their results are read from the same extras.
        if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            mapController.clearMarkers();
            routeCalculator.clearRouteOverlay();
            address = data.getStringExtra("Name");
            district = data.getStringExtra("District");
            // Missing coordinates default to 0.0, which then becomes the destination.
            double lat = data.getDoubleExtra("Lat", 0.0);
            double lng = data.getDoubleExtra("Lng", 0.0);

            // Writing the search text back lets the next search open with it, since the search
            // button sends tvSearch's text.
            binding.tvSearch.setText(data.getStringExtra("SearchText"));
            mapController.addMarker(lat, lng, false);
            String desc = "";
            // Needs a fix; without one, the card's description stays empty. calculateLineDistance
            // returns metres as a float, and the cast truncates, for example 1234.7 to 1234.
            if (currentLocation != null) {
                int distance = (int) AMapUtils.calculateLineDistance(
                        new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                        new LatLng(lat, lng)
                );
                desc = "距您" + DistanceTimeFormat.formatDistance(distance);
            }
            // currentPoint may still be null here; the card's buttons then only show a toast.
            showNaviCard(currentPoint, new LatLonPoint(lat, lng), address, desc);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView on the next lines, or
        // Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_route_planner);
        // MapView must get onCreate before getMap is used. The other lifecycle methods below
        // forward onResume, onPause, onSaveInstanceState and onDestroy the same way.
        binding.mapView.onCreate(savedInstanceState);
        // All three helpers share the one AMap instance, and this activity is registered as each
        // one's listener.
        mapController = new MapController(binding.mapView.getMap(), this, this);
        geocodeHelper = new GeocodeHelper(context, binding.mapView.getMap(), this);
        routeCalculator = new RouteNavigator(binding.mapView.getMap(), context, this);
        mapController.setupMap();
        // initView looks up the layouts that initListeners dereferences, so it must run first.
        initView();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.mapView.onDestroy();
        // Detaches the navigation listener registered by RouteNavigator.
        routeCalculator.unregisterNaviListener();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // While a card is shown in layoutAction, the back key is consumed and handed to
        // mapController.onMapClick(null) instead of closing the activity. Once layoutAction is
        // empty, back behaves normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && binding.layoutAction.getChildCount() > 0) {
            mapController.onMapClick(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapClicked() {
        // Empties layoutAction, so the next back key press closes the activity. Markers are left
        // on the map.
        binding.layoutAction.removeAllViews();
        routeCalculator.clearRouteOverlay();
    }

    /**
     * These two layouts are looked up by id in initView, not taken from the binding.
     */
    private LinearLayout gasStationLayout;
    private LinearLayout hotelLayout;

    @Override
    protected void initView() {
        gasStationLayout = (LinearLayout) findViewById(R.id.layoutGasStation);
        hotelLayout = (LinearLayout) findViewById(R.id.layoutHotel);
    }

    @Override
    protected void initListeners() {
        // Both list buttons need a location fix; they send the city code, a search type and the
        // current position, and a pick comes back through onActivityResult with code 1001.
        gasStationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPoint != null) {
                    Intent intent = new Intent(context, PoiListActivity.class);
                    intent.putExtra("CityCode", cityCode);
                    intent.putExtra("SearchType", "加油站");
                    intent.putExtra("Lat", currentPoint.getLatitude());
                    intent.putExtra("Lng", currentPoint.getLongitude());
                    startActivityForResult(intent, 1001);
                } else {
                    ToastUtil.showToast(context, "获取当前位置失败");
                }
            }
        });
        hotelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPoint != null) {
                    Intent intent = new Intent(context, PoiListActivity.class);
                    intent.putExtra("CityCode", cityCode);
                    // Several hotel categories are sent as one string separated by "|".
                    intent.putExtra("SearchType", "六星级及以上宾馆|五星级宾馆|四星级宾馆|三星级宾馆|经济型连锁酒店");
                    intent.putExtra("Lat", currentPoint.getLatitude());
                    intent.putExtra("Lng", currentPoint.getLongitude());
                    startActivityForResult(intent, 1001);
                } else {
                    ToastUtil.showToast(context, "获取当前位置失败");
                }
            }
        });
        binding.layoutLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the map to the user's location.
                mapController.moveToLocation();
            }
        });
        binding.layoutZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both zoom views are passed to each zoom call.
                mapController.zoomIn(binding.layoutZoom, binding.layoutLessen);
            }
        });
        binding.layoutLessen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapController.zoomOut(binding.layoutZoom, binding.layoutLessen);
            }
        });
        binding.layoutBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls onBackPressed directly, which does not go through the onKeyDown override
                // above.
                onBackPressed();
            }
        });
        binding.layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen opens with the current search bar text and city code, and
                // returns its pick with code 1001.
                Intent intent = new Intent(context, SearchRouteActivity.class);
                intent.putExtra("CityCode", cityCode);
                intent.putExtra("SearchText", binding.tvSearch.getText().toString());
                startActivityForResult(intent, 1001);
            }
        });
    }
}
