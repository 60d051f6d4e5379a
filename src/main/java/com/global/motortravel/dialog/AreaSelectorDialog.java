/*
 * Shows a bottom-anchored picker of three linked wheels for province, city and area, built from a
 * nested AreaInfo tree in which each wheel's items are the child list of the item selected on the
 * wheel before it. newInstance hands over the tree, the starting indices and a callback. onCreate
 * restores them from the arguments when the system recreates the fragment. onCreateView builds the
 * wheels top-down and wires their scroll listeners, and onStart sizes the window. While any wheel
 * scrolls, the other two are locked, and Confirm passes the three indices and the chosen AreaInfo
 * objects to the callback before dismissing.
 */
package com.global.motortravel.dialog;

import android.app.DialogFragment;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.global.motortravel.R;
import com.global.motortravel.databinding.DialogWheelStyleBinding;
import com.global.motortravel.model.AreaInfo;
import com.global.motortravel.view.wheel.ArrayWheelAdapter;
import com.global.motortravel.view.wheel.WheelScrollListener;
import com.global.motortravel.view.wheel.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaSelectorDialog extends DialogFragment {

    /**
     * Top level of the tree: each entry's getList() holds its cities, and each city's getList()
     * holds its areas. Building the wheels indexes into every level it reaches, so this list and
     * each child list reached must be non-empty.
     */
    private List<AreaInfo> areaList;
    private OnAreaSelectedListener listener;
    private DialogWheelStyleBinding binding;
    /**
     * Starting indices for province, city and area, in that order. A null or shorter array makes
     * the missing wheels start at 0.
     */
    private Integer[] selectedPositions;

    public static AreaSelectorDialog newInstance(List<AreaInfo> areaInfoList, Integer[] positions, final OnAreaSelectedListener listener) {

        AreaSelectorDialog dialog = new AreaSelectorDialog();
        dialog.areaList = areaInfoList;
        dialog.listener = listener;
        dialog.selectedPositions = positions;
        // The list and positions also go in the arguments, which a recreated dialog reads back.
        Bundle args = new Bundle();
        // The cast needs a List implementation that is Serializable, such as ArrayList; any other
        // list throws ClassCastException here.
        args.putSerializable("areaList", (Serializable) areaInfoList);
        args.putSerializable("positions", positions);
        dialog.setArguments(args);
        return dialog;
    }

    public interface OnAreaSelectedListener {
        void onAreaSelected(Integer[] selectedPositions,  AreaInfo province, AreaInfo city, AreaInfo area);
    }

    /**
     * Keeps list order, so index i on a wheel is index i in the AreaInfo list; the listeners and
     * Confirm rely on this to turn wheel positions back into objects.
     */
    private List<String> toNameList(List<AreaInfo> areaInfoList) {
        List<String> names = new ArrayList<>();
        for (AreaInfo info : areaInfoList) {
            names.add(info.getName());
        }
        return names;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AreaSelectorStyle);
        // A dialog from newInstance already has its fields set, so the arguments are read only
        // when areaList is still null. The listener cast throws ClassCastException if the host
        // activity does not implement OnAreaSelectedListener.
        if (areaList == null) {
            // Recreated by the system through the empty constructor: the host screen is the listener.
            areaList = (List<AreaInfo>) getArguments().getSerializable("areaList");
            selectedPositions = (Integer[]) getArguments().getSerializable("positions");
            listener = (OnAreaSelectedListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_wheel_style, container, false);

        binding.wheelProvince.setAdapter(new ArrayWheelAdapter(toNameList(areaList)));

        if (selectedPositions != null && selectedPositions.length > 0) {
            binding.wheelProvince.setCurrentItem(selectedPositions[0]);
        } else {
            binding.wheelProvince.setCurrentItem(0);
        }

        binding.wheelProvince.addScrollingListener(new WheelScrollListener() {
            @Override
            protected void onScrollingStarted(WheelView wheel) {
                // Locks city and area while the province wheel moves; onScrollingFinished unlocks
                // them only after both have been rebuilt.
                binding.wheelCity.setScroll(false);
                binding.wheelArea.setScroll(false);
            }

            @Override
            protected void onScrollingFinished(WheelView wheel, String text) {
                // Rebuilds the city wheel from the settled province and resets it to 0. Then it
                // rebuilds the area wheel from that first city, also at 0.
                List<AreaInfo> city = areaList.get(wheel.getCurrentPosition()).getList();
                binding.wheelCity.setAdapter(new ArrayWheelAdapter(toNameList(city)));
                binding.wheelCity.setCurrentItem(0);
                List<AreaInfo> newArea = city.get(binding.wheelCity.getCurrentPosition()).getList();
                binding.wheelArea.setAdapter(new ArrayWheelAdapter(toNameList(newArea)));
                binding.wheelArea.setCurrentItem(0);

                binding.wheelCity.setScroll(true);
                binding.wheelArea.setScroll(true);
            }
        });

        // Built after the province wheel has its starting item, because the city list is read from
        // that wheel's current position. For example, positions {2, 1, 3} select province 2, list
        // that province's cities and select index 1.
        List<AreaInfo> city = areaList.get(binding.wheelProvince.getCurrentPosition()).getList();
        binding.wheelCity.setAdapter(new ArrayWheelAdapter(toNameList(city)));
        if (selectedPositions != null && selectedPositions.length > 1) {
            binding.wheelCity.setCurrentItem(selectedPositions[1]);
        } else {
            binding.wheelCity.setCurrentItem(0);
        }

        binding.wheelCity.addScrollingListener(new WheelScrollListener() {
            @Override
            protected void onScrollingStarted(WheelView wheel) {
                binding.wheelProvince.setScroll(false);
                binding.wheelArea.setScroll(false);
            }

            @Override
            protected void onScrollingFinished(WheelView wheel, String text) {
                // Finds the city through the province wheel's position, which is locked during
                // this scroll. Only the area wheel is rebuilt and reset to 0, and the province
                // choice is kept.
                AreaInfo cityInfo = areaList.get(binding.wheelProvince.getCurrentPosition()).getList().get(wheel.getCurrentPosition());
                List<AreaInfo> newArea = cityInfo.getList();
                binding.wheelArea.setAdapter(new ArrayWheelAdapter(toNameList(newArea)));
                binding.wheelArea.setCurrentItem(0);
                binding.wheelProvince.setScroll(true);
                binding.wheelArea.setScroll(true);
            }
        });

        // Reads the city wheel's position set just above, so the area list matches the restored
        // city.
        List<AreaInfo> area = city.get(binding.wheelCity.getCurrentPosition()).getList();
        binding.wheelArea.setAdapter(new ArrayWheelAdapter(toNameList(area)));
        if (selectedPositions != null && selectedPositions.length > 2) {
            binding.wheelArea.setCurrentItem(selectedPositions[2]);
        } else {
            binding.wheelArea.setCurrentItem(0);
        }
        // Changing the area affects no other wheel, so this listener only locks and unlocks the
        // other two.
        binding.wheelArea.addScrollingListener(new WheelScrollListener() {
            @Override
            protected void onScrollingStarted(WheelView wheel) {
                binding.wheelProvince.setScroll(false);
                binding.wheelCity.setScroll(false);
            }

            @Override
            protected void onScrollingFinished(WheelView wheel, String text) {
                binding.wheelProvince.setScroll(true);
                binding.wheelCity.setScroll(true);
            }
        });


        binding.btDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        binding.btDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh array, so the one passed to newInstance is left unchanged. Each AreaInfo
                // is found by walking the tree with the current positions; for example, 2, 1, 3
                // gives areaList.get(2).getList().get(1).getList().get(3).
                selectedPositions = new Integer[3];
                AreaInfo province = areaList.get(binding.wheelProvince.getCurrentPosition());
                selectedPositions[0] = binding.wheelProvince.getCurrentPosition();
                AreaInfo city = province.getList().get(binding.wheelCity.getCurrentPosition());
                selectedPositions[1] = binding.wheelCity.getCurrentPosition();
                AreaInfo area = city.getList().get(binding.wheelArea.getCurrentPosition());
                selectedPositions[2] = binding.wheelArea.getCurrentPosition();
                listener.onAreaSelected(selectedPositions, province, city, area);
                dismiss();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is not shown as a dialog, and the window setup is
        // then skipped. Otherwise the window slides in from the bottom, spans the full width and
        // is only as tall as its content.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams wlp;
            window.setWindowAnimations(R.style.BottomInAnim);

            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_color)));
            wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }
    }
}
