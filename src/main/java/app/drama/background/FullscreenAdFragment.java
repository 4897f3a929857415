/*
 * Hosts a full-screen native ad and drives its lifecycle. onViewCreated binds the container, the
 * loading view and the scene id from the arguments. The first onResume that runs while not closed
 * creates the presenter and posts a TaskDispatcher job. That job, after 500 ms, shows the loading
 * view if the ad is still not ready. onDestroy releases the presenter.
 */
package app.drama.background;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adclick.AdCallbackRouter;
import ads3.AdsManager;
import ads3.NativePresenter;
import app.core3.AppLogger;
import app.base.fragment.HostFragment;
import app.util.DeviceUtils;

import you.drama.shorts.R;

public class FullscreenAdFragment extends HostFragment {
	public static final AppLogger log = new AppLogger(FullscreenAdFragment.class.getSimpleName());
	public NativePresenter ad;
	public ViewGroup adContainer;
	public String sceneId;
	public View loadingView;
	public boolean pendingReload = false;
	/**
	 * Checked on pause and resume. Nothing in this class sets it, so it stays false unless other
	 * code changes it.
	 */
	public boolean closed = false;
	/**
	 * Set after the first request and never cleared here, so each fragment instance creates at
	 * most one presenter.
	 */
	public boolean adRequested = false;
	/** Set once the native ad has shown. */
	public boolean shown;

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return layoutInflater.inflate(R.layout.fragment_drarma_fullscreen_native, viewGroup, false);
	}

	@Override
	public final void onDestroy() {
		// Releases the presenter and drops the reference, so a later lifecycle call cannot reuse a
		// destroyed ad.
		NativePresenter nativePresenter = this.ad;
		if (nativePresenter != null) {
			nativePresenter.destroy();
			this.ad = null;
		}
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (!this.closed) {
			// Marks that a reload is due after leaving the screen. onResume clears it only in the
			// branch that actually requests an ad.
			this.pendingReload = true;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (!this.closed && !this.adRequested) {
			log.debug("loadAndShowAd");
			this.pendingReload = false;
			this.ad = AdsManager.getInstance().createNativeFullScreenPresenter(new AdCallbackRouter(this, 16));
			// TaskDispatcher case 0 checks readiness after half a second. An ad that loads within
			// that time never shows the spinner.
			new Handler().postDelayed(new TaskDispatcher(this, 0), 500L);
			this.adRequested = true;
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle arguments = this.getArguments();
		if (arguments == null) {
			return;
		}
		this.adContainer = (ViewGroup) view.findViewById(R.id.ll_ad_container);
		this.loadingView = view.findViewById(R.id.loading_view);
		DeviceUtils.applyInsetsPadding(15, 647, view);
		this.sceneId = arguments.getString("scene_id");
	}
}
