/*
 * Binds a video list screen's four filter checkboxes, its RecyclerView, quick side bar, info
 * message and bottom control row to public fields, each found once by id under the passed view.
 * The fields are plain references: the holder attaches no listeners or adapters, so the code that
 * creates it must wire them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.quicksidebar.QuickSideBarView;
import com.un.componentax.widget.CheckBoxNoWatch;

public class VhCloudVideoListContainer {
    public static int LAYOUT_RES = R.layout.cloud_video_list_container;
    public HorizontalScrollView hsvFilter;
    public CheckBoxNoWatch cbAll;
    public CheckBoxNoWatch cbPeople;
    public CheckBoxNoWatch cbCar;
    public CheckBoxNoWatch cbAnimal;
    public RecyclerView vCloudVideoList;
    public QuickSideBarView vSideBar;
    public LinearLayout vInfoLayout;
    public AppCompatTextView vInfoText;
    public LinearLayout vControlPanel;
    public AppCompatImageView vDownload;
    public AppCompatImageView vPrev;
    public AppCompatTextView vDate;
    public AppCompatImageView vNext;
    public AppCompatImageView vTrash;

    public VhCloudVideoListContainer(View view) {
        hsvFilter = view.findViewById(R.id.hsv_filter);
        cbAll = view.findViewById(R.id.cb_all);
        cbPeople = view.findViewById(R.id.cb_people);
        cbCar = view.findViewById(R.id.cb_car);
        cbAnimal = view.findViewById(R.id.cb_animal);
        vCloudVideoList = view.findViewById(R.id.cloud_video_list);
        vSideBar = view.findViewById(R.id.side_bar);
        vInfoLayout = view.findViewById(R.id.info_layout);
        vInfoText = view.findViewById(R.id.info_text);
        vControlPanel = view.findViewById(R.id.control_panel);
        // Each lookup's generic result is cast to the field's type on assignment, and a view of
        // another class throws ClassCastException. R.id.download is an AppCompatImageView here but
        // a LinearLayout in the landscape holder, so each holder must get its own layout.
        vDownload = view.findViewById(R.id.download);
        vPrev = view.findViewById(R.id.prev);
        vDate = view.findViewById(R.id.date);
        vNext = view.findViewById(R.id.next);
        vTrash = view.findViewById(R.id.trash);
    }
}
