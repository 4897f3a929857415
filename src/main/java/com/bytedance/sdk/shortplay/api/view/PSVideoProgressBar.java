/*
 * A video progress bar: a bottom-aligned PSSeekBar plus a "current | total" time readout that only
 * shows while the user drags the thumb. Playback code calls setMaxSeconds and setProgressSeconds,
 * and either call makes the whole view visible, since it starts INVISIBLE. Seek bar events are
 * handled here first (the dragging flag, the time readout, the drag look) and then passed on to
 * any listener given to setSeekBarChangeListener. When a drag ends, message 1 on the main-thread
 * handler turns off the drag look one second later; a new drag cancels it, and so does detaching.
 */
package com.bytedance.sdk.shortplay.api.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.shortplay.a.p_2;

public class PSVideoProgressBar extends FrameLayout implements Handler.Callback {
    private PSSeekBar seekBar;
    private LinearLayout timeContainer;
    private TextView maxTimeText;
    private TextView currentTimeText;
    private PSSeekBar.OnSeekBarChangeListener seekBarChangeListener;
    /**
     * True from the start of a touch drag until its release; while it is set, setProgressSeconds
     * ignores playback updates so the thumb stays under the finger.
     */
    private boolean dragging;

    /**
     * Bound to the main looper with this view as its callback, so handleMessage runs on the UI
     * thread; message 1 is the only one used.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper(), this);

    public PSVideoProgressBar(Context context) {
        super(context);
        initViews();
    }

    public PSVideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PSVideoProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Stays hidden until the first setMaxSeconds or setProgressSeconds call.
        setVisibility(INVISIBLE);

        // Time view
        LayoutParams timeParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.gravity = Gravity.BOTTOM;
        timeParams.bottomMargin = p_2.a(getContext(), 120);
        timeContainer = new LinearLayout(getContext());
        timeContainer.setGravity(Gravity.CENTER);
        timeContainer.setOrientation(LinearLayout.HORIZONTAL);
        // GONE by default; only the drag callbacks below show and hide it.
        timeContainer.setVisibility(GONE);
        addView(timeContainer, timeParams);

        currentTimeText = new TextView(getContext());
        LinearLayout.LayoutParams currentTextParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both side texts have zero width and weight 1, so they split the leftover space equally
        // and the "|" divider sits in the middle; current time is right-aligned and total
        // left-aligned against it.
        currentTextParams.weight = 1;
        currentTimeText.setGravity(Gravity.RIGHT);
        currentTimeText.setTextColor(Color.WHITE);
        currentTimeText.setTextSize(22);
        timeContainer.addView(currentTimeText, currentTextParams);

        TextView centerTimeText = new TextView(getContext());
        centerTimeText.setPadding(p_2.a(getContext(), 14), 0,
                p_2.a(getContext(), 14), 0);
        centerTimeText.setText("|");
        final int breakLineColor = Color.parseColor("#99FFFFFF");
        centerTimeText.setTextColor(breakLineColor);
        centerTimeText.setTextSize(22);
        LinearLayout.LayoutParams centerTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeContainer.addView(centerTimeText, centerTextParams);

        maxTimeText = new TextView(getContext());
        maxTimeText.setGravity(Gravity.LEFT);
        maxTimeText.setTextColor(breakLineColor);
        maxTimeText.setTextSize(22);
        LinearLayout.LayoutParams maxTextParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        maxTextParams.weight = 1;
        timeContainer.addView(maxTimeText, maxTextParams);

        // SeekBar
        seekBar = new PSSeekBar(getContext());
        LayoutParams seekBarParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                p_2.a(getContext(), 40));
        seekBarParams.gravity = Gravity.BOTTOM;
        seekBarParams.leftMargin = seekBarParams.rightMargin = p_2.a(getContext(), 24);
        addView(seekBar, seekBarParams);
        seekBar.setSeekBarChangeListener(new PSSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                // Only user drags refresh the readout; progress set by setProgressSeconds passes
                // fromUser as false and leaves it alone.
                if (fromUser) {
                    updateCurrentTime(progress);
                }

                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onProgressChanged(progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(PSSeekBar bar) {
                dragging = true;
                // Cancels a reset still pending from the previous drag, which would otherwise
                // switch off the drag look in the middle of this one.
                uiHandler.removeMessages(1);
                timeContainer.setVisibility(VISIBLE);
                updateCurrentTime(bar.getProgress());
                showDragState(true);

                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStartTrackingTouch(bar);
                }
            }

            @Override
            public void onStopTrackingTouch(PSSeekBar bar) {
                dragging = false;
                timeContainer.setVisibility(GONE);
                // The drag look stays for one second after release, then handleMessage clears it
                // through message 1.
                uiHandler.sendEmptyMessageDelayed(1, 1000);

                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStopTrackingTouch(bar);
                }
            }
        });
    }

    /**
     * Called with true when a touch starts and with false from the delayed message 1.
     */
    public void showDragState(boolean dragging) {
        if (seekBar == null) {
            return;
        }
        seekBar.setDragging(dragging);
    }

    /**
     * Pads each element of the pair p_2.a returns to two digits and joins them with a colon: {5,
     * 7} gives "05:07", {12, 30} gives "12:30"; values above 99 print in full.
     */
    public void setMaxSeconds(int maxSeconds) {
        seekBar.setMax(maxSeconds);
        long[] maxTime = p_2.a(maxSeconds);
        StringBuilder builder = new StringBuilder();
        if (maxTime[0] <= 9) {
            builder.append(0);
        }
        builder.append(maxTime[0]).append(":");
        if (maxTime[1] > 9) {
            builder.append(maxTime[1]);
        } else {
            builder.append(0).append(maxTime[1]);
        }
        maxTimeText.setText(builder.toString());
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Dropped during a drag so playback ticks cannot pull the thumb away; passing false marks the
     * change as not from the user.
     */
    public void setProgressSeconds(int progress) {
        if (dragging) {
            return;
        }
        seekBar.setProgress(progress, false);
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    public void setSeekBarChangeListener(PSSeekBar.OnSeekBarChangeListener listener) {
        seekBarChangeListener = listener;
    }

    /**
     * Same two-digit formatting as setMaxSeconds, e.g. {0, 9} gives "00:09", written to the
     * current-time text.
     */
    private void updateCurrentTime(long time) {
        long[] currentTime = p_2.a(time);
        StringBuilder builder = new StringBuilder();
        if (currentTime[0] <= 9) {
            builder.append(0);
        }
        builder.append(currentTime[0]).append(":");
        if (currentTime[1] > 9) {
            builder.append(currentTime[1]);
        } else {
            builder.append(0).append(currentTime[1]);
        }
        currentTimeText.setText(builder.toString());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending message 1 so the reset cannot run after the view leaves the window.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            showDragState(false);
        }
        // Returning false lets the Handler's own handleMessage run as well, which for a plain
        // Handler does nothing.
        return false;
    }
}
