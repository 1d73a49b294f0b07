/*
 * Holds typed references to the views of the dialog_ptz layout, so dialog code can reach each
 * widget through a public field instead of repeated lookups. The constructor is the only code, and
 * it runs findViewById against the view it is given. That view must be the inflated layout root,
 * or an ancestor of these IDs; any ID missing from its hierarchy leaves the matching field null.
 * Nothing here reassigns the fields later, so after construction they point at the same views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.PtzControllerView;
import com.pw.app.ipcpro.widget.lis.LisPressFrameLayout;
import com.pw.app.ipcpro.widget.lis.LisPressLinearLayout;

public class VhDialogPtz {

    /**
     * Layout resource id that the IDs looked up below belong to; it is static and not final, so
     * every instance shares it.
     */
    public static int LAYOUT_RES = R.layout.dialog_ptz;

    public LinearLayout llContainer;
    public AppCompatImageView vDownClose;

    public AppCompatTextView vTitle;
    public AppCompatTextView vTitle2;
    public ImageView vSelectedTip;

    public LisPressLinearLayout vSpeedLayout;
    public AppCompatImageView vSpeedIcon;
    public AppCompatTextView vSpeedText;

    public LisPressFrameLayout vMyPosition;
    public AppCompatImageView vMyPositionImage;
    public AppCompatTextView vMyPositionText;

    public FrameLayout flPtz;
    public AppCompatImageView vPtzMainEdge;
    public FrameLayout flPtzMainContext;
    public AppCompatImageView vPtzMainContext;
    public FrameLayout flPtzDirection;
    public AppCompatImageView vPtzDirectionUp;
    public AppCompatImageView vPtzDirectionDown;
    public AppCompatImageView vPtzDirectionLeft;
    public AppCompatImageView vPtzDirectionRight;
    public PtzControllerView vPtzIndicator;
    public FrameLayout flBgDirection;
    public AppCompatImageView vBgDirectionUp;
    public AppCompatImageView vBgDirectionDown;
    public AppCompatImageView vBgDirectionLeft;
    public AppCompatImageView vBgDirectionRight;

    public LisPressFrameLayout vFavoriteLocation;
    public AppCompatImageView vFavoriteLocationImage;
    public AppCompatTextView vFavoriteLocationText;

    /**
     * findViewById returns a generic type that is cast to each field's declared class at
     * assignment, so a view whose class does not match its ID throws ClassCastException here.
     */
    public VhDialogPtz(View view) {
        llContainer = view.findViewById(R.id.ll_container);
        vDownClose = view.findViewById(R.id.v_down_close);
        vTitle = view.findViewById(R.id.v_title);
        vTitle2 = view.findViewById(R.id.v_title2);
        vSelectedTip = view.findViewById(R.id.v_selected_tip);
        vSpeedLayout = view.findViewById(R.id.v_speed_layout);
        vSpeedIcon = view.findViewById(R.id.v_speed_icon);
        vSpeedText = view.findViewById(R.id.v_speed_text);
        vMyPosition = view.findViewById(R.id.v_my_position);
        vMyPositionImage = view.findViewById(R.id.v_my_position_image);
        vMyPositionText = view.findViewById(R.id.v_my_position_text);
        // flPtz and the views nested under it are each looked up from the same root rather than
        // through flPtz, so their nesting in the layout does not change how they are found.
        flPtz = view.findViewById(R.id.fl_ptz);
        vPtzMainEdge = view.findViewById(R.id.v_ptz_main_edge);
        flPtzMainContext = view.findViewById(R.id.fl_ptz_main_context);
        vPtzMainContext = view.findViewById(R.id.v_ptz_main_context);
        flPtzDirection = view.findViewById(R.id.fl_ptz_direction);
        vPtzDirectionUp = view.findViewById(R.id.v_ptz_direction_up);
        vPtzDirectionDown = view.findViewById(R.id.v_ptz_direction_down);
        vPtzDirectionLeft = view.findViewById(R.id.v_ptz_direction_left);
        vPtzDirectionRight = view.findViewById(R.id.v_ptz_direction_right);
        // vPtzIndicator is the one field typed as the app's own PtzControllerView, so the layout
        // must declare that class under v_ptz_indicator.
        vPtzIndicator = view.findViewById(R.id.v_ptz_indicator);
        flBgDirection = view.findViewById(R.id.fl_bg_direction);
        vBgDirectionUp = view.findViewById(R.id.v_bg_direction_up);
        vBgDirectionDown = view.findViewById(R.id.v_bg_direction_down);
        vBgDirectionLeft = view.findViewById(R.id.v_bg_direction_left);
        vBgDirectionRight = view.findViewById(R.id.v_bg_direction_right);
        vFavoriteLocation = view.findViewById(R.id.v_favorite_location);
        vFavoriteLocationImage = view.findViewById(R.id.v_favorite_location_image);
        vFavoriteLocationText = view.findViewById(R.id.v_favorite_location_text);
    }

}
