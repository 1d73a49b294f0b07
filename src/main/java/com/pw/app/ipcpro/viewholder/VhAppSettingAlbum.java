/*
 * Holds the album page views: a title bar with back, title and an edit toggle, an empty
 * placeholder, the RecyclerView of items, and a delete bar with a check icon, a count label and a
 * delete icon. The constructor only binds these by id. The adapter, the selection state and the
 * edit mode are handled by the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhAppSettingAlbum {

    public static int LAYOUT_RES = R.layout.app_setting_album;

    public LinearLayout root;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;

    public LinearLayout vEditLl;
    public AppCompatImageView vEdit;
    public AppCompatTextView vEditText;

    public LinearLayout vEmptyPhoto;
    public RecyclerView vAlbumList;

    public LinearLayout vDelete;
    public AppCompatImageView vDeleteCheck;
    public AppCompatTextView vSelectCount;
    public AppCompatImageView vDeleteIcon;

    /**
     * this.root is the field set from the root id. The bare root is the passed view used for every
     * other lookup.
     */
    public VhAppSettingAlbum(View root) {
        this.root = root.findViewById(R.id.root);
        vBack = root.findViewById(R.id.back);

        vTitle = root.findViewById(R.id.title);

        vEditLl = root.findViewById(R.id.edit_ll);
        vEdit = root.findViewById(R.id.edit);
        vEditText = root.findViewById(R.id.edit_text);

        // vEmptyPhoto and vAlbumList are bound separately, so their visibility is independent and
        // must be kept consistent by the caller.
        vEmptyPhoto = root.findViewById(R.id.empty_photo);
        vAlbumList = root.findViewById(R.id.album_list);

        vDelete = root.findViewById(R.id.delete);
        vDeleteCheck = root.findViewById(R.id.delete_check);
        vSelectCount = root.findViewById(R.id.select_count);
        vDeleteIcon = root.findViewById(R.id.delete_icon);
    }
}
