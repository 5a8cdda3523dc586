package com.peldanor.android.keyboard.sanskrit.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Holds its target weakly, so a message still queued cannot keep that target from being collected;
 * getReference returns null once it has been.
 */
public class WeakHandler<T> extends Handler {
        private final WeakReference<T> reference;

        public WeakHandler(T reference) {
            // Uses the calling thread's looper; on a thread without one, myLooper is null.
            this(reference, Looper.myLooper());
        }

        public WeakHandler(T reference, Looper looper) {
            super(looper);
            this.reference = new WeakReference<T>(reference);
        }

        public T getReference() {
            return reference.get();
        }
    }
