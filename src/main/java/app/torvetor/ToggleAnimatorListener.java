/*
 * Animation listener for a ThinkToggleButton that sets the button's e and d fields around the
 * animation and then reports the new state. Mode 0 ends with d true and notifies with true, and
 * any other mode ends with d false and notifies with false.
 */
package app.torvetor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welvelix.common.ui.torvetor.ThinkToggleButton;

import app.ads.util.TaggedWrapper;

import listitem.ToggleHandler;

public final class ToggleAnimatorListener extends AnimatorListenerAdapter {
	public final ThinkToggleButton button;
	/**
	 * Only 0 is singled out; mode 1 or 5, for example, both take the default branch.
	 */
	public final int mode;

	public ToggleAnimatorListener(ThinkToggleButton button, int mode) {
		super();
		this.mode = mode;
		this.button = button;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		switch (this.mode) {
			case 0:
				ThinkToggleButton toggleButton = this.button;
				toggleButton.e = false;
				toggleButton.d = true;
				ToggleHandler listener2 = this.button.f;
				// The handler in f must be a TaggedWrapper, or this cast throws; when f is null,
				// no callback runs.
				if (listener2 != null) {
					((TaggedWrapper) listener2).onToggleChanged(toggleButton, true);
				}
				return;
			default:
				toggleButton = this.button;
				toggleButton.e = false;
				toggleButton.d = false;
				ToggleHandler toggleListener = toggleButton.f;
				if (toggleListener != null) {
					((TaggedWrapper) toggleListener).onToggleChanged(toggleButton, false);
				}
		}
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		switch (this.mode) {
			case 0:
				// Both modes set e true at the start, so the mode matters only at the end.
				this.button.e = true;
				return;
			default:
				this.button.e = true;
		}
	}
}
