/*
 * A framework Keyboard built from an XML layout and mode id, whose keys are all created as
 * ThemedKey so that each key reports its own drawable states.
 */
package com.peldanor.android.keyboard.sanskrit.typing;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

public class LanguageKeyboard extends Keyboard
{
    public LanguageKeyboard(Context context, int xmlLayoutResId, int modeId) {
        super(context, xmlLayoutResId, modeId);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        return new ThemedKey(res, parent, x, y, parser);
    }
}
