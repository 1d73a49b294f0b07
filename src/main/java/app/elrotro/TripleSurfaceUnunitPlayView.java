/*
 * Three-surface player view: it inflates its layout and registers the main surface as slot 0 and
 * the bottom-left and bottom-right surfaces as slots 1 and 2, all unrotated. Each slot id is the
 * channel its player shows.
 */
package app.elrotro;

import android.content.Context;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhAbilityUnunitElroTroPlay;

/**
 * 球机播放视图（3 Surface）
 */
public class TripleSurfaceUnunitPlayView extends MultiSurfacePlayView {
	VhAbilityUnunitElroTroPlay playHolder;
	
	public TripleSurfaceUnunitPlayView(Context context) {
		super(context);
	}

	@Override
	protected void initLayout(Context context) {
		View.inflate(context, R.layout.ability_ununit_gun_ball_play, this);
		playHolder = new VhAbilityUnunitElroTroPlay(this);
		
		addSlot(0, playHolder.vSurfaceParent, playHolder.vPlayState, playHolder.vSurface, 0);

		// The bottom-left surface shows channel 1 and the bottom-right surface shows channel 2.
		addSlot(1, playHolder.vBottomLeftContainer, playHolder.vPlayStateLeft, playHolder.vSurfaceLeft, 0);
		addSlot(2, playHolder.vBottomRightContainer, playHolder.vPlayStateRight, playHolder.vSurfaceRight, 0);
	}
}
