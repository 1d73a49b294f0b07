/*
 * Pager adapter that shows one album file per page and recycles detached page views instead of
 * inflating new ones. destroyItem removes a page and queues its view, and instantiateItem reuses
 * the oldest queued view, getting its holder back from the view tag. Each bind loads the image,
 * shows the play button only for item type 3, and sends play clicks to the listener set through
 * setOnItemPlay.
 */
package com.pw.app.ipcpro.component.main.appsetting.album;

import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.base.item.ModelAlbumFile;
import com.pw.app.ipcpro.viewholder.VhItemAlbumViewpager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AdapterImageVideoPager extends PagerAdapter {

    private List<ModelAlbumFile> mFiles;
    /**
     * Filled by destroyItem and drained first-in first-out by instantiateItem, so at most the
     * views of pages already removed wait here.
     */
    private LinkedList<View> mViewCache = new LinkedList<>();
    Context mContext;
    public AdapterImageVideoPager(Context context, List<ModelAlbumFile> files) {
        mContext = context;
        mFiles = files;
        // A null list is replaced with an empty one, so getCount and mFiles.get never see null.
        if (null == files) {
            mFiles = new ArrayList<ModelAlbumFile>();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mViewCache.add(view);
    }

    @Override
    public int getCount() {
        if (null == mFiles) {
            return 0;
        } else {
            return mFiles.size();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        VhItemAlbumViewpager holder;
        View view;
        // A new view is inflated only when the cache is empty; the holder is stored as the tag so
        // a recycled view gives it back without another lookup.
        if (0 == mViewCache.size()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.A, null);
            holder = new VhItemAlbumViewpager(view);
            view.setTag(holder);
        } else {
            view = mViewCache.removeFirst();
            holder = (VhItemAlbumViewpager) view.getTag();
        }

        ModelAlbumFile file = mFiles.get(position);
        // set image
        if (null != file.getImgUri()) {
            GlideImageLoader
                    .loadUri(mContext, holder.vImage, ScaleTypeConstants.FIT_CENTER, file.getImgUri());
        }

        // set symbol
        if (file.getItemType() == 3) {
            holder.vPlay.setVisibility(View.VISIBLE);
        } else {
            holder.vPlay.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled view reports the position it shows
        // now; onItemPlay is read at click time, so setting it later still works.
        holder.vPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemPlay) {
                    onItemPlay.onPlay(position);
                }
            }
        });

        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private OnItemPlay onItemPlay;

    public void setOnItemPlay(OnItemPlay onItemPlay) {
        this.onItemPlay = onItemPlay;
    }

    public interface OnItemPlay {
        void onPlay(int i);
    }
}
