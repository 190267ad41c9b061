package com.hihonor.adsdk.base.widget.download;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for the Honor ad SDK's download progress button: a label over a background whose
 * progress part fills from the left. States: 0 idle, 1 waiting, 2 paused, 3 downloading or
 * installing, 4 done. Each state shows its own label, text colour and background when set.
 */
public class HnProgressButton extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_DOWNLOADING = 3;
    public static final int STATE_DONE = 4;

    private final TextView indicatingTextView;
    private final ClipDrawable progressLayer = new ClipDrawable(new ColorDrawable(0x33007DFF), Gravity.START, ClipDrawable.HORIZONTAL);
    private CharSequence idleText = "";
    private CharSequence pauseText = "";
    private CharSequence installText = "";
    private CharSequence doneText = "";
    private Integer textColor;
    private Integer installColor;
    private Integer doneColor;
    private Drawable normalBackground;
    private Drawable installBackground;
    private Drawable doneBackground;
    private int state = STATE_IDLE;
    private double progress;

    public HnProgressButton(Context context) {
        this(context, null);
    }

    public HnProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatingTextView = new TextView(context);
        indicatingTextView.setGravity(Gravity.CENTER);
        indicatingTextView.setSingleLine(true);
        addView(indicatingTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setForeground(progressLayer);
        showState();
    }

    public TextView getIndicatingTextView() {
        return indicatingTextView;
    }

    public int getState() {
        return state;
    }

    public double getProgress() {
        return progress;
    }

    public void setIdleText(CharSequence text) {
        idleText = text == null ? "" : text;
        showState();
    }

    public void setPauseText(CharSequence text) {
        pauseText = text == null ? "" : text;
        showState();
    }

    public void setInstallText(CharSequence text) {
        installText = text == null ? "" : text;
        showState();
    }

    public void setDoneText(CharSequence text) {
        doneText = text == null ? "" : text;
        showState();
    }

    public void setTextColor(int color) {
        textColor = color;
        showState();
    }

    public void setInstallColor(int color) {
        installColor = color;
        showState();
    }

    public void setDoneColor(int color) {
        doneColor = color;
        showState();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable background) {
        normalBackground = background;
        super.setBackgroundDrawable(background);
    }

    public void setInstallBackground(Drawable background) {
        installBackground = background;
        showState();
    }

    public void setDoneBackground(Drawable background) {
        doneBackground = background;
        showState();
    }

    /**
     * Back to idle with the idle label.
     */
    public void reset() {
        showIdle(idleText);
    }

    /**
     * Back to idle with the given label instead of the idle label.
     */
    public void reset(CharSequence text) {
        showIdle(text);
    }

    private void showIdle(CharSequence text) {
        state = STATE_IDLE;
        progress = 0;
        showState();
        indicatingTextView.setText(text);
    }

    public void waiting(CharSequence waitText, double progress) {
        state = STATE_WAITING;
        this.progress = clamp(progress);
        showState();
        indicatingTextView.setText(waitText);
    }

    /**
     * Shows the download percentage, e.g. 42.5 shows "42%".
     */
    public void updateProgressBy(double progress) {
        state = STATE_DOWNLOADING;
        this.progress = clamp(progress);
        showState();
    }

    public void pause(double progress) {
        state = STATE_PAUSE;
        this.progress = clamp(progress);
        showState();
    }

    public void installing() {
        state = STATE_DOWNLOADING;
        progress = 100;
        showState();
        indicatingTextView.setText(installText);
    }

    public void complete() {
        state = STATE_DONE;
        progress = 0;
        showState();
    }

    private static double clamp(double value) {
        return Math.max(0, Math.min(100, value));
    }

    private void showState() {
        if (indicatingTextView == null) {
            return;
        }
        CharSequence label;
        Integer color = textColor;
        Drawable background = normalBackground;
        switch (state) {
            case STATE_PAUSE:
                label = pauseText;
                break;
            case STATE_DOWNLOADING:
            case STATE_WAITING:
                label = String.format(Locale.ROOT, "%d%%", (int) progress);
                color = installColor != null ? installColor : textColor;
                background = installBackground != null ? installBackground : normalBackground;
                break;
            case STATE_DONE:
                label = doneText;
                color = doneColor != null ? doneColor : textColor;
                background = doneBackground != null ? doneBackground : normalBackground;
                break;
            default:
                label = idleText;
                break;
        }
        indicatingTextView.setText(label);
        if (color != null) {
            indicatingTextView.setTextColor(color);
        }
        if (background != null && getBackground() != background) {
            super.setBackgroundDrawable(background);
        }
        progressLayer.setLevel((int) (progress * 100));
    }
}
