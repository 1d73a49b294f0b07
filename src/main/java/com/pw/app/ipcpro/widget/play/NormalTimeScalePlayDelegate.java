/*
 * Connects a time-scale playback view to a PwSdkPlayerBind player and drives its loading
 * indicators. initViewHolder4 must run before the state methods, because they read viewHolder. It
 * attaches the touch handling and surface callbacks. bindDevice points the player at a device. The
 * loading and progress fields together choose whether the pie progress view, the circle animation
 * or neither is shown.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.component.device.play.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.ProgressLoadingView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;

import java.util.Objects;

import com.pw.app.ipcpro.widget.play.AppLog;

/**
 * 绑定在 {@link TimeScalePlayView} 中，用于处理视图的播放与交互的帮助类。
 */
public class NormalTimeScalePlayDelegate extends BasePlayDelegate {

	private PwDevice device;
	private int deviceId=0;
	private NormalPlayViewHolder viewHolder;
	/**
	 * One player per delegate, created with the delegate and shared with the touch listener and
	 * the surface callbacks.
	 */
	PwSdkPlayerBind player=new PwSdkPlayerBind();

	/**
	 * When true, the first frame has arrived and both indicators are hidden; showLoading sets it
	 * back to false.
	 */
	private boolean loading=false;
	private int progress=0;

	public NormalTimeScalePlayDelegate(Context context, BasePlayDelegate.EventCallback callback) {
		super(context, callback);
	}

	/**
	 * Registering the player as a SurfaceHolder callback lets it follow the surface's creation and
	 * destruction.
	 */
	private void bindSurfaceViews(ViewGroup layout, SurfaceView surface, IpcPlayStateView status) {
		final GestureHandler gestureHandler = new GestureHandler(surface);
		PlayAreaSurfaceEventTouch listener = new PlayAreaSurfaceEventTouch(context, player, 0, gestureHandler);
		surface.setOnTouchListener(listener);
		surface.getHolder().addCallback(player);
	}

	/**
	 * Cases: loading true hides both views. A progress of 0 or more shows the pie, capped at 100,
	 * so 150 displays 100. A negative progress shows the circle animation.
	 */
	private void updateLoadingState(boolean loading, int progress) {
		// 加载结束
		if (loading) {
			// 隐藏圆动画
			viewHolder.playState.setVisibility(View.GONE);
			// 隐藏饼图
			viewHolder.progressLoading.setVisibility(View.GONE);
			return;
		}
		// 加载中
		if (progress >= 0) {// 值在0~100%之间
			// 显示饼图
			viewHolder.progressLoading.setVisibility(View.VISIBLE);
			viewHolder.progressLoading.setProgress(Math.min(progress, 100));
			// 隐藏圆动画
			viewHolder.playState.setVisibility(View.GONE);
		} else {// 不关注加载状态
			// 隐藏饼图
			viewHolder.progressLoading.setVisibility(View.GONE);
			// 显示圆动画
			viewHolder.playState.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void bindDevice(PwDevice dev) {
		device = dev;
		// A null device throws here, before the player is touched.
		deviceId = dev.getDeviceId();
		AppLog.log("[NormalTimeScalePlayDelegate]bindDevice() dev = [" + deviceId + "]");
		player.bindDevice(deviceId, 0);
		player.resetZoom();
	}

	/**
	 * 使用一个 {@link NormalPlayViewHolder} 作为初始化视图的方案。
	 *
	 * @param vh ViewHolder 实例，类似 {@link NormalPlayViewHolder}
	 */
	public void initViewHolder4(NormalPlayViewHolder vh) {
		AppLog.log("[NormalTimeScalePlayDelegate]initViewHolder() vh = [" + vh + "]");
		// The log line runs before this check, so a null holder is still logged before the
		// exception.
		Objects.requireNonNull(vh, "vh must not null.");
		viewHolder = vh;
		bindSurfaceViews(vh.layout, vh.surface, vh.playState);
	}

	public void setProgress(int process) {
		this.progress = process;
		updateLoadingState(loading, progress);
	}

	public void setPlayStateVisible(boolean isVisible) {
		viewHolder.playState.setLoading(isVisible);
	}

	@Override
	public void onFirstVideoFrame(int width, int height) {
		loading=true;
		// A progress of -1 makes a later showLoading show the circle animation, unless setProgress
		// supplies a new value first.
		progress=-1;
		player.rebindDevice();
		updateLoadingState(loading, progress);
	}


	@Override
	public void showLoading() {
		loading=false;
		updateLoadingState(loading, progress);
	}

	public static class NormalPlayViewHolder extends BasePlayDelegate.PlayViewHolder {

		/**
		 * 播放区域的大框，一般是一个 FrameLayout 结构。
		 */
		public final FrameLayout layout;

		/**
		 * 最内部的 SurfaceView.
		 */
		public final SurfaceView surface;

		/**
		 * 圆动画显示控件
		 */
		public final IpcPlayStateView playState;

		/**
		 * 饼图加载显示控件
		 */
		public final ProgressLoadingView progressLoading;


		public NormalPlayViewHolder(View view, FrameLayout layout, SurfaceView surface, IpcPlayStateView playState, ProgressLoadingView progressLoading) {
			super(view);
			this.layout = layout;
			this.surface = surface;
			this.playState=playState;
			this.progressLoading=progressLoading;
		}
	}
}
