/*
 * A SeekBar that hands tick-mark drawing to a SeekBarHelper loaded with the same attributes and
 * style. It keeps the helper's tick-mark drawable in step with the bar's drawable state and state
 * jumps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.hihonor.intelligentmessage.R;

public final class HelperSeekBar extends SeekBar {
    public final SeekBarHelper helper;

    public HelperSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.seekBarStyle);
        SeekBarHelper helper = new SeekBarHelper(this);
        this.helper = helper;
        // The helper is created and stored before it reads attributes, because the draw and state
        // overrides below read it from this field.
        helper.loadFromAttributes(attrs, R.attr.seekBarStyle);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarHelper helper = this.helper;
        Drawable drawable = helper.tickMark;
        // Only a stateful tick mark is updated, and it is invalidated only when setState reports a
        // visible change.
        if (drawable != null && drawable.isStateful()) {
            View view = helper.view;
            if (drawable.setState(view.getDrawableState())) {
                view.invalidateDrawable(drawable);
            }
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = helper.tickMark;
        if (drawable != null) {
            // Skips any running state animation of the tick mark, matching what the base class
            // does for its own drawables.
            drawable.jumpToCurrentState();
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tick marks are drawn after the base drawing, so they appear on top of it.
        helper.drawTickMarks(canvas);
    }
}
