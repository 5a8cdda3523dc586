package com.peldanor.android.keyboard.sanskrit.util;

class RepeatRunnable implements Runnable {
        final RepeatTouchListener touchListener;
        RepeatRunnable(RepeatTouchListener touchListener) {
            this.touchListener = touchListener;
        }

        @Override
        public void run() {
            // Posts the next repeat before clicking, so the chain continues until the touch
            // listener removes this callback.
            touchListener.handler.postDelayed(this, touchListener.repeatInterval);
            touchListener.clickListener.onClick(touchListener.pressedView);
        }
    }
