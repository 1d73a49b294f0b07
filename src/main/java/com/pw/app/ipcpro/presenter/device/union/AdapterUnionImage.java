/*
 * Adapts a list of image items into square thumbnails. On each bind, convert waits for a layout
 * pass with a non-zero width, sets the height to that width, and loads the item's path through the
 * Glide loader. When the path is empty it clears the bitmap. onCreateDefViewHolder inflates the
 * item layout into the custom holder.
 */
package com.pw.app.ipcpro.presenter.device.union;

import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.base.item.ModelUnionImage;
import com.pw.app.ipcpro.viewholder.VhItemUnionImage;

import java.util.List;

public class AdapterUnionImage extends BaseQuickAdapter<ModelUnionImage, VhItemUnionImage> {

    private FragmentActivity mFragmentActivity;

    public AdapterUnionImage(FragmentActivity mFragmentActivity, List<ModelUnionImage> data) {
        super(data);
        this.mFragmentActivity = mFragmentActivity;
    }

    @Override
    protected void convert(VhItemUnionImage holder, ModelUnionImage item) {
        // The width is only known after layout, so a global layout listener waits for it.
        holder.vUnionImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int width = holder.vUnionImage.getWidth();
                // A width of 0 is ignored and the listener stays registered. A first positive
                // width of 320 px gives 320 by 320 params, after which the listener removes
                // itself.
                if (width > 0) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
                    holder.vUnionImage.setLayoutParams(params);
                    holder.vUnionImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        if (!TextUtils.isEmpty(item.getPath())) {
            GlideImageLoader.loadWithDefault(mContext, holder.vUnionImage, ScaleTypeConstants.CENTER_CROP, item.getPath());
        } else {
            holder.vUnionImage.setImageBitmap(null);
        }
    }

    @Override
    protected VhItemUnionImage onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_union_image, parent, false);
        return new VhItemUnionImage(itemView);
    }
}
