package com.peldanor.android.keyboard.sanskrit.util;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public final class InputMethodUtils {
    /**
     * True if any enabled input method belongs to this app's package, whichever of its input
     * methods that is.
     */
    public static boolean isInputMethodEnabled(Context context, InputMethodManager inputManager) {
        String packageName = context.getPackageName();
        List<InputMethodInfo> ims = inputManager.getEnabledInputMethodList();
        for (InputMethodInfo im : ims) {
            if (packageName.equals(im.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
