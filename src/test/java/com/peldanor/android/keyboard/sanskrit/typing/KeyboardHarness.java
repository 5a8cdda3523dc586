package com.peldanor.android.keyboard.sanskrit.typing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives PeldanorKeyboardService as the system does: creates it, binds a text field in an
 * activity and shows the keyboard for it. Background tasks run at once on the calling thread.
 */
public final class KeyboardHarness {

    /** The service with the system's side recorded: hide requests and key sounds. */
    public static class RecordingService extends PeldanorKeyboardService {
        public int hideRequests;
        public final List<Integer> soundEffects = new ArrayList<Integer>();

        @Override
        public void requestHideSelf(int flags) {
            hideRequests++;
            super.requestHideSelf(flags);
        }

        @Override
        public Object getSystemService(String name) {
            if (Context.AUDIO_SERVICE.equals(name)) {
                return new AudioManager(this) {
                    @Override
                    public void playSoundEffect(int effectType) {
                        soundEffects.add(effectType);
                    }
                };
            }
            return super.getSystemService(name);
        }
    }

    public final RecordingService service;
    public final EditText field;
    public final InputMethod im;

    public KeyboardHarness(int inputType) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        field = new EditText(activity);
        field.setInputType(inputType);
        activity.setContentView(field);
        field.requestFocus();
        service = Robolectric.buildService(RecordingService.class).create().get();
        im = (InputMethod) service.onCreateInputMethodInterface();
        // The window manager's part of attachToken, which Robolectric has no display area for.
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        im.bindInput(new InputBinding(field.onCreateInputConnection(new EditorInfo()), null,
                Process.myUid(), Process.myPid()));
        startInput();
    }

    /** Starts input on the field and shows the keyboard, as the system does when it takes focus. */
    public void startInput() {
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        im.startInput(connection, info);
        show();
    }

    public void show() {
        im.showSoftInputWithToken(0, null, new Binder(), null);
        idle(Duration.ZERO);
    }

    /** Hides the keyboard, as the system does when the field loses focus. */
    public void hide() {
        im.hideSoftInputWithToken(0, null, new Binder(), null);
        idle(Duration.ZERO);
    }

    public KeyboardView keyboardView() {
        return find(service.getWindow().getWindow().getDecorView(), KeyboardView.class);
    }

    public SuggestionStripView strip() {
        return service.candidateView;
    }

    /** Taps the key with this label on the keyboard shown, as KeyboardView reports it. */
    public void tap(String... labels) {
        for (String label : labels) {
            Keyboard.Key found = null;
            for (Keyboard.Key key : keyboardView().getKeyboard().getKeys()) {
                if (label.equals(String.valueOf(key.label))) {
                    found = key;
                }
            }
            if (found == null) {
                throw new AssertionError("no key " + label);
            }
            type(found.codes[0]);
        }
    }

    /** Sends key codes as KeyboardView does (press, key, release), a key each 100 ms. */
    public void type(int... codes) {
        for (int code : codes) {
            service.onPress(code);
            service.onKey(code, null);
            service.onRelease(code);
            idle(Duration.ofMillis(100));
        }
    }

    public boolean touch(int viewId) {
        return touch(strip().findViewById(viewId));
    }

    /** Puts a finger on this view through the keyboard's window, then lifts it. */
    public boolean touch(View view) {
        boolean consumed = touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        return consumed;
    }

    /**
     * Sends one touch action at the centre of the view's place in the keyboard's window, through
     * the window's decor view, so a view that is not on screen takes nothing.
     */
    public boolean touch(View view, int action) {
        idle(Duration.ZERO);
        // A frame drawn as the display would, so that scrolling views move to where time has taken them.
        View window = service.getWindow().getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        Rect target = new Rect();
        view.getGlobalVisibleRect(target);
        long now = SystemClock.uptimeMillis();
        boolean consumed = window.dispatchTouchEvent(
                MotionEvent.obtain(now, now, action, target.exactCenterX(), target.exactCenterY(), 0));
        idle(Duration.ZERO);
        return consumed;
    }

    public String text() {
        return field.getText().toString();
    }

    /** What the tracker stand-in has logged, a hit a line. */
    public static String tracked() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
