/*
 * Shows points of interest of one category around a given coordinate. onCreate reads the city
 * code, search type and coordinates from the launching intent and picks the toolbar title from the
 * search type. initListeners then starts a search through PoiSearchHelper, with this activity as
 * the callback. Results come back in onPoiResults: a non-empty list is bound to the recycler view
 * through a PoiAdapter, and an empty one shows a failure toast matching the category.
 */
package com.global.motortravel.ui.route;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.PoiListBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.route.adapter.PoiAdapter;
import com.global.motortravel.ui.route.navigation.PoiSearchHelper;
import com.global.motortravel.util.ToolbarHelper;
import com.global.motortravel.view.MyLinearLayoutManager;

import java.util.List;

public class PoiListActivity extends BaseActivity implements PoiSearchHelper.PoiSearchCallback {

  private PoiListBinding binding;
  private String searchType, cityCode;
  private double latitude, longitude;
  private PoiAdapter adapter;

  private PoiSearchHelper poiSearchHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_poi_list);

    cityCode = getIntent().getStringExtra("CityCode");
    searchType = getIntent().getStringExtra("SearchType");
    // Missing "Lat" or "Lng" extras default to 0, so the search would centre on coordinate 0,0.
    latitude = getIntent().getDoubleExtra("Lat", 0d);
    longitude = getIntent().getDoubleExtra("Lng", 0d);

    // Only this exact category string gets the hotel title; any other search type gets the
    // gas-station title. equals is called on searchType, so the intent must carry a "SearchType"
    // extra.
    if (searchType.equals("六星级及以上宾馆|五星级宾馆|四星级宾馆|三星级宾馆|经济型连锁酒店")) {
      ToolbarHelper.create(this, binding.getRoot())
          .setBackTitle(R.string.title_hotel);
    } else {
      ToolbarHelper.create(this, binding.getRoot())
          .setBackTitle(R.string.title_gas_station);
    }

    initView();
    initListeners();
  }

  @Override
  protected void initListeners() {
    // The helper reports back to this activity through onPoiResults, because the activity is
    // passed as its callback.
    poiSearchHelper = new PoiSearchHelper(context, this);
    poiSearchHelper.searchPoi("", cityCode, searchType,
        new LatLonPoint(latitude, longitude));
  }

  @Override
  protected void initView() {

    // The layout manager is set here, before any result arrives; the adapter is attached later in
    // onPoiResults.
    binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
  }

  /**
   * Input tips are not used on this screen; only full POI results are handled.
   */
  @Override
  public void onTipsReceived(List<Tip> tipList) {

  }

  @Override
  public void onPoiResults(PoiResult result) {

    if (result.getPois().size() > 0) {
      // A new adapter replaces the old one on every non-empty result rather than updating it.
      adapter = new PoiAdapter(this, result.getPois());
      binding.recyclerView.setAdapter(adapter);
    } else {
      // The toast repeats the hotel/gas-station choice made for the toolbar title, so the message
      // names the category that was searched.
      if (searchType.equals("六星级及以上宾馆|五星级宾馆|四星级宾馆|三星级宾馆|经济型连锁酒店")) {
        ToastUtil.showToast(context, "获取周边酒店失败");
      } else {
        ToastUtil.showToast(context, "获取周边加油站失败");
      }
    }
  }
}
