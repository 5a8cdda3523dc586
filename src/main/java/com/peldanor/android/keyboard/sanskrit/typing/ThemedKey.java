/*
 * A keyboard key that reports drawable states from its on, sticky and pressed flags, so a key
 * background can be drawn differently when the key is latched, latchable or held. LanguageKeyboard
 * creates every key as this type, and the keyboard view asks each key for its state when it draws
 * it.
 */
package com.peldanor.android.keyboard.sanskrit.typing;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

/**
 * Use an instance of ThemedKey to add drawable states other than
 * KEY_STATE_NORMAL.
 */
class ThemedKey extends Keyboard.Key
{

    public ThemedKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
        super(res, parent, x, y, parser);
    }

    /**
     * on takes precedence over sticky: a key that is on reports checkable and checked, with
     * pressed added while it is held. A sticky key that is not on reports checkable, and any other
     * key reports pressed or nothing. For example, a sticky shift key that is on and held gets
     * pressedCheckedStateSet.
     */
    @Override
    public int[] getCurrentDrawableState() {
        int[] states = emptyStateSet;
        if (on) {
            if (pressed) {
                states = pressedCheckedStateSet;
            } else {
                states = checkedStateSet;
            }
        } else if (sticky) {
            if (pressed) {
                states = pressedCheckableStateSet;
            } else {
                states = checkableStateSet;
            }
        } else if (pressed) {
            states = pressedStateSet;
        }
        return states;
    }

    private static final int[] checkedStateSet = { android.R.attr.state_checkable, android.R.attr.state_checked };

    private static final int[] pressedCheckedStateSet = { android.R.attr.state_pressed, android.R.attr.state_checkable,
            android.R.attr.state_checked };

    private static final int[] checkableStateSet = { android.R.attr.state_checkable };

    private static final int[] pressedCheckableStateSet = { android.R.attr.state_pressed,
            android.R.attr.state_checkable };

    private static final int[] singleStateSet = { android.R.attr.state_single };

    private static final int[] pressedSingleStateSet = { android.R.attr.state_pressed, android.R.attr.state_single };

    private static final int[] emptyStateSet = new int[0];

    private static final int[] pressedStateSet = { android.R.attr.state_pressed };
}
