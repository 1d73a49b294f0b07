/*
 * Binds five views of dialog_uuid_example_for_4g, including an AppCompatEditText whose text this
 * class neither reads nor sets. The lookups happen once in the constructor against the given root,
 * which must be inflated from LAYOUT_RES or the fields come back null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogUuidExampleFor4g {

    public static int LAYOUT_RES = R.layout.dialog_uuid_example_for_4g;

    public LinearLayout ll_id;
    public ImageView vImageView;
    public AppCompatEditText etcontent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogUuidExampleFor4g(View v) {
        ll_id = v.findViewById(R.id.ll_id);
        vImageView = v.findViewById(R.id.image_view);
        etcontent = v.findViewById(R.id.et_content);
        vCancel = v.findViewById(R.id.cancel);
        vConfirm = v.findViewById(R.id.confirm);
    }

}
