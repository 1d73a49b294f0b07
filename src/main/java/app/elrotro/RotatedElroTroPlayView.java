/*
 * Single-surface player view that shows channel 0 turned by 90 degrees. Slot 0's player gets a
 * rotation of 90 at layout time, and bindDevice also asks the media module to rotate the device's
 * stream by 90 after the base class has bound the slot.
 */
package app.elrotro;

import android.content.Context;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhAbilityElroTroPlay;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;

/**
 * 球机播放视图（旋转 90°）
 */
public class RotatedElroTroPlayView extends MultiSurfacePlayView {
	VhAbilityElroTroPlay playHolder;
	
	public RotatedElroTroPlayView(Context context) {
		super(context);
	}

	@Override
	protected void initLayout(Context context) {
		View.inflate(context, R.layout.ability_gun_ball_play_rotated, this);
		playHolder = new VhAbilityElroTroPlay(this);
		
		addSlot(0, playHolder.vSurfaceParent, playHolder.vPlayState, playHolder.vSurface, 90);
	}

	@Override
	public void bindDevice(PwDevice device) {
		super.bindDevice(device);
		
		// This runs after super.bindDevice, so the slot is already bound to the device when the
		// stream rotation is set.
		PwSdk.PwModuleMedia.setStreamRotation(device.getDeviceId(), 90);
	}
}
