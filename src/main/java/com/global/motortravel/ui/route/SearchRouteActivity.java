/*
 * Lets the user search for a place and hands the pick back to the calling screen as an activity
 * result. With the box empty, the list shows up to ten saved InputTip rows, newest first, with a
 * footer that clears them. Typing sends the text to PoiSearchHelper, whose tips come back through
 * onTipsReceived and replace the list. Picking a tip or a history row saves history and then
 * either returns coordinates and finishes, or refills the box, which starts a new tip request
 * through the text watcher. onCreate must build the views before it attaches the listeners.
 */
package com.global.motortravel.ui.route;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.ActivitySearchRouteBinding;
import com.global.motortravel.model.database.InputTip;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.route.adapter.AddressTipAdapter;
import com.global.motortravel.ui.route.navigation.PoiSearchHelper;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchRouteActivity extends BaseActivity implements PoiSearchHelper.PoiSearchCallback, AddressTipAdapter.OnTipClickListener {

    private ActivitySearchRouteBinding binding;
    private PoiSearchHelper poiSearchHelper;
    private AddressTipAdapter tipAdapter;
    private HeaderAndFooterWrapper headerWrapper;
    /**
     * City code from the launching intent, sent with every tip request; null when the extra is
     * absent.
     */
    private String cityCode;
    /**
     * Preset query from the launching intent, put into the box once the listeners exist.
     */
    private String searchText;
    /**
     * Rows backing the adapter while history is shown; each reload assigns a new list rather than
     * clearing this one.
     */
    private List<InputTip> tips;

    @Override
    protected void initListeners() {
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even one character, asks for live tips; the reply arrives
                // later in onTipsReceived.
                if (s.length() > 0) {
                    poiSearchHelper.requestTips(s.toString(), cityCode);
                    binding.layoutClear.setVisibility(View.VISIBLE);
                } else {
                    // Empty box: reload history as the ten newest rows by createTime, so picks
                    // saved since the list was built show up.
                    tips = DataSupport
                            .limit(10)
                            .order("createTime desc")
                            .find(InputTip.class);
                    // A null result is treated as no history, so the adapter and the size check
                    // always get a list.
                    if(tips == null)
                        tips = new ArrayList<>();
                    tipAdapter.setItems(tips);
                    // The clear-history footer is added only when there is history to clear, and
                    // in place of one still shown, so footers never stack up.
                    headerWrapper.removeFooterViews();
                    if (tips.size() > 0) {
                        addClearHistoryFooter();
                    }
                    headerWrapper.notifyDataSetChanged();
                    binding.layoutClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.layoutClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires onTextChanged with length 0, which restores the history
                // list and hides this button.
                binding.etSearch.setText("");
            }
        });

        binding.layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The watcher is attached above first, so this prefill fires it and requests tips for the
        // preset text straight away.
        if (searchText != null && !searchText.isEmpty()) {
            try {
                binding.etSearch.setText(searchText);
                // Puts the cursor after the preset text.
                binding.etSearch.setSelection(searchText.length());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        // Starts with the same newest-ten history query that the watcher runs for an empty box.
        tips = DataSupport
                .limit(10)
                .order("createTime desc")
                .find(InputTip.class);
        if(tips == null)
            tips = new ArrayList<>();
        tipAdapter = new AddressTipAdapter(context, tips, SearchRouteActivity.this);
        // Footers belong to the wrapper, not the adapter, so list updates notify the wrapper to
        // keep the footer row in step with the items.
        headerWrapper = new HeaderAndFooterWrapper(tipAdapter);
        if (tips.size() > 0) {
            addClearHistoryFooter();
        }
        binding.recyclerView.setAdapter(headerWrapper);
    }

    /**
     * Live suggestions replace the list. The history footer is removed because it only applies to
     * history. A reply that arrives after the box was emptied again is dropped, so the history
     * stays.
     */
    @Override
    public void onTipsReceived(List<Tip> tipList) {
        if (binding.etSearch.getText().length() == 0) {
            return;
        }
        tipAdapter.setItems(tipList);
        headerWrapper.removeFooterViews();
        headerWrapper.notifyDataSetChanged();
    }

    /**
     * Builds the footer row. A tap asks for confirmation, and yes deletes every saved InputTip,
     * empties the list and drops the footer.
     */
    private void addClearHistoryFooter() {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_see_all, null);
        TextView tvFooter = (TextView) view.findViewById(R.id.tvFooter);
        tvFooter.setText("清空历史搜索");
        tvFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchRouteActivity.this.showConfirmDialog(R.string.dialog_title, R.string.dialog_clear_search, R.string.dialog_button_no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                //取消按钮
                                dialog.cancel();
                            }
                        }, R.string.dialog_button_yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                //确定按钮
                                dialog.cancel();
                                DataSupport.deleteAll(InputTip.class);
                                ToastUtil.showToast(context, "清空历史搜索成功");
                                tips = new ArrayList<>();
                                tipAdapter.setItems(tips);
                                headerWrapper.removeFooterViews();
                                headerWrapper.notifyDataSetChanged();
                            }
                        });
            }
        });
        // Inflated without a parent, the view gets no layout params from its XML, so width and
        // height are set here to fill the row.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerWrapper.addFootView(view);
    }

    /**
     * Cuts province and city prefixes off a district string by splitting on 省 and then on 市 and
     * keeping what follows. For 广东省深圳市南山区 the first split gives [广东, 深圳市南山区] and the second gives
     * [深圳, 南山区], so the result is 南山区. 北京市朝阳区 has no 省 and gives 朝阳区. When nothing follows 市,
     * split drops the trailing empty part and the part before it is kept, so 深圳市 gives 深圳.
     */
    private String extractDistrict(String districtString) {
        String temp1 = "";
        String[] tempArr = districtString.split("省");
        if (tempArr.length > 1) {
            String[] arr2 = tempArr[1].split("市");
            if (arr2.length > 1) {
                temp1 = arr2[1];
            } else {
                temp1 = arr2[0];
            }
        } else {
            String[] arr2 = tempArr[0].split("市");
            if (arr2.length > 1) {
                temp1 = arr2[1];
            } else {
                temp1 = arr2[0];
            }
        }
        return temp1;
    }

    /**
     * Each click saves the current box text as a new type 1 history row, so the query can be rerun
     * later. A tip with a point is also saved as a type 2 row holding its name, district, adcode
     * and coordinates, and is then returned to the caller.
     */
    @Override
    public void onTipClick(Tip tip) {
        InputTip inputTip = new InputTip();
        inputTip.setName(binding.etSearch.getText().toString());
        inputTip.setCreateTime(System.currentTimeMillis());
        inputTip.setType(1);
        inputTip.save();

        // Only a tip with coordinates can be returned. The result carries the raw latitude and
        // longitude plus the district with its prefixes cut off.
        if (tip.getPoint() != null) {
            InputTip inputTip2 = new InputTip();
            inputTip2.setName(tip.getName());
            inputTip2.setCreateTime(System.currentTimeMillis());
            inputTip2.setDistrict(tip.getDistrict());
            inputTip2.setAdCode(tip.getAdcode());
            inputTip2.setLat(tip.getPoint().getLatitude());
            inputTip2.setLng(tip.getPoint().getLongitude());
            inputTip2.setType(2);
            inputTip2.save();

            Intent intent = new Intent();
            intent.putExtra("Lat", tip.getPoint().getLatitude());
            intent.putExtra("Lng", tip.getPoint().getLongitude());
            intent.putExtra("Name", tip.getName());
            intent.putExtra("District", extractDistrict(tip.getDistrict()));
            // SearchText returns the typed query, not the picked name; a history pick returns the
            // name instead.
            intent.putExtra("SearchText", binding.etSearch.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // A tip without a point is treated as a query. Setting its name re-runs the watcher
            // and fetches new tips, and any exception here leaves the screen as it was.
            try {
                binding.etSearch.setText(tip.getName());
                binding.etSearch.setSelection(tip.getName().length());
            } catch (Exception ex) {
            }
        }
    }

    /**
     * POI search results are only logged, one line per item; the list is driven by tips alone.
     */
    @Override
    public void onPoiResults(PoiResult result) {
        for (PoiItem item : result.getPois()) {
            Log.i("PoiItem", item.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and initListeners, which reach every view through
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_route);
        cityCode = getIntent().getStringExtra("CityCode");
        searchText = getIntent().getStringExtra("SearchText");
        poiSearchHelper = new PoiSearchHelper(context, this);

        // initView creates tipAdapter and headerWrapper, which the text watcher uses. It must run
        // before initListeners, because a preset text set there fires the watcher at once.
        initView();
        initListeners();
    }

    /**
     * Refreshing createTime and saving moves the row to the top of the newest-first history. A
     * type 1 row is a past query and goes back into the box, which requests tips again. Any other
     * row is returned like a picked place, with its name as both Name and SearchText.
     */
    @Override
    public void onInputTipClick(InputTip inputTip) {
        inputTip.setCreateTime(System.currentTimeMillis());
        inputTip.save();
        if (inputTip.getType() == 1) {
            binding.etSearch.setText(inputTip.getName());
            binding.etSearch.setSelection(binding.etSearch.getText().length());
        } else {
            Intent intent = new Intent();
            intent.putExtra("Lat", inputTip.getLat());
            intent.putExtra("Lng", inputTip.getLng());
            intent.putExtra("Name", inputTip.getName());
            intent.putExtra("District", extractDistrict(inputTip.getDistrict()));
            intent.putExtra("SearchText", inputTip.getName());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
