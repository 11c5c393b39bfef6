// Stand-in for RWidgetHelper's RBaseHelper (com.ruffian.library.widget, JitPack only), under the
// member names the app calls: g/h set the top-left/top-right corner radius of the view's
// background.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RBaseHelper {
    private final View view;
    private final float[] radii = new float[8];

    public RBaseHelper(View view) {
        this.view = view;
    }

    /** Top-left corner radius. */
    public void g(float radius) {
        radii[0] = radii[1] = radius;
        applyRadii();
    }

    /** Top-right corner radius. */
    public void h(float radius) {
        radii[2] = radii[3] = radius;
        applyRadii();
    }

    /** Rounds the current background: a shape is kept, a plain colour becomes a shape of it. */
    private void applyRadii() {
        Drawable background = view.getBackground();
        GradientDrawable shape;
        if (background instanceof GradientDrawable) {
            shape = (GradientDrawable) background.mutate();
        } else {
            shape = new GradientDrawable();
            if (background instanceof ColorDrawable) {
                shape.setColor(((ColorDrawable) background).getColor());
            }
        }
        shape.setCornerRadii(radii.clone());
        view.setBackground(shape);
    }
}
