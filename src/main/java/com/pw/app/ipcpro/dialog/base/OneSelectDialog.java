/*
 * Single-choice list dialog for integer values. The caller supplies the values, a title resource,
 * a transformer that turns each value into display text, the current selection and a result
 * listener. onViewCreated copies the values into a new list, binds them to a vertical list capped
 * at half the screen height, and marks the row whose value equals the selection. Tapping a row
 * reports its value and closes the dialog, while cancel closes without reporting. The setters only
 * store values, so they must be called before the view is created.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogCommonList;
import com.pw.app.ipcpro.viewholder.VhItemOneSelect;
import com.pw.app.ipcpro.widget.DrawableDividerItemDecoration;
import com.pw.rv.helper.QuickRecycleHelper;
import com.un.componentax.dialog.BaseDialogFragment;
import dimen.DisplayUtil;
import callback.AdapterDataTransformer;
import callback.IntResultListener;

import java.util.ArrayList;
import java.util.List;

public class OneSelectDialog extends BaseDialogFragment {
    IntResultListener onSelect;
    int titleStrRes;
    AdapterDataTransformer adapterData;
    List<Integer> itemDatas;
    /**
     * -1 stands for no selection.
     */
    int selectInt = -1;
    private VhDialogCommonList viewHolder;

    @Override
    protected int getResId() {
        return R.layout.dialog_common_list;
    }

    public OneSelectDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new ThemedDialogViewSetting());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogCommonList(view);
        // setTitle must have been given a string resource id before the view is created.
        viewHolder.vTitle.setText(titleStrRes);
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity());
        // Caps the list at half the screen height; for example, a 2000 px screen allows at most
        // 1000 px.
        viewHolder.vList.setMaxHeight((int) (dm.heightPixels * 0.5));
        ArrayList<Integer> data = new ArrayList<>();
        // setData must have been called first; the values are copied, so later changes to the
        // caller's list do not reach the adapter.
        data.addAll(itemDatas);

        OneSelectAdapter adapter = new OneSelectAdapter(getActivity(), data);
        QuickRecycleHelper.bindLinearLayoutV(getActivity(), viewHolder.vList, adapter);

        viewHolder.vList.addItemDecoration(new DrawableDividerItemDecoration(getActivity()));
        adapter.setNameTransformer(adapterData);
        adapter.setSelectedValue(selectInt);
        adapter.setOnIntResult(new IntResultListener() {
            @Override
            public void onResult(int value) {
                if (onSelect != null) {
                    onSelect.onResult(value);
                }
                // The dialog closes after every pick, even when no listener is set.
                dismissAllowingStateLoss();
            }
        });
    }

    public OneSelectDialog setAdapterData(AdapterDataTransformer adapterData) {
        this.adapterData = adapterData;
        return this;
    }

    public OneSelectDialog setData(List<Integer> data) {
        this.itemDatas = data;
        return this;
    }

    public OneSelectDialog setOnIntResult(IntResultListener onSelect) {
        this.onSelect = onSelect;
        return this;
    }

    /**
     * Null maps to -1, the no-selection value.
     */
    public OneSelectDialog setSelectInt(Integer integer) {
        if (integer == null) {
            this.selectInt = -1;
        } else {
            this.selectInt = integer;
        }
        return this;
    }

    public OneSelectDialog setTitle(int resTitle) {
        this.titleStrRes = resTitle;
        return this;
    }

    /**
     * Renders each value as a row with a name and a check mark; a row is marked when its value
     * equals selectedValue.
     */
    private static class OneSelectAdapter extends BaseQuickAdapter<Integer, VhItemOneSelect> {
        AdapterDataTransformer nameTransformer;
        int selectedValue = -1;
        IntResultListener resultListener;
        private FragmentActivity activity;

        public OneSelectAdapter(FragmentActivity activity,List<Integer> data) {
            super(data);
            this.activity = activity;
        }

        public void setNameTransformer(AdapterDataTransformer nameTransformer) {
            this.nameTransformer = nameTransformer;
        }

        public void setSelectedValue(Integer value) {
            if (value == null) {
                this.selectedValue = -1;
            } else {
                this.selectedValue = value;
            }
        }

        public void setOnIntResult(IntResultListener resultListener) {
            this.resultListener = resultListener;
        }

        @Override
        protected void convert(VhItemOneSelect vh, Integer value) {
            // Without a transformer, the row keeps its layout's default text.
            if (nameTransformer != null) {
                vh.vName.setText(nameTransformer.transform(value.intValue()));
            }
            if (selectedValue == value.intValue()) {
                vh.vMark.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the mark's space reserved in unselected rows.
                vh.vMark.setVisibility(View.INVISIBLE);
            }
            // A new listener is set on every bind, so a recycled row reports the value it
            // currently shows.
            vh.vAll.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    if (resultListener != null) {
                        resultListener.onResult(value);
                    }
                }
            });
        }

        @Override
        protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_one_select, parent, false);
            return new VhItemOneSelect(view);
        }
    }
}
