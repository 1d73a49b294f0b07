/*
 * Supplies a guide-view overlay for the audio button: getView inflates the layout and makes its
 * dismiss view close the Guide given through setGuide. The anchor, fit-position and offset getters
 * tell the guide library where to place the view. setGuide must run before the dismiss view is
 * tapped, because the click handler calls dismiss on the guide field directly.
 */
package com.pw.app.ipcpro.component.guide;

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;

public class GuideAudioBtnInBind implements Component {

    Guide guide;


    @Override
    public View getView(LayoutInflater inflater) {

        // The layout is inflated with no parent, so the returned root has no container until the
        // guide library attaches it.
        ConstraintLayout outerLayout = (ConstraintLayout) inflater.inflate(R.layout.layoutGuideAudioBtn, null);
        final AppCompatTextView vub = outerLayout.findViewById(R.id.viewGuideDismiss);
        vub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             guide.dismiss();
            }
        });
        return outerLayout;
    }

    public void setGuide(Guide guide) {
        this. guide=guide;

    }

    //anchor anchor
    @Override
    public int getAnchor() {
        return 4;
    }

    //fit
    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Only the vertical offset is non-zero; the view keeps the horizontal position that the
        // anchor and fit position give it.
        return 10;
    }
}
