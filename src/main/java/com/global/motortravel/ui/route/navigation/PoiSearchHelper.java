/*
 * Wraps the AMap SDK's asynchronous input-tip and nearby-POI searches and relays their results to
 * the one PoiSearchCallback given at construction. requestTips and searchPoi each build a fresh
 * query, register this helper as its listener and start the request. The SDK later answers through
 * onGetInputtips or onPoiSearched. Those handlers pass results on only for code 1000 and otherwise
 * show an error toast chosen by the code, so the callback only ever sees successes.
 */
package com.global.motortravel.ui.route.navigation;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;

import java.util.List;

/**
 * POI search and input tips helper.
 */
public class PoiSearchHelper implements Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {

    public interface PoiSearchCallback {
        void onTipsReceived(List<Tip> tipList);
        void onPoiResults(PoiResult result);
    }

    private Context context;
    private PoiSearchCallback callback;

    public PoiSearchHelper(Context context, PoiSearchCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * A new Inputtips object is built for every call, so nothing from an earlier request is
     * reused.
     */
    public void requestTips(String query, String city) {
        InputtipsQuery inputQuery = new InputtipsQuery(query, city);
        Inputtips inputTips = new Inputtips(context, inputQuery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * Only the first page is fetched, holding up to 20 POIs matching keyword, type and city within
     * 3000 of center.
     */
    public void searchPoi(String keyword, String city, String type, LatLonPoint center) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, type, city);
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setBound(new PoiSearch.SearchBound(center, 3000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Only code 1000 reaches the callback; a null list or a null callback is dropped silently,
        // with no toast.
        if (rCode == 1000) {
            if (tipList != null && callback != null) {
                callback.onTipsReceived(tipList);
            }
        } else if (rCode == 27) {
            ToastUtil.showToast(context, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.showToast(context, R.string.error_key);
        } else {
            // Any other code is appended to the error_other text, so code 1802 shows that text
            // followed by 1802.
            ToastUtil.showToast(context, context.getString(R.string.error_other) + rCode);
        }
    }

    /**
     * This helper never issues single-item lookups, so this answer is ignored.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {}

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 1000) {
            // All three null checks must pass before forwarding; an empty POI list still reaches
            // the callback.
            if (result != null && result.getQuery() != null) {
                if (result.getPois() != null) {
                    if (callback != null) {
                        callback.onPoiResults(result);
                    }
                }
            }
        } else if (rCode == 27) {
            ToastUtil.showToast(context, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.showToast(context, R.string.error_key);
        } else {
            ToastUtil.showToast(context, context.getString(R.string.error_other) + rCode);
        }
    }
}
