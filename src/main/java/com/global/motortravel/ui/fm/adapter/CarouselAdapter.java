/*
 * Supplies a ViewPager with one page per carousel entry, each showing an image fetched by its
 * cover id from the API base URL. Pages are built on demand in instantiateItem and removed in
 * destroyItem. The page View itself serves as the key object that isViewFromObject matches.
 * Tapping an image opens either a post detail screen or a special-post screen, depending on the
 * entry's type.
 */
package com.global.motortravel.ui.fm.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.model.CarouselInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.ui.forum.PostDetailActivity;
import com.global.motortravel.ui.forum.SpecialPostActivity;

import java.util.List;

public class CarouselAdapter extends PagerAdapter {
    private Context context;
    /**
     * Held by reference as passed in, not copied; getCount reads its current size, so the owner
     * must notify the pager after changing it.
     */
    private List<CarouselInfo> carousels;
    private LayoutInflater inflater;

    public CarouselAdapter(Context context, List<CarouselInfo> carousels) {
        this.context = context;
        this.carousels = carousels;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View returned by instantiateItem, so casting and removing it undoes
        // that method's addView.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return carousels.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.item_carousel, null);
        ImageView ivImg = (ImageView) view.findViewById(R.id.ivImg);
        // The image URL is the base URL followed by image?id= and the cover id, the same scheme
        // the other list adapters use.
        String img= ApiClient.getBaseUrl() + "image?id=" + carousels.get(position).getCover();
        Glide.with(context).load(img).
                placeholder(R.mipmap.bg_no_image_big).crossFade(600).into(ivImg);
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "0" opens post detail with only the post id. Type "1" passes the whole
                // CarouselInfo as an extra, so it must be a type an Intent can carry. A null or
                // any other type makes the tap do nothing.
                if(carousels.get(position).getType() != null && carousels.get(position).getType().equals("0")){
                    Intent intent=new Intent(context, PostDetailActivity.class);
                    intent.putExtra("PostId",carousels.get(position).getPostId());
                    context.startActivity(intent);
                }else if(carousels.get(position).getType() != null && carousels.get(position).getType().equals("1")){
                    Intent intent=new Intent(context, SpecialPostActivity.class);
                    intent.putExtra("SpecialInfo",carousels.get(position));
                    context.startActivity(intent);
                }
            }
        });
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated view itself as
        // the page key.
        return view == object;
    }
}
