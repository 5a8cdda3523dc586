package com.peldanor.android.keyboard.sanskrit.typing;

import android.inputmethodservice.KeyboardView;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives PeldanorKeyboardService as the system does: creates it, binds a text field and shows the
 * keyboard for it.
 */
public final class KeyboardHarness {

    public final PeldanorKeyboardService service;
    public final EditText field;

    public KeyboardHarness(int inputType) {
        service = Robolectric.buildService(PeldanorKeyboardService.class).create().get();
        field = new EditText(RuntimeEnvironment.getApplication());
        field.setInputType(inputType);
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        InputMethod im = (InputMethod) service.onCreateInputMethodInterface();
        // The window manager's part of attachToken, which Robolectric has no display area for.
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        im.bindInput(new InputBinding(connection, null, Process.myUid(), Process.myPid()));
        im.startInput(connection, info);
        service.onStartInputView(info, false);
    }

    public KeyboardView keyboardView() {
        return find(service.getWindow().getWindow().getDecorView(), KeyboardView.class);
    }

    public SuggestionStripView strip() {
        return service.candidateView;
    }

    /** Types each key as KeyboardView reports a tap: press, then key. */
    public void type(int... codes) {
        for (int code : codes) {
            service.onPress(code);
            service.onKey(code, null);
            service.onRelease(code);
        }
    }

    public String text() {
        return field.getText().toString();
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
