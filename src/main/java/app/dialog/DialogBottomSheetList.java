/*
 * Builds a list dialog on a Material bottom sheet with an optional title, a message row and one
 * row per item. Setters only store values in fields and return this, so they must run before
 * create(), which reads those fields once to inflate and wire the views. show() does nothing until
 * create() has made the dialog. Tapping an item or the message first dismisses the dialog, then
 * reports the tap to the item callback or to the dismiss listener.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.sheet.DialogSheetListAdapter;
import com.pw.app.ipcpro.widget.LineItemDecoration;
import com.pw.sdk.android.util.CollectUtil;

import app.click.ThrottleClickListener;
import dimen.DisplayUtil;
import logging.Logger;
import resources.ResourceHelper;

import java.util.List;

/**
 * 底部弹出对话框
 */
public class DialogBottomSheetList {
    Context context;
    BottomSheetDialog dialog;
    List items;
    String title;
    String message;
    int titleColor;
    int messageColor;
    int itemLayout;
    int itemMode;
    boolean hideTitle;
    boolean cancelable;
    View.OnClickListener dismissListener;
    OnItemClickCallback itemClickCallback;

    /**
     * Receives the tapped row's adapter position and the element of the items list at that same
     * index, after the dialog has been dismissed.
     */
    public interface OnItemClickCallback {
        void onItemClickListener(int position, ListItem data);
    }

    /**
     * Any context that is not an Activity, null included since instanceof is false for null, is
     * only logged and leaves context unset.
     */
    public DialogBottomSheetList(final Context actContext) {
        if (!(actContext instanceof Activity)) {
            Logger.log("DialogBottomSheetList actContext is null or not Activity context");
            return;
        }
        context = actContext;
    }

    /**
     * Each call makes a new dialog from the values stored so far; setters called afterwards have
     * no effect until create() runs again.
     */
    public DialogBottomSheetList create() {
        dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sheet_list, null, false);
        dialog.setContentView(view);
        // Clears the backgrounds of the sheet container and of the view found by the Material
        // sheet id, so neither draws behind the inflated layout.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.setBackgroundResource(android.R.color.transparent);
        }
        View design_bottom_sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (design_bottom_sheet != null) {
            design_bottom_sheet.setBackgroundResource(android.R.color.transparent);
        }
        // One flag governs both back-press and outside-touch cancelling; it stays false unless
        // setCancelable(true) was called.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // 标题
        AppCompatTextView titleView = view.findViewById(R.id.title);
        if (hideTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            if (messageColor > 0) {
                titleView.setTextColor(titleColor);
            }
            if (!CollectUtil.isEmpty(title)) {
                titleView.setText(title);
            }
        }

        // 消息
        AppCompatTextView messageView = view.findViewById(R.id.message);
        if (messageColor > 0) {
            messageView.setTextColor(messageColor);
        }
        // As with the title, an empty message keeps the layout's own text instead of blanking it.
        if (!CollectUtil.isEmpty(message)) {
            messageView.setText(message);
        }

        // actionList
        RecyclerView list = view.findViewById(R.id.action_list);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Divider between rows is half a dp, converted to pixels for the current screen density.
        list.addItemDecoration(LineItemDecoration.create(context, ResourceHelper.getColor2(context, R.color.divider),
                DisplayUtil.dpToPx(context, .5f)));

        // The adapter gets the items list itself, so its positions index the same list the click
        // handler reads from.
        DialogSheetListAdapter actionListAdapter = new DialogSheetListAdapter(R.layout.item_dialog_sheet_list, items)
                .setUncheckedTextColor(itemLayout)
                .setCheckedTextColor(itemMode);
        list.setAdapter(actionListAdapter);
        actionListAdapter.notifyDataSetChanged();

        messageView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onClick(v);
                }
            }
        });
        actionListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The element is cast to ListItem, so every entry of items must be one or the cast
                // throws ClassCastException.
                dismiss();
                if (itemClickCallback != null) {
                    itemClickCallback.onItemClickListener(position, (ListItem) items.get(position));
                }
            }
        });
        return this;
    }


    /**
     * Does nothing before create() has run or when the dialog is already hidden.
     */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Keeps a reference to the caller's list, not a copy; create() passes that same list to the
     * adapter.
     */
    public DialogBottomSheetList setItems(List items) {
        this.items = items;
        return this;
    }

    public DialogBottomSheetList setItemClickCallback(OnItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
        return this;
    }

    public DialogBottomSheetList setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBottomSheetList setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
        return this;
    }


    public DialogBottomSheetList setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Window settings are applied only when the dialog goes from hidden to shown, after
     * dialog.show() has created the window; calling show() again while visible changes nothing.
     */
    public void show() {
        if (dialog == null) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                try {
                    Logger.log("DialogBottomSheetList config window background and width");
                    window.setBackgroundDrawableResource(R.color.window_background);
                    window.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams params = window.getAttributes();
                    // Width is 90% of the screen width in pixels, truncated: a 1080 px display
                    // gives 972, and a 1081 px one also gives 972 (972.9 cut down).
                    params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * .9);
                    window.setAttributes(params);
                    window.getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
                    window.getDecorView().setPadding(0, 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("DialogBottomSheetList config window background and width Exception: " + e);
                }
            }
        }
    }
}
