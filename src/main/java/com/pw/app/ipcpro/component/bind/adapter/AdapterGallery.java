/*
 * Shows guide pictures in a ViewPager, choosing the Chinese or English set from the device
 * language. Each instantiateItem call reads the current locale, appends the matching resource ids
 * to imgRes, and inflates one page. It then loads the picture for that position through Glide with
 * rounded corners and the memory cache skipped. The View it adds and returns is the object that
 * isViewFromObject compares by identity and that destroyItem later removes.
 */
package com.pw.app.ipcpro.component.bind.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.utils.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class AdapterGallery extends PagerAdapter {
    /**
     * Resource ids of guide pictures; setImgRes appends to it and instantiateItem indexes it by
     * page position.
     */
    private List<Integer> imgRes = new ArrayList<>();

    /**
     * Converts dp to whole pixels, rounding to nearest: at density 2.0, 20 dp gives 20*2+0.5 =
     * 40.5, cast to 40; at density 2.625 it gives 52.5+0.5 = 53.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void setImgRes(Context context){
        final String language = context.getResources()
                .getConfiguration()
                .locale
                .getLanguage();

        Logger.debug("setImgRes:language : " + language);
        // Compares the language code only, so a Chinese locale of any region gets the zh set and
        // every other language gets the en set.
        if ("zh".equals(language)) {
            imgRes.add(R.mipmap.guide_zh_1);
            imgRes.add(R.mipmap.guide_zh_2);
            imgRes.add(R.mipmap.guide_zh_3);
            imgRes.add(R.mipmap.guide_zh_4);
        } else {
            imgRes.add(R.mipmap.guide_en_1);
            imgRes.add(R.mipmap.guide_en_2);
            imgRes.add(R.mipmap.guide_en_3);
            imgRes.add(R.mipmap.guide_en_4);
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if(object != null) {
            if (object instanceof View) {
                View view = (View) object;
                container.removeView(view);
            }
        }
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        Context context = container.getContext();

        setImgRes(context);

        Object[] images =imgRes.toArray();
        View view = View.inflate(context, R.layout.item_gallery, null);

        ImageView imageView = view.findViewById(R.id.iv_gallery);
        // A position at or past the list length still gets the inflated layout and is added, but
        // no picture is loaded into it.
        if (position < images.length) {
            RoundedCornersTransformation mTransformation = new RoundedCornersTransformation(
                    context,dip2px(context,20));

        ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .load(images[position % images.length])
                .skipMemoryCache(true))
                .transform(mTransformation))
                .into(imageView);
        }
        // The page must be attached here so the pager can show it; returning the same View lets
        // isViewFromObject match it.
        container.addView(view);
        return view;
    }
}
