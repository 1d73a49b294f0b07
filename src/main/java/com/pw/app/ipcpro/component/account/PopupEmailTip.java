/*
 * Shows a full-width dropdown of email suggestions that does not take focus, and reports the row
 * the user taps. The constructor builds the whole list once. A null or empty input gives a fixed
 * set of four mail domains; any other input becomes the only entry. A row tap goes from the click
 * listener set in DataAdapter.convert to the StringResultListener set in the constructor. That
 * listener dismisses the popup, then passes the string to the callback from
 * setOnSelectAccountCallback. The callback is called without a null check, so it must be set
 * before the first tap.
 */
package com.pw.app.ipcpro.component.account;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhItemOneSelectDelete;
import com.pw.app.ipcpro.widget.DrawableDividerItemDecoration;
import com.pw.rv.RecycleViewMaxHeight;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.cb.ICallbackP1;

import app.click.ThrottleClickListener;
import dimen.DisplayUtil;
import callback.StringResultListener;

import java.util.ArrayList;
import java.util.List;

public class PopupEmailTip extends PopupWindow {
    /**
     * Receives the chosen string after the popup has dismissed. Only the row listener built in the
     * constructor reads it.
     */
    private ICallbackP1<String> onSelectAccountCallback;

    public PopupEmailTip(@NonNull final FragmentActivity activity, String input) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_email_tip, null);
        setContentView(view);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Not focusable, so the field underneath keeps input focus while the list is open. Outside
        // touches still close the popup, because outside-touchable is on and a background drawable
        // is set.
        setFocusable(false);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new BitmapDrawable());

        RecycleViewMaxHeight rv = view.findViewById(R.id.viewId2131363543);
        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(activity);
        if (metrics != null) {
            // Caps the list at half the screen height, e.g. 1000 px on a 2000 px tall display. If
            // the metrics are null, no cap is set.
            int maxHeight = (int) (metrics.heightPixels * 0.5);
            rv.setMaxHeight(maxHeight);
        }
        List<String> data = new ArrayList<>();
        // A null or empty input yields the four default domains. Any other input is shown
        // unchanged as the single row.
        if (input == null || input.isEmpty()) {
            data.add("gmail.com");
            data.add("yahoo.com");
            data.add("outlook.com");
            data.add("hotmail.com");
        } else {
            data.add(input);
        }
        // The adapter receives a new copy of data, not data itself.
        ArrayList list = new ArrayList(data);
        DataAdapter adapter = new DataAdapter(list);
        // Hides the delete icon on every row, because convert reads this flag each time it binds a
        // row.
        adapter.setDeleteVisible(false);

        QuickRecycleHelper.bindLinearLayoutV(activity, rv, adapter);
        rv.addItemDecoration(new DrawableDividerItemDecoration(activity));
        // Dismisses first, then forwards the tapped string, so the popup is already closed when
        // the caller reacts.
        adapter.setOnStringResult(new StringResultListener() {
            @Override
            public void onResult(String s) {
                dismiss();
                onSelectAccountCallback.onCallback(s);
            }
        });
    }

    public void setOnSelectAccountCallback(ICallbackP1<String> onSelectAccountCallback) {
        this.onSelectAccountCallback = onSelectAccountCallback;
    }

    /**
     * Binds each string to a VhItemOneSelectDelete row: it sets the name text, a tap on the whole
     * row that reports the string through onSelect, and a delete icon whose visibility follows
     * isDeleteVisible.
     */
    static class DataAdapter extends BaseQuickAdapter<String, VhItemOneSelectDelete> {
        StringResultListener onSelect;
        /**
         * Defaults to true, so a caller that wants the icon hidden must call
         * setDeleteVisible(false) before rows bind.
         */
        private boolean isDeleteVisible = true;

        public DataAdapter(List<String> data) {
            super(data);
        }

        public void setDeleteVisible(boolean deleteVisible) {
            isDeleteVisible = deleteVisible;
        }

        public void setOnStringResult(StringResultListener sl) {
            onSelect = sl;
        }

        @Override
        protected void convert(@NonNull VhItemOneSelectDelete baseViewHolder, @NonNull String accountItem) {
            baseViewHolder.vName.setText(accountItem);
            // The listener captures accountItem, and convert sets a new listener on every bind, so
            // a recycled row always reports its current string.
            baseViewHolder.vAll.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                     onSelect.onResult(accountItem);
                }
            });
            baseViewHolder.vDelete.setOnClickListener(new ThrottleClickListener() {
                @Override
                @SuppressLint("NotifyDataSetChanged")
                public void onThrottleClick(View v) {
                    // the delete button does nothing here
                }
            });

            // Sets visibility in both branches because recycled row views may still carry the
            // other state.
            if (isDeleteVisible) {
                baseViewHolder.vDelete.setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.vDelete.setVisibility(View.GONE);
            }
        }


        @NonNull
        @Override
        protected VhItemOneSelectDelete onCreateDefViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Inflates against the parent without attaching, so the RecyclerView adds the row and
            // lays it out itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_one_select_delete, viewGroup, false);
            return new VhItemOneSelectDelete(view);
        }
    }
}
