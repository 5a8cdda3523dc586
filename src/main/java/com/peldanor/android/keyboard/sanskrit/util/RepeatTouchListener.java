package com.peldanor.android.keyboard.sanskrit.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Fires the click once on press, again after initialDelay, then every repeatInterval until release
 * or cancel.
 */
public class RepeatTouchListener implements  View.OnTouchListener {
    private int initialDelay;
    final int repeatInterval;
    final View.OnClickListener clickListener;
    Handler handler = new Handler();
    View pressedView;
    private Runnable repeatRunnable = new RepeatRunnable(this);

    public RepeatTouchListener(int initialDelay, int repeatInterval, View.OnClickListener clickListener) {
        if (clickListener == null)
            throw new IllegalArgumentException("null runnable");
        if (initialDelay < 0 || repeatInterval < 0)
            throw new IllegalArgumentException("negative interval");

        this.initialDelay = initialDelay;
        this.repeatInterval = repeatInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any repeat still pending, so a second press cannot leave two repeat
                // chains running.
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, initialDelay);
                pressedView = view;
                this.pressedView.setPressed(true);
                // The first click fires at once on press, before any delay.
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeatRunnable);
                // Assumes a prior ACTION_DOWN on this listener; an UP or CANCEL without one finds
                // pressedView null.
                pressedView.setPressed(false);
                pressedView = null;
                return true;
        }

        // Other actions such as ACTION_MOVE are not consumed and do not stop the repeat.
        return false;
    }
}
