/*
 * Base view for players that show one device's channels on several TextureViews. A subclass
 * inflates its layout inside initLayout and registers each surface with addSlot, keyed by the
 * channel id it should show. bindDevice stores the device and then binds every slot's player to
 * that device and channel. onFirstVideoFrame records per-channel first-frame flags, and those
 * flags decide whether a slot's state overlay is hidden or visible. A synchronized block on the
 * view guards device, id and slot-map updates together; the slot set and flag map are concurrent
 * collections.
 */
package app.elrotro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.play.PlayDelegate;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import util.BooleanUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 多 TextureView 播放视图
 */
public abstract class MultiSurfacePlayView extends FrameLayout implements PlayDelegate {
	
	private final Context context;

	private int deviceId;
	private PwDevice device;
	/**
	 * Slot id to PlayerSlot; the slot id doubles as the channel id given to the player.
	 */
	private ConcurrentHashMap slots;
	/**
	 * Channel id to Boolean; a true value means that channel has produced its first frame for the
	 * current device.
	 */
	private final ConcurrentHashMap firstFrameFlags;
	private CopyOnWriteArraySet slotIds;
	
	public MultiSurfacePlayView(Context context) {
		this(context, null);
	}
	
	public MultiSurfacePlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		this.slots = new ConcurrentHashMap();
		this.firstFrameFlags = new ConcurrentHashMap();
		this.slotIds = new CopyOnWriteArraySet();
		
		// Runs inside the superclass constructor, before any subclass field initializers. A field
		// that a subclass assigns here keeps its value only if it has no explicit initializer.
		initLayout(context);
	}
	
	protected abstract void initLayout(Context context);
	
	/**
	 * Registers a surface under slotId, which replaces any earlier slot with the same id. The new
	 * PlayerSlot wires its own player to the surface at once. Null views throw before anything is
	 * stored.
	 */
	protected PlayerSlot addSlot(int slotId, ViewGroup container, IpcPlayStateView playStateView, TextureView surface, int rotation) {
		Objects.requireNonNull(container);
		Objects.requireNonNull(playStateView);
		Objects.requireNonNull(surface);
		
		PlayerSlot playerSlot = new PlayerSlot(container, playStateView, surface, rotation);
		
		synchronized (this) {
			slots.put(slotId, playerSlot);
		}
		
		slotIds.add(slotId);
		
		return playerSlot;
	}
	
	@Override
	public void bindDevice(PwDevice device) {
		Objects.requireNonNull(device);
		
		int deviceId = device.getDeviceId();
		
		synchronized (this) {
			// Flags are cleared only when the device id changes, so rebinding the same device
			// keeps slots that already have frames hidden. The id starts at 0, so a first device
			// with id 0 clears nothing.
			if (deviceId != this.deviceId) {
				this.firstFrameFlags.clear();
			}
			
			this.deviceId = deviceId;
			this.device = device;
		}
		
		rebindSlots(device);
	}
	
	public boolean isFirstFrameReady(int slotId) {
		// A missing entry counts as not ready.
		return BooleanUtil.isTrue((Boolean)firstFrameFlags.get(slotId));
	}
	
	protected void rebindSlots(PwDevice device) {
		HashMap tempMap = null;
		
		synchronized (this) {
			// Copies the slots under the lock, then binds outside it, so addSlot can run during
			// the loop without disturbing it. Binding uses the stored device id.
			tempMap = new HashMap(slots);
		}
		
		bindSlots(this.deviceId, tempMap);
	}
	
	protected void bindSlots(int deviceId, HashMap slots) {
		Iterator iterator = slots.entrySet().iterator();
		
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			int slotId = (Integer) entry.getKey();
			PlayerSlot slot = (PlayerSlot) entry.getValue();
			
			updateSlot(deviceId, slotId, slot, isFirstFrameReady(slotId));
		}
	}
	
	/**
	 * Binds the slot's player to the channel equal to slotId. A ready slot hides its overlay;
	 * otherwise the overlay is shown in its failure state.
	 */
	protected void updateSlot(int deviceId, int slotId, PlayerSlot slot, boolean firstFrameReady) {
		slot.getPlayer().bindDevice(deviceId, slotId);

		if (firstFrameReady) {
			slot.playStateView.setVisibility(View.GONE);
		} else {
			slot.playStateView.setVisibility(View.VISIBLE);
			slot.playStateView.showFailure();
		}
	}
	
	public PwDevice getDevice() {
		return device;
	}
	
	public int getDeviceId() {
		return deviceId;
	}

	/**
	 * A new start: every slot waits for a first frame again and shows the loading state.
	 */
	@Override
	public void showLoading() {
		HashMap tempMap;
		synchronized (this) {
			firstFrameFlags.clear();
			// The copy lets the overlays be updated outside the lock.
			tempMap = new HashMap(slots);
		}
		for (Object value : tempMap.values()) {
			PlayerSlot slot = (PlayerSlot) value;
			slot.playStateView.setVisibility(View.VISIBLE);
			slot.playStateView.showLoading();
		}
	}

	@Override
	public void onFirstVideoFrame(int featureId, int channelId) {
		// Frames from any other device are dropped.
		if (featureId != this.deviceId) {
			return;
		}
		
		// The flag is stored even when no slot uses this channel, so a slot added later with that
		// id starts out ready.
		firstFrameFlags.put(channelId, true);
		
		PlayerSlot slot = (PlayerSlot) slots.get(channelId);
		
		if (slot != null) {
			updateSlot(featureId, channelId, slot, true);
		}
	}
	
	/**
	 * One surface, its state overlay and its own player. The player acts as the surface's texture
	 * listener and receives the rotation given to addSlot.
	 */
	protected class PlayerSlot {
		
		private ViewGroup container;
		private IpcPlayStateView playStateView;
		private TextureView surface;
		private PwSdkPlayerBind player = new PwSdkPlayerBind();
		
		public PlayerSlot(ViewGroup container, IpcPlayStateView playStateView, TextureView surface, int rotation) {
			this.container = container;
			this.playStateView = playStateView;
			this.surface = surface;
			
			surface.setSurfaceTextureListener(this.player);
			this.player.setRotation(rotation);
		}
		
		public PwSdkPlayerBind getPlayer() {
			return player;
		}
	}
}
