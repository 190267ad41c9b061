package unnamed;

import android.util.Log;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * Spline whose value at f is written to one View property; each subclass picks the property.
 */
public abstract class ViewSpline extends SplineBase {
    /**
     * Starts with no wave shape, wave string or variation, and an empty property list.
     */
    public ViewSpline() {
        this.waveShape = 0;
        this.waveString = null;
        this.variesBy = 0;
        this.waveProperties = new ArrayList<>();
    }

    public abstract void applyToView(View view, float f);

    /**
     * Drives setProgress directly on MotionLayout. On other views it looks up setProgress(float)
     * by reflection on every call.
     */
    public static final class CustomMethodSpline extends ViewSpline {
        public boolean reflectionFailed;

        @Override
        public final void applyToView(View view, float f) {
            if (view instanceof MotionLayout) {
                ((MotionLayout) view).setProgress(getValue(f));
            } else {
                if (this.reflectionFailed) {
                    return;
                }
                Method method = null;
                try {
                    method = view.getClass().getMethod("setProgress", new Class[]{Float.TYPE});
                } catch (NoSuchMethodException unused) {
                    this.reflectionFailed = true;
                }
                if (method != null) {
                    try {
                        method.invoke(view, getValue(f));
                    } catch (IllegalAccessException e) {
                        Log.e("ViewOscillator", "unable to setProgress", e);
                    } catch (InvocationTargetException e2) {
                        Log.e("ViewOscillator", "unable to setProgress", e2);
                    }
                }
            }
        }
    }

    public static final class CustomVariableSpline extends ViewSpline {
        public androidx.constraintlayout.widget.b customAttribute;
        /**
         * A single-slot buffer is reused so each call writes into the same array instead of
         * allocating.
         */
        public final float[] values = new float[1];

        @Override
        public final void setCustom(androidx.constraintlayout.widget.b custom) {
            this.customAttribute = custom;
        }

        @Override
        public final void applyToView(View view, float f) {
            float[] fArr = this.values;
            fArr[0] = getValue(f);
            KeyCycleOscillator.applyValues(this.customAttribute, view, fArr);
        }
    }

    public static final class TranslationZSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setTranslationZ(getValue(f));
        }
    }

    public static final class TranslationYSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setTranslationY(getValue(f));
        }
    }

    public static final class TranslationXSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setTranslationX(getValue(f));
        }
    }

    public static final class ScaleYSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setScaleY(getValue(f));
        }
    }

    public static final class ScaleXSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setScaleX(getValue(f));
        }
    }

    /**
     * Ignores f and changes nothing on the view.
     */
    public static final class NoOpSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
        }
    }

    public static final class RotationYSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setRotationY(getValue(f));
        }
    }

    public static final class RotationXSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setRotationX(getValue(f));
        }
    }

    public static final class RotationSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setRotation(getValue(f));
        }
    }

    public static final class AlphaSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setAlpha(getValue(f));
        }
    }

    public static final class ElevationSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setElevation(getValue(f));
        }
    }
}
