package com.tortarel.mixblending.touchutils;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortarel.mixblending.activity.EditActivity;

/**
 * The touch listener of an editor layer: a touch selects the layer, one finger drags it and two
 * fingers scale and rotate it.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Touch positions are in the view's own frame, which moves, scales and turns with the layer.
     */
    private float downX, downY, startSpan, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The view must be a layer laid out as select expects.
                select((ViewGroup) view);
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Start values of the pinch. Later moves scale and rotate relative to these, not
                // step by step.
                float[] start = span(view, event);
                startSpan = (float) Math.hypot(start[0], start[1]);
                startAngle = (float) Math.toDegrees(Math.atan2(start[1], start[0]));
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // With two fingers, the one still down is index 1 or 0. Dragging then continues
                // from it without a jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(remaining);
                downY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float[] span = span(view, event);
                    // Fingers 20 apart that move to 40 apart double the start scale: 1 * 40 / 20 =
                    // 2.
                    float scale = startScale * (float) Math.hypot(span[0], span[1]) / startSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // The finger line turning from 0° (pointing right) to 90° (pointing down) adds
                    // 90° to the start rotation.
                    view.setRotation(startRotation + (float) Math.toDegrees(Math.atan2(span[1], span[0])) - startAngle);
                } else {
                    // The view moves with the finger, so the distance from where it went down,
                    // taken through the view's scale and rotation, is the step still to go.
                    float[] step = {event.getX() - downX, event.getY() - downY};
                    view.getMatrix().mapVectors(step);
                    // Example: a down at (10, 10) and a move to (40, 30), with no scale or
                    // rotation, adds (30, 20).
                    view.setTranslationX(view.getTranslationX() + step[0]);
                    view.setTranslationY(view.getTranslationY() + step[1]);
                }
                break;
        }
        // Every event is consumed, so the layer receives the rest of each gesture.
        return true;
    }

    /** From the first finger to the second, in the parent's frame. */
    private static float[] span(View view, MotionEvent event) {
        float[] span = {event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)};
        // mapVectors applies scale and rotation but not translation, so the result is a length and
        // direction.
        view.getMatrix().mapVectors(span);
        return span;
    }

    /** The layer's second child is the visible, edge-blurred picture, its first the unblurred copy. */
    private static void select(ViewGroup layer) {
        EditActivity.selectedImageView = (ImageView) layer.getChildAt(1);
        EditActivity.effbitmap = ((BitmapDrawable) ((ImageView) layer.getChildAt(0)).getDrawable()).getBitmap();
        // The blur level is kept as text in the content description and must parse as an int.
        EditActivity.blurBar.setProgress(Integer.parseInt(EditActivity.selectedImageView.getContentDescription().toString()));
    }
}
