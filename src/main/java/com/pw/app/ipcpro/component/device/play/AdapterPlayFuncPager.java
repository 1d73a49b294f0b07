/*
 * Pages the play-function grid: the outer adapter yields max(1, pagerSize) pages. Each page
 * inflates a layout holding an inner RecyclerView, and the single AdapterPlayFunc is attached to
 * it. Every page therefore shows the same full list. Data, dark mode and the privacy mask are
 * passed through to the inner adapter. Item clicks from it are forwarded to the listener set here.
 */
package com.pw.app.ipcpro.component.device.play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.base.item.ModelPlayFunc;
import com.pw.app.ipcpro.widget.NpaGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AdapterPlayFuncPager extends RecyclerView.Adapter {

    private static final String TAG = "AdapterPlayFuncPager";

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Stored without notifying the adapter, so a new size takes effect once the pager is next
     * refreshed.
     */
    private int mPagerSize = 1;
    /**
     * One instance is shared by all pages and holds the entire function list.
     */
    private final AdapterPlayFunc mAdapterPlayFunc;
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;

    private boolean mDarkMode;

    public AdapterPlayFuncPager(List<ModelPlayFunc> list) {
        mAdapterPlayFunc = new AdapterPlayFunc(R.layout.j1, list);
        // Registered once. It reads mOnItemClickListener at click time, so the listener can be set
        // or replaced later, and clicks are dropped while it is null.
        mAdapterPlayFunc.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(adapter, view, position);
                }
            }
        });
    }

    public void setPagerSize(int size) {
        mPagerSize = size;
    }

    /**
     * The position indexes the inner function list, not a page.
     */
    public void notifyPageItemChanged(int position) {
        mAdapterPlayFunc.notifyItemChanged(position);
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public List<ModelPlayFunc> getPageData() {
        return mAdapterPlayFunc.getData();
    }

    public boolean isDarkMode() {
        return mDarkMode;
    }

    @Override
    public int getItemCount() {
        // At least one page is reported, so a size of 0 or below still gives one page.
        return Math.max(1, mPagerSize);
    }

    public void replacePagerData(List<ModelPlayFunc> list) {
        // A null list is replaced by an empty one before being handed on.
        mAdapterPlayFunc.replaceData(list == null ? new ArrayList<>() : list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and inflater are taken from the first parent and reused for later pages.
        if (null == mContext) {
            mContext = parent.getContext();
        }
        if (null == mInflater) {
            mInflater = LayoutInflater.from(mContext);
        }
        View view = mInflater.inflate(R.layout.k1, parent, false);
        // The page is set to fill the pager, replacing the layout params from inflation.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BaseViewHolder instances.
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {

        RecyclerView recyclerView = holder.getView(R.id.viewId2131363848);
        int itemCount = mAdapterPlayFunc.getItemCount();
        // With 1 to 4 entries there is one column per entry; otherwise there are 5 columns. So 3
        // entries give 3 columns, while 0 or 12 entries give 5.
        int columnCount = (itemCount > 0 && itemCount < 5) ? itemCount : 5;
        // A new grid layout manager is created on each bind, so the column count follows the
        // current item count.
        recyclerView.setLayoutManager(new NpaGridLayoutManager(mContext, columnCount));
        recyclerView.setAdapter(mAdapterPlayFunc);
    }

    /**
     * Unlike setPrivacyMaskEnable, this does not rebind the inner rows.
     */
    public void setDarkMode(boolean darkMode) {
        mDarkMode = darkMode;
        mAdapterPlayFunc.setDarkMode(darkMode);
    }

    public void setPrivacyMaskEnable(boolean enable) {
        mAdapterPlayFunc.setPrivacyMaskEnable(enable);
        // Every row is rebound so that the new opacity shows at once.
        mAdapterPlayFunc.notifyDataSetChanged();
    }
}
