/*
 * Four-surface player view for one device, with one player per surface. The preview mode decides
 * which channel the second player shows and which extra container is visible. bindDevice stores
 * the device and then applies the current mode. First-frame flags are kept per channel id, and
 * refreshPlayStates hides each overlay whose player's bound channel has a frame. setPreviewMode
 * reapplies the bindings and then refreshes the overlays.
 */
package app.elrotro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.viewholder.VhViewUnitAbilityUnitElroTroPlay;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.play.PlayDelegate;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import util.BooleanUtil;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class QuadPlayView extends FrameLayout implements PlayDelegate {
	
	private final Context context;

	private int deviceId;
	private PwDevice device;
	/**
	 * Mode 0, 1 or anything else, as handled in applyPreviewMode; it starts at 0.
	 */
	private int previewMode;
	private PwSdkPlayerBind playerMain;
	private PwSdkPlayerBind playerSub1;
	private PwSdkPlayerBind playerSub2;
	private PwSdkPlayerBind playerSmall;
	private VhViewUnitAbilityUnitElroTroPlay playHolder;
	/**
	 * Channel id to Boolean; a true value means a first frame has arrived on that channel.
	 */
	private final ConcurrentHashMap firstFrameFlags = new ConcurrentHashMap();
	
	public QuadPlayView(Context context) {
		this(context, null);
	}
	
	public QuadPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		previewMode = 0;
		
		playerMain = new PwSdkPlayerBind();
		playerSub1 = new PwSdkPlayerBind();
		playerSub2 = new PwSdkPlayerBind();
		playerSmall = new PwSdkPlayerBind();
		
		initViews();
	}
	
	private void applyPreviewMode(int deviceId, int previewMode) {
		// Device id 0 is the unbound default, so nothing is bound until bindDevice sets a real id.
		if (deviceId == 0) {
			return;
		}

		// The main player always shows channel 0, and the third player always shows channel 2,
		// whatever the mode.
		playerMain.bindDevice(deviceId, 0);
		playerSub2.bindDevice(deviceId, 2);
		
		// Mode 0: the second player shows channel 4 with scale type 1, and both the small and
		// third containers are hidden.
		if (previewMode == 0) {
			playerSub1.bindDevice(deviceId, 4);
			playerSub1.setScaleType(1);
			playHolder.vSurfaceParentSmall.setVisibility(View.GONE);
			playHolder.vSurfaceParent2.setVisibility(View.GONE);
		}
		else if (1 == previewMode) {
			playerSub1.bindDevice(deviceId, 1);
			playerSub1.setScaleType(0);
			playerSmall.bindDevice(deviceId, 2);
			playHolder.vSurfaceParentSmall.setVisibility(View.VISIBLE);
			playHolder.vSurfaceParent2.setVisibility(View.GONE);
		}
		else {
			playerSub1.bindDevice(deviceId, 1);
			playerSub1.setScaleType(0);
			playHolder.vSurfaceParentSmall.setVisibility(View.GONE);
			playHolder.vSurfaceParent2.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		View.inflate(context, VhViewUnitAbilityUnitElroTroPlay.LAYOUT_RES, this);
		
		playHolder = new VhViewUnitAbilityUnitElroTroPlay(this);
		playHolder.vSurface.setSurfaceTextureListener(playerMain);
		playHolder.vSurface1.setSurfaceTextureListener(playerSub1);
		playHolder.vSurface2.setSurfaceTextureListener(playerSub2);
		playHolder.vSurfaceSmall.setSurfaceTextureListener(playerSmall);
	}

	private void refreshPlayStates() {
		// Flags are looked up by each player's bound channel. When two players share a channel,
		// such as the third and small players on channel 2 in mode 1, one frame hides both
		// overlays.
		boolean b0 = isFirstFrameReady(playerMain.getBindInfo().getChannelId());
		
		if (b0) {
			playHolder.vPlayState.setVisibility(View.GONE);
		} else {
			playHolder.vPlayState.setVisibility(View.VISIBLE);
		}
		
		boolean b1 = isFirstFrameReady(playerSub1.getBindInfo().getChannelId());
		
		if (b1) {
			playHolder.vPlayState1.setVisibility(View.GONE);
		} else {
			playHolder.vPlayState1.setVisibility(View.VISIBLE);
		}
		
		boolean b2 = isFirstFrameReady(playerSub2.getBindInfo().getChannelId());
		
		if (b2) {
			playHolder.vPlayState2.setVisibility(View.GONE);
		} else {
			playHolder.vPlayState2.setVisibility(View.VISIBLE);
		}
		
		boolean b3 = isFirstFrameReady(playerSmall.getBindInfo().getChannelId());
		
		if (b3) {
			playHolder.vPlayStateSmall.setVisibility(View.GONE);
		} else {
			playHolder.vPlayStateSmall.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void bindDevice(PwDevice device) {
		Objects.requireNonNull(device);
		
		int deviceId = device.getDeviceId();
		
		synchronized (this) {
			// Flags are cleared only on a change of device id; rebinding the same device keeps
			// them.
			if (deviceId != this.deviceId) {
				this.firstFrameFlags.clear();
			}
			
			this.deviceId = deviceId;
			this.device = device;
		}
		
		applyPreviewMode(deviceId, previewMode);
	}
	
	/**
	 * A new start: all channels wait for a first frame again, every overlay shows loading.
	 */
	@Override
	public void showLoading() {
		firstFrameFlags.clear();
		IpcPlayStateView[] views = {playHolder.vPlayState, playHolder.vPlayState1, playHolder.vPlayState2, playHolder.vPlayStateSmall};
		for (IpcPlayStateView v : views) {
			if (v != null) {
				v.setVisibility(View.VISIBLE);
				v.showLoading();
			}
		}
	}
	
	public boolean isFirstFrameReady(int channelId) {
		return BooleanUtil.isTrue((Boolean) firstFrameFlags.get(channelId));
	}
	
	public int getPreviewMode() {
		return previewMode;
	}

	@Override
	public void onFirstVideoFrame(int featureId, int channelId) {
		// Neither the device id nor whether any player uses this channel is checked here; every
		// overlay is re-evaluated.
		firstFrameFlags.put(channelId, true);
		
		refreshPlayStates();
	}
	
	public void setPreviewMode(int previewMode) {
		// Setting the current mode again does nothing, so no bindings or overlays are touched.
		if (previewMode == this.previewMode) {
			return;
		}
		
		this.previewMode = previewMode;
		
		applyPreviewMode(this.deviceId, this.previewMode);
		
		// Overlays are refreshed after rebinding, because the second player's channel may have
		// moved, for example from 4 to 1, and its overlay must follow that channel's flag.
		refreshPlayStates();
	}

}
