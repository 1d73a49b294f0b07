/*
 * Two-surface player view: it inflates the dual layout and registers its surfaces as slots 0 and
 * 1, both unrotated, so the base class binds them to channels 0 and 1 of the device.
 */
package app.elrotro;

import android.content.Context;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhAbilityElroTroPlay;

/**
 * 球机播放视图（2 Surface）
 */
public class DualSurfaceElroTroPlayView extends MultiSurfacePlayView {
	VhAbilityElroTroPlay playHolder;
	
	public DualSurfaceElroTroPlayView(Context context) {
		super(context);
	}

	@Override
	protected void initLayout(Context context) {
		View.inflate(context, R.layout.ability_gun_ball_play_dual, this);
		playHolder = new VhAbilityElroTroPlay(this);
		
		addSlot(0, playHolder.vSurfaceParent, playHolder.vPlayState, playHolder.vSurface, 0);
		addSlot(1, playHolder.vSurfaceParent1, playHolder.vPlayState1, playHolder.vSurface1, 0);
	}
}
