/*
 * Shows a list of cloud videos, with their date, in a two-column grid so the user can pick some
 * for download or for deletion. ctrlType picks the title, the confirm text and the confirm action
 * in onCreateDialog. The adapter tracks the selection and reports each change back to the count
 * line. Confirm passes the adapter's selected items to the IOnCtrlClick callback and closes the
 * dialog. Cancel clears the selection and closes it without calling back.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.component.device.setting.cloud.AdapterCloudVideoList;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.utils.SectionItemDecoration;
import com.pw.app.ipcpro.viewholder.VhDialogCloudVideoCtrl;

import java.util.List;
import java.util.Locale;

public class DialogCloudVideoCtrl extends LayoutDialogFragment {
    VhDialogCloudVideoCtrl vh;
    /**
     * Both confirm handlers call this without a null check, so setOnCtrlClick must run before the
     * user can tap confirm.
     */
    IOnCtrlClick mOnCtrlClick;
    /**
     * Null only for the instance the system recreates; onCreateDialog checks it before touching
     * any view.
     */
    private final FragmentActivity mFragmentActivity;
    /**
     * Values for ctrlType. With any other value neither branch in onCreateDialog runs, so the
     * title, the confirm text and the confirm listener keep their layout defaults.
     */
    public static final int CTRL_TYPE_DOWNLOAD = 0;
    public static final int CTRL_TYPE_DELETE = 1;
    private final int ctrlType;

    private AdapterCloudVideoList adapter;

    /**
     * Handed to the adapter as it is; an empty list makes the adapter show the empty-view layout.
     */
    private List<MultiItemEntity> data;
    /**
     * Passed to the adapter through setDateTime once the adapter is built.
     */
    private final long mTime;
    private String mAccount;
    private int mDeviceId;

    /**
     * Used when the system recreates the dialog. The activity and videos are not kept across
     * recreation, so such an instance closes itself once its dialog is created.
     */
    public DialogCloudVideoCtrl() {
        this(null, CTRL_TYPE_DOWNLOAD, null, 0, null, 0);
    }

    public DialogCloudVideoCtrl(FragmentActivity fragmentActivity, int ctrlType, List<MultiItemEntity> data, long time, String account, int deviceId) {
        mFragmentActivity = fragmentActivity;
        this.ctrlType = ctrlType;
        this.data = data;
        mTime = time;
        mAccount = account;
        mDeviceId = deviceId;

    }

    /**
     * Passes the content layout and bottom gravity to the base dialog through setArgs. The caller
     * still needs setOnCtrlClick before the dialog can confirm.
     */
    public static DialogCloudVideoCtrl newInstance(FragmentActivity fragmentActivity, int ctrlType, List<MultiItemEntity> data, long time, String account, int deviceId) {
        DialogCloudVideoCtrl dialogCloudVideoCtrl = new DialogCloudVideoCtrl(fragmentActivity, ctrlType, data, time, account, deviceId);
        dialogCloudVideoCtrl.setArgs(R.layout.l4, Gravity.BOTTOM);
        return dialogCloudVideoCtrl;
    }

    /**
     * Treats the first space-separated word of the string resource as a format pattern, wraps it
     * in a blue font tag, formats it with count, then joins all the words again with single
     * spaces. The count appears only if that first word holds a format specifier like %d;
     * otherwise String.format drops the extra argument.
     */
    private void setCountText(int count) {
        String selectCountText = ResourceHelper.getString(mFragmentActivity, R.string.U8);
        String[] splitStr = selectCountText.split(" ");
        // For example, a first word of %d with count 3 becomes <font color='#4d8ade'>3</font>, and
        // the rest of the words stay plain text.
        splitStr[0] = String.format(Locale.getDefault(), "<font color='#4d8ade'>" + splitStr[0] + "</font>", count);
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : splitStr) {
            stringBuilder.append(s);
            stringBuilder.append(" ");
        }
        // trim removes the space that the loop adds after the last word before the HTML is parsed.
        vh.vSelectCount.setText(Html.fromHtml(stringBuilder.toString().trim()));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A recreated instance has no activity, list or callback, and the code below uses the
        // activity, so it returns before building any view.
        if (mFragmentActivity == null) {
            // Recreated by the system without the caller's state, so the dialog is closed.
            dismissAllowingStateLoss();
            return dialog;
        }
        // Stretches the dialog window to fill the screen in both directions; the window can be
        // null, so the check comes first.
        Window window = dialog.getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        // vh must exist before setCountText and the mode setup below, which all write to its
        // views.
        vh = new VhDialogCloudVideoCtrl(mView);

        // Starts the count line at zero before the adapter reports any selection.
        setCountText(0);

        if (ctrlType == CTRL_TYPE_DOWNLOAD) {
            vh.vTitle.setText(R.string.g4);
            vh.vTextSelectInfo.setVisibility(View.VISIBLE);
            vh.vConfirm.setText(R.string.C);
            // The handler reads the adapter field at click time, so the adapter created further
            // down is already set when it runs.
            vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    List<ItemSelectedAlarmContent> selectedItem = adapter.getSelectedItem();
                    mOnCtrlClick.onCtrlClick(selectedItem);
                    // Only the download path clears the selection before closing; the delete path
                    // leaves it as it is.
                    adapter.clearSelectState();
                    dismissAllowingStateLoss();
                }
            });
        } else if (ctrlType == CTRL_TYPE_DELETE) {
            vh.vTitle.setText(R.string.w3);
            vh.vTextSelectInfo.setVisibility(View.GONE);
            vh.vConfirm.setText(R.string.n3);
            vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    List<ItemSelectedAlarmContent> selectedItem = adapter.getSelectedItem();
                    mOnCtrlClick.onCtrlClick(selectedItem);
                    dismissAllowingStateLoss();
                }
            });
        }
        // Built after the mode setup and before the listeners and the layout manager, which all
        // need it.
        adapter = new AdapterCloudVideoList(data, true, mAccount, mDeviceId);
        adapter.bindToRecyclerView(vh.vCloudVideoList);
        // Keeps the count line in step with each selection change the adapter reports.
        adapter.setOnSelectedCountChanged(new AdapterCloudVideoList.OnSelectedCountChanged() {
            @Override
            public void selectedCountChanged(int count) {
                setCountText(count);
            }
        });
        adapter.setDateTime(mTime);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Download mode passes 5 and delete mode passes -1; the adapter decides what each
                // value does to the tapped item.
                int selectType = -1;
                if (ctrlType == CTRL_TYPE_DOWNLOAD) {
                    selectType = 5;
                }
                ((AdapterCloudVideoList) adapter).changeSelectState(position, selectType);
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(mFragmentActivity.getApplicationContext(), 2);

        // The grid has two columns. Items of view type 0 or 2, and every position when the data
        // list is empty, take both columns; all other items take one, so two fit on a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (adapter.getItemViewType(position) == 0 ||
                        adapter.getItemViewType(position) == 2 ||
                        adapter.getData().size() == 0) ?
                        2 : 1;
            }
        });
        vh.vCloudVideoList.addItemDecoration(new SectionItemDecoration(0, 11.0F, 11.0F, 16.0F, 12.0F));
        vh.vCloudVideoList.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) vh.vCloudVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setEmptyView(R.layout.e6);


        // Closes without calling the callback, after clearing any selection so nothing stays
        // marked in the adapter.
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                adapter.clearSelectState();
                dismissAllowingStateLoss();
            }
        });

        return dialog;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public DialogCloudVideoCtrl setOnCtrlClick(IOnCtrlClick onCtrlClick) {
        mOnCtrlClick = onCtrlClick;
        return this;
    }

    /**
     * Receives the items selected when confirm is tapped; the list comes straight from the
     * adapter's getSelectedItem.
     */
    public interface IOnCtrlClick {
        void onCtrlClick(List<ItemSelectedAlarmContent> items);
    }
}
