/*
 * Caches four views of the sharing-user-list layout: back, title, an add button and a next action,
 * each looked up once by the constructor from the root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhSharingUserList {
    public static int LAYOUT_RES = R.layout.layout_sharing_user_list;

    public LinearLayout vBack;                   // 返回
    public AppCompatTextView vBindType;          // 页面标题
    public Button button2;                       // 添加
    public AppCompatTextView vNext;              // 下一步


    /**
     * Any id not found under the given view leaves its field null rather than failing, so a caller
     * touching that field gets a NullPointerException later.
     */
    public VhSharingUserList(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        button2 = view.findViewById(R.id.button2);
        vNext = view.findViewById(R.id.vNext);

    }
}
