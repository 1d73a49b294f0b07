/*
 * Holds the views of the dialog_rename layout, each found once by ID in the constructor, so dialog
 * code can read and update them through public fields without further lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.rv.RecycleViewMaxHeight;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDialogRename {

    public static int LAYOUT_RES = R.layout.dialog_rename;

    public AppCompatTextView vPrompt;
    public EditTextNoWatch vNewName;
    public AppCompatTextView vPromptError;
    public AppCompatTextView vRecommendName;
    public RecycleViewMaxHeight vRecyclerView;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogRename(View view) {
        vPrompt = view.findViewById(R.id.v_prompt);
        // vNewName and vRecyclerView use the EditTextNoWatch and RecycleViewMaxHeight types, so
        // the layout must declare those classes or subclasses for the casts to succeed.
        vNewName = view.findViewById(R.id.v_new_name);
        vPromptError = view.findViewById(R.id.v_prompt_error);
        vRecommendName = view.findViewById(R.id.v_recommend_name);
        vRecyclerView = view.findViewById(R.id.v_recycler_view);
        vCancel = view.findViewById(R.id.v_cancel);
        vConfirm = view.findViewById(R.id.v_confirm);
    }

}
