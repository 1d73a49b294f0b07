/*
 * Lists the supported timezone names, ticks the device's current timezone, and sets the tapped
 * timezone on the device in the background. newInstance is the only way to supply the callback,
 * and a null callback marks a system-recreated instance, which closes once its view exists. The
 * adapter reports the tapped name, which ConstantSupportTimezone turns into a number before PwSdk
 * applies it. The caller learns only of success, through a true flag.
 */
package dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.click.ThrottleClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.ThemedDialogViewSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemOneSelect;
import com.pw.app.ipcpro.widget.DrawableDividerItemDecoration;
import com.pw.rv.RecycleViewMaxHeight;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.core.model.PwModTimeZone;
import com.un.componentax.dialog.WideDialogFragment;
import dimen.DisplayUtil;
import logging.Logger;

import java.util.List;

public class TimezoneSelectDialog extends WideDialogFragment {

    PwModTimeZone timezone;
    int deviceId;
    ICallbackP1 callback;
    TimezoneDialogViews views;

    public TimezoneSelectDialog() {
    }

    private TimezoneSelectDialog(int deviceId, PwModTimeZone currentTimezone, ICallbackP1 removeCallback) {
        this.deviceId = deviceId;
        this.timezone = currentTimezone;
        this.callback = removeCallback;
    }

    public static TimezoneSelectDialog newInstance(int deviceId, PwModTimeZone currentTimezone, ICallbackP1 removeCallback) {
        return new TimezoneSelectDialog(deviceId, currentTimezone, removeCallback);
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_timezone_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new ThemedDialogViewSetting());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Releases the view holder once the dialog is dismissed.
        this.views = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (callback == null) {
            // Recreated by the system without the caller's state, so the dialog is closed.
            dismissAllowingStateLoss();
            return;
        }
        views = new TimezoneDialogViews(view);
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(getActivity().getWindowManager());
        // The list may take at most half the screen height, truncated to whole pixels; for
        // example, a 1999 px display gives 999 px.
        int maxListHeight = (int) (displayMetrics.heightPixels * 0.5);
        views.recyclerView.setMaxHeight(maxListHeight);
        views.closeButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        List<String> availableZones = ConstantSupportTimezone.getSupportTimezone();
        TimezoneAdapter adapter = new TimezoneAdapter(availableZones, timezone, new ICallbackP1() {
            @Override
            public void onCallback(Object o) {
                String timezoneName = (String) o;
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("setTimeZoneNo", new Runnable() {
                    @Override
                    public void run() {
                        // The name is converted into the number passed to the SDK here, on the
                        // worker thread, after the tip is shown.
                        boolean isSetSucceed = PwSdk.PwModuleDevice.setTimeZoneNo(deviceId, ConstantSupportTimezone.getTimezoneNumber(timezoneName));
                        Logger.log("DialogTimezoneSelectsetTimeZoneNo : " + isSetSucceed + " timezone: " + timezoneName);
                        DialogTimedTip.getInstance().postClose();
                        // Success closes the dialog and sends true rather than a timezone object;
                        // failure keeps the dialog open with a toast so the user can pick again.
                        if (isSetSucceed) {
                            dismissAllowingStateLoss();
                            callback.onCallback(true);
                        } else {
                            ToastUtils.showToastByResId(getContext(), R.string.timezone_set_failed);
                        }
                    }
                });
            }
        });

        QuickRecycleHelper.bindLinearLayoutV(getActivity(), views.recyclerView, adapter);
        views.recyclerView.addItemDecoration(new DrawableDividerItemDecoration(getActivity()));
    }

    static class TimezoneDialogViews {

        public RecycleViewMaxHeight recyclerView;
        public AppCompatTextView closeButton;

        public TimezoneDialogViews(View view) {
            recyclerView = view.findViewById(R.id.rv_list);
            closeButton = view.findViewById(R.id.tv_cancel);
        }
    }

    static class TimezoneAdapter extends BaseQuickAdapter<String, VhItemOneSelect> {

        ICallbackP1 callback;
        PwModTimeZone timezone;

        public TimezoneAdapter(List<String> data, PwModTimeZone currentTimezone,
                               ICallbackP1 selectTimezoneCallback) {
            super(data);
            this.timezone = currentTimezone;
            callback = selectTimezoneCallback;
        }

        @Override
        protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_one_select, parent, false);
            return new VhItemOneSelect(view);
        }

        @Override
        protected void convert(VhItemOneSelect holder, String item) {
            // Delegates to bindItem, which subclasses can override to change how a row is bound.
            bindItem(holder, item);
        }

        protected void bindItem(VhItemOneSelect holder, final String timezoneName) {

            holder.vName.setText(timezoneName);
            if (timezone == null) {
                holder.vMark.setVisibility(View.INVISIBLE);
            } else {
                // The list entry is the receiver of equals, so a null current name just leaves the
                // row unticked, and a null timezone object unticks every row.
                if (timezoneName.equals(timezone.getTimeName())) {
                    holder.vMark.setVisibility(View.VISIBLE);
                } else {
                    holder.vMark.setVisibility(View.INVISIBLE);
                }
            }
            // The listener is bound again on every bind because rows are recycled, and the
            // captured name is the one this row shows.
            holder.vAll.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    callback.onCallback(timezoneName);
                }
            });
        }
    }
}
