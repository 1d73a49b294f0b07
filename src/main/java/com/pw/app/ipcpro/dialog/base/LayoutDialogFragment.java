/*
 * Builds a title-less Dialog from a layout resource id and a gravity passed through the arguments
 * bundle. setArgs, or newInstance, writes both values; onCreate reads them back; onCreateDialog
 * inflates the layout into mView and sizes the window from the gravity. Subclasses call
 * super.onCreateDialog first and then bind their own views from mView.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pw.app.ipcpro.R;

public class LayoutDialogFragment extends DialogFragment {


    public static final String ARG_LAYOUT = "arg_layout";
    public static final String ARG_GRAVITY = "arg_gravity";
    int mLayout;
    /**
     * Stays CENTER only when there is no arguments bundle; a bundle without the gravity key makes
     * onCreate set it to 0.
     */
    int mGravity = Gravity.CENTER;
    protected View mView;


    public static DialogFragment newInstance(int layout, int gravity){
        LayoutDialogFragment dialogFragment = new LayoutDialogFragment();
        dialogFragment.setArgs(layout, gravity);
        return dialogFragment;
    }

    protected void initWindow(Window window, int gravity){
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = gravity;
        // Bottom-gravity dialogs span the full width and wrap their height; any other gravity
        // wraps the width and fills the height.
        if(Gravity.BOTTOM == gravity){
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else{
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(p);
    }

    public LayoutDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            mLayout = arguments.getInt(ARG_LAYOUT, 0);
            mGravity = arguments.getInt(ARG_GRAVITY, 0);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own size attributes are not applied; the
        // window attributes set in initWindow decide the size instead.
        mView = getActivity().getLayoutInflater().inflate(mLayout, null);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去掉Dialog的Title
        dialog.setContentView(mView);
        // 直接将布局填充至Dialog，没有外层嵌套
        dialog.setCanceledOnTouchOutside(true);
        // 设置点击Dialog外部任意区域关闭Dialog
        Window window = dialog.getWindow();
        if (window != null) {
            // 先获取Window才可进行位置的设置
            initWindow(window, mGravity);
        }
        return dialog;
    }

    /**
     * Must run before the fragment is added, because setArguments is refused once the fragment's
     * state is saved. The returned bundle can take more entries.
     */
    public Bundle setArgs(int layout, int gravity) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LAYOUT, layout);
        bundle.putInt(ARG_GRAVITY, gravity);
        setArguments(bundle);
        return bundle;
    }

}
