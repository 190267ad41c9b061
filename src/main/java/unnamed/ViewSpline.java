/*
 * Oscillator-driven view animators: each subclass turns the KeyCycleOscillator value get(f) at
 * position f into one View property, with applyToView as the single entry point. Most write a
 * fixed property such as alpha, scale, rotation, translation or elevation. CustomMethodSpline
 * drives a setProgress(float) method, CustomVariableSpline writes a ConstraintAttribute, and
 * NoOpSpline ignores the call.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import androidx.constraintlayout.core.motion.utils.KeyCycleOscillator;
import androidx.constraintlayout.motion.utils.CustomSupport;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintAttribute;

public abstract class ViewSpline extends KeyCycleOscillator {
    public ViewSpline() {
    }

    public abstract void applyToView(View view, float f);

    /**
     * Calls setProgress directly on a MotionLayout and through reflection on any other view.
     */
    public static final class CustomMethodSpline extends ViewSpline {
        /**
         * Set once the view class lacks a public setProgress(float); after that applyToView does
         * nothing for views that are not a MotionLayout.
         */
        public boolean reflectionFailed;

        @Override
        public final void applyToView(View view, float f) {
            if (view instanceof MotionLayout) {
                ((MotionLayout) view).setProgress(get(f));
            } else {
                if (this.reflectionFailed) {
                    return;
                }
                Method method = null;
                try {
                    // The method is looked up again on every call; only a missing method is
                    // remembered.
                    method = view.getClass().getMethod("setProgress", new Class[]{Float.TYPE});
                } catch (NoSuchMethodException unused) {
                    this.reflectionFailed = true;
                }
                if (method != null) {
                    try {
                        method.invoke(view, get(f));
                    } catch (IllegalAccessException e) {
                        // Failures while invoking are logged and the value is not applied for this
                        // call.
                        Log.e("ViewOscillator", "unable to setProgress", e);
                    } catch (InvocationTargetException e2) {
                        Log.e("ViewOscillator", "unable to setProgress", e2);
                    }
                }
            }
        }
    }

    public static final class CustomVariableSpline extends ViewSpline {
        public ConstraintAttribute customAttribute;
        /**
         * Reused one-element buffer, so each call does not allocate a new array.
         */
        public final float[] values = new float[1];

        @Override
        public final void setCustom(Object custom) {
            // applyToView passes the attribute stored here to CustomSupport.
            this.customAttribute = (ConstraintAttribute) custom;
        }

        @Override
        public final void applyToView(View view, float f) {
            float[] fArr = this.values;
            fArr[0] = get(f);
            CustomSupport.setInterpolatedValue(this.customAttribute, view, fArr);
        }
    }

    public static final class TranslationZSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setTranslationZ(get(f));
        }
    }

    public static final class TranslationYSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setTranslationY(get(f));
        }
    }

    public static final class TranslationXSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setTranslationX(get(f));
        }
    }

    public static final class ScaleYSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setScaleY(get(f));
        }
    }

    public static final class ScaleXSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setScaleX(get(f));
        }
    }

    /**
     * Leaves the view unchanged for any position.
     */
    public static final class NoOpSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
        }
    }

    public static final class RotationYSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setRotationY(get(f));
        }
    }

    public static final class RotationXSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setRotationX(get(f));
        }
    }

    public static final class RotationSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setRotation(get(f));
        }
    }

    public static final class AlphaSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setAlpha(get(f));
        }
    }

    public static final class ElevationSpline extends ViewSpline {
        @Override
        public final void applyToView(View view, float f) {
            view.setElevation(get(f));
        }
    }
}
