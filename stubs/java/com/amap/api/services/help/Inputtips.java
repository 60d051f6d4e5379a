// Stand-in for Inputtips (AMap search SDK): suggestions built from the typed text (the place named by it, placed from the text around the device, and its gates and car park); the list arrives later on the main thread.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.StandInWorld;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the AMap class, which asks AMap's service, this stub makes its suggestions from the
     * keyword alone and ignores the query's city. It always answers 1000, the SDK's success code,
     * even when the list is empty.
     */
    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        String keyword = query.getKeyword().trim();
        if (!keyword.isEmpty()) {
            // The place lies 0.5 to 15.5 km from the device, on a bearing taken from the text.
            int seed = StandInWorld.hash(keyword);
            double[] device = StandInWorld.devicePosition();
            double metres = 500 + seed % 15000;
            double bearing = Math.toRadians(seed % 360);
            double[] place = StandInWorld.offset(device[0], device[1], metres * Math.cos(bearing), metres * Math.sin(bearing));
            String district = StandInWorld.province() + StandInWorld.city() + StandInWorld.district();
            String[] suffixes = {"", "(东门)", "(南门)", "停车场"};
            double[][] offsets = {{0, 0}, {0, 150}, {-150, 0}, {80, -80}};
            int count = 2 + seed % 3;
            for (int i = 0; i < count; i++) {
                double[] p = StandInWorld.offset(place[0], place[1], offsets[i][0], offsets[i][1]);
                tips.add(new Tip(keyword + suffixes[i], district, StandInWorld.adCode(), new LatLonPoint(p[0], p[1])));
            }
        }
        StandInWorld.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, 1000);
                }
            }
        }, 150);
    }
}
