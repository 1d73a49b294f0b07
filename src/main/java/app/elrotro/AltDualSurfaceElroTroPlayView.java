/*
 * Two-surface player view: it inflates the dual layout and registers the main surface as slot 0
 * and the second surface as slot 4, both unrotated, so the base class binds the second player to
 * channel 4.
 */
package app.elrotro;

import android.content.Context;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhAbilityElroTroPlay;

/**
 * 球机播放视图（2 Surface）
 */
public class AltDualSurfaceElroTroPlayView extends MultiSurfacePlayView {
	VhAbilityElroTroPlay playHolder;
	
	public AltDualSurfaceElroTroPlayView(Context context) {
		super(context);
	}

	@Override
	protected void initLayout(Context context) {
		View.inflate(context, R.layout.ability_gun_ball_play_dual, this);
		playHolder = new VhAbilityElroTroPlay(this);
		
		addSlot(0, playHolder.vSurfaceParent, playHolder.vPlayState, playHolder.vSurface, 0);
		// Slot id 4 is passed straight to the player as its channel, so this surface shows channel
		// 4 rather than channel 1.
		addSlot(4, playHolder.vSurfaceParent1, playHolder.vPlayState1, playHolder.vSurface1, 0);
	}
}
