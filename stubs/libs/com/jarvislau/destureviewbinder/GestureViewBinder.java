// Stand-in for GestureViewBinder (com.jarvislau, not served here): only the members this app calls,
// written from its callers. Pinching in the group scales the view; a drag moves it.
package com.jarvislau.destureviewbinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

public class GestureViewBinder {
    private final View target;
    private final ScaleGestureDetector scale;
    private boolean fullGroup;
    private float lastX, lastY;

    @SuppressLint("ClickableViewAccessibility")
    private GestureViewBinder(Context context, ViewGroup group, View target) {
        this.target = target;
        scale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float s = Math.max(1f, Math.min(4f, target.getScaleX() * d.getScaleFactor()));
                target.setScaleX(s);
                target.setScaleY(s);
                return true;
            }
        });
        group.setOnTouchListener((v, e) -> {
            scale.onTouchEvent(e);
            if (e.getPointerCount() == 1 && !scale.isInProgress()) {
                if (e.getActionMasked() == MotionEvent.ACTION_MOVE && target.getScaleX() > 1f) {
                    target.setTranslationX(target.getTranslationX() + e.getX() - lastX);
                    target.setTranslationY(target.getTranslationY() + e.getY() - lastY);
                }
                lastX = e.getX();
                lastY = e.getY();
            }
            return true;
        });
    }

    public static GestureViewBinder bind(Context context, ViewGroup group, View target) {
        return new GestureViewBinder(context, group, target);
    }

    /** Whether the view, scaled, is to fill the group (kept for the caller; scaling starts at the fitted size). */
    public GestureViewBinder setFullGroup(boolean fullGroup) {
        this.fullGroup = fullGroup;
        return this;
    }
}
