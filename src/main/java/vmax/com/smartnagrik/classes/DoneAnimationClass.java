package vmax.com.smartnagrik.classes;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Sweeps the arc of a DoneView from 0 up to the given angle as the animation runs.
 */
public class DoneAnimationClass extends Animation {

    private final int newAngle;
    private final DoneView doneView;

    public DoneAnimationClass(int newAngle, DoneView doneView) {
        this.newAngle = newAngle;
        this.doneView = doneView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        doneView.setAngle(newAngle * interpolatedTime);
    }
}
