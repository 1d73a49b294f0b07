/*
 * Lists the languages a device can be set to, marks its current language, and sets the tapped
 * language on the device in the background. newInstance is the only path that supplies a device,
 * and an instance without one closes as soon as its view exists. onViewCreated picks the list of
 * codes, and LanguageAdapter renders it and reports each tap back as an Integer code.
 * onLanguageSelected then applies the change through PwSdk, and it closes the dialog and notifies
 * the caller only on success.
 */
package dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ThrottleClickListener;
import app.lookup.LanguageLookup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.ThemedDialogViewSetting;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemOneSelect;
import com.pw.app.ipcpro.widget.DrawableDividerItemDecoration;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.constant.setting.ConstantSupportLang;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModLanguage;
import com.un.componentax.dialog.WideDialogFragment;
import logging.Logger;
import resources.ResourceHelper;

import java.util.List;

public class LanguageSelectDialog extends WideDialogFragment {

    PwModLanguage language;
    PwDevice device;
    int deviceId;
    ICallbackP1 callback;
    LanguageDialogViews views;

    /**
     * Used when the system recreates the dialog. The device and callback are not kept across
     * recreation, so such an instance closes itself once its view is created.
     */
    public LanguageSelectDialog() {
    }

    private LanguageSelectDialog(PwDevice device, PwModLanguage currentLanguage, ICallbackP1 removeCallback) {
        this.device = device;
        // The id is copied out so the background job in onLanguageSelected works from a plain int.
        this.deviceId = device.getDeviceId();
        this.language = currentLanguage;
        this.callback = removeCallback;
    }

    public static LanguageSelectDialog newInstance(PwDevice device, PwModLanguage currentLanguage, ICallbackP1 removeCallback) {
        return new LanguageSelectDialog(device, currentLanguage, removeCallback);
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_dev_broadcast_lang_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new ThemedDialogViewSetting());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Dropping the holder on dismiss stops this fragment from keeping references to its views
        // afterwards.
        this.views = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This guards the recreated case described at the no-argument constructor; nothing below
        // runs, so views stays null.
        if (device == null) {
            dismissAllowingStateLoss();
            return;
        }
        views = new LanguageDialogViews(view);
        views.closeButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        List<Integer> availableLangs;
        // The list is chosen in this order. The only_english_language flag wins outright.
        // Otherwise, brand series "3", "4", "5" or "6" for the device's MAC selects
        // getSupport8LangList, even for a low-power device. Any other series selects
        // getSupport2LangList for a low-power device and getSupport8LangList otherwise. For
        // example, series "7" on a low-power device gets getSupport2LangList.
        if (ResourceHelper.getBoolean2(mFragmentActivity,R.bool.only_english_language)){
            availableLangs = ConstantSupportLang.getSupportOnlyEnLangList();
        } else {
            String mac = device == null ? null : device.getMac();
            String brandSeries = MkvHelper.getBusinessBrandSeries(mac);
            if(TextUtils.equals(brandSeries, "3") || TextUtils.equals(brandSeries, "5")
                    || TextUtils.equals(brandSeries, "6")|| TextUtils.equals(brandSeries, "4")) {
                availableLangs = ConstantSupportLang.getSupport8LangList();
            } else if(device.isLowPower()) {
                availableLangs = ConstantSupportLang.getSupport2LangList();
            } else {
                availableLangs = ConstantSupportLang.getSupport8LangList();
            }
        }
        // The adapter reports the tapped code as an Object that holds an Integer, which is unboxed
        // here.
        LanguageAdapter adapter = new LanguageAdapter(availableLangs, language, new ICallbackP1() {
            @Override
            public void onCallback(Object o) {
                int selectLanguage = (int) o;
                onLanguageSelected(selectLanguage);
            }
        });

        QuickRecycleHelper.bindLinearLayoutV(getActivity(), views.recyclerView, adapter);
        views.recyclerView.addItemDecoration(new DrawableDividerItemDecoration(getActivity()));
    }

    void onLanguageSelected(final int languageCode) {

        // The tip is shown before the work starts, and the worker closes it on both outcomes.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("setSelectLanguage", new Runnable() {
            @Override
            public void run() {
                PwModLanguage pwModLanguage = new PwModLanguage();
                pwModLanguage.setLanguage(languageCode);
                // A fresh PwModLanguage carries only the chosen code, and the same object is
                // passed to the caller on success.
                boolean isSetSucceed = PwSdk.PwModuleDevice.setLanguage(deviceId, pwModLanguage);
                Logger.log("DialogDevBroadcastLangSelect[DevAdvanceSetting]setLanguage - result : " + isSetSucceed + " param: " + pwModLanguage);
                DialogTimedTip.getInstance().postClose();
                // On failure the dialog stays open with a toast, so the user can tap the same or
                // another entry again.
                if (isSetSucceed) {
                    dismissAllowingStateLoss();
                    ToastUtils.showToastByResId(getContext(), R.string.set_success);
                    callback.onCallback(pwModLanguage);
                } else {
                    ToastUtils.showToastByResId(getContext(), R.string.set_failed);
                }
            }
        });
    }

    static class LanguageDialogViews {

        public RecyclerView recyclerView;
        public AppCompatTextView closeButton;

        public LanguageDialogViews(View view) {
            recyclerView = view.findViewById(R.id.rv_list);
            closeButton = view.findViewById(R.id.tv_cancel);
        }
    }

    static class LanguageAdapter extends BaseQuickAdapter<Integer, VhItemOneSelect> {

        ICallbackP1 callback;
        PwModLanguage language;

        public LanguageAdapter(List<Integer> data, PwModLanguage currentLanguage,
                               ICallbackP1 selectLanguageCallback) {
            super(data);
            this.language = currentLanguage;
            callback = selectLanguageCallback;
        }

        @Override
        protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_one_select, parent, false);
            return new VhItemOneSelect(view);
        }

        @Override
        protected void convert(VhItemOneSelect holder, final Integer languageCode) {

            int langLabel = LanguageLookup.getLabelId(languageCode);
            // A code whose label id is not above zero shows an empty name.
            if (langLabel > 0) {
                holder.vName.setText(langLabel);
            } else {
                holder.vName.setText("");
            }
            // The tick appears only on the row whose code equals the current language; with no
            // current language, every row is unmarked.
            if (language == null) {
                holder.vMark.setVisibility(View.INVISIBLE);
            } else {
                if (language.getLanguage() == languageCode) {
                    holder.vMark.setVisibility(View.VISIBLE);
                } else {
                    holder.vMark.setVisibility(View.INVISIBLE);
                }
            }
            // The listener is set again on each bind because holders are recycled across rows, so
            // a click always reports that row's own code.
            holder.vAll.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    callback.onCallback(languageCode);
                }
            });
        }
    }
}
