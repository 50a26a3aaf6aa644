/*
 * Supplies the pages of a ViewPager showing ad images. Each page is a new SimpleDraweeView whose
 * image SimpleImageView.load fetches from the ad's URL; the view is added to the container when
 * the page is made and removed when it is destroyed. Whenever ads exist the count is
 * Integer.MAX_VALUE, so paging runs far past the list, and each position is wrapped back onto the
 * list by modulo.
 */
package com.dalrenix.community.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dalrenix.community.entity.Ads;
import com.dalrenix.community.view.SimpleImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The home page's ad carousel. It pages on without end; page position % ads.size() is the ad.
 */
public class AdsAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<Ads> mAds;

    public AdsAdapter(Context context, List<Ads> ads) {
        mContext = context;
        mAds = ads;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, so instantiateItem, which takes the position modulo the list
        // size, is never called with no ads.
        return mAds.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the page position onto the list: with 3 ads, position 7 shows ad 7 % 3 = 1.
        Ads ads = mAds.get(position % mAds.size());
        SimpleDraweeView imageView = new SimpleDraweeView(mContext);
        imageView.setContentDescription(ads.getAdsTitle());
        SimpleImageView.load(ads.getAdsImgUrl(), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
