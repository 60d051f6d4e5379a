/*
 * Supplies a ViewPager with one image page per id string and loads each image through Glide from
 * the server's image endpoint. The array passed to the constructor fixes the page count.
 * instantiateItem inflates a page, adds it to the container and returns that same View as the
 * page's key. isViewFromObject matches keys by identity, and destroyItem removes the key view from
 * the container.
 */
package com.global.motortravel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.network.ApiClient;

import java.util.Arrays;
import java.util.List;

/**
 * @description：轮播图片通用适配器
 */

public class CarouselCommonAdapter extends PagerAdapter {

    private Context context;
    private List<String> imageUrls;
    private LayoutInflater inflater;

    public CarouselCommonAdapter(Context context, String[] imageUrls) {
        this.context = context;
        // Arrays.asList wraps the caller's array without copying it, so later writes to that array
        // show up here, but the list cannot grow or shrink.
        this.imageUrls = Arrays.asList(imageUrls);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_carousel, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.ivImg);
        // The id is appended as a query value, so id "42" requests getBaseUrl() + "image?id=42".
        // The placeholder shows until the load finishes, then the image fades in over 300 ms.
        Glide.with(context).load(ApiClient.getBaseUrl() + "image?id=" + imageUrls.get(position)).placeholder(R.mipmap.bg_no_image_big).crossFade(300).into(imageView);
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as the key, so reference equality is enough
        // to pair a view with its key.
        return view == object;
    }

}
