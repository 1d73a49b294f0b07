/*
 * Single-surface player view: it inflates the single layout and registers its one surface,
 * unrotated, as slot 0, so the base class shows channel 0 of the bound device there.
 */
package app.elrotro;

import android.content.Context;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhAbilityElroTroPlay;

/**
 * 球机播放视图（1 Surface）
 */
public class SingleSurfaceElroTroPlayView extends MultiSurfacePlayView {
	VhAbilityElroTroPlay playHolder;
	
	public SingleSurfaceElroTroPlayView(Context context) {
		super(context);
	}

	@Override
	protected void initLayout(Context context) {
		View.inflate(context, R.layout.ability_gun_ball_play_single, this);
		playHolder = new VhAbilityElroTroPlay(this);

		addSlot(0, playHolder.vSurfaceParent, playHolder.vPlayState, playHolder.vSurface, 0);
	}
}
