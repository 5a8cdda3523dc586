package com.peldanor.android.keyboard.sanskrit;

import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldanor.android.keyboard.sanskrit.tutorial.KeyboardSetupActivity;
import com.peldanor.android.keyboard.sanskrit.typing.KeyboardHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part under Robolectric. The application comes up as the manifest
 * declares, the launcher activity starts, and the keyboard shows for a text field; what each
 * shows is printed. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        KeyboardSetupActivity wizard = Robolectric.buildActivity(KeyboardSetupActivity.class).setup().get();
        System.out.println("== " + wizard.getTitle() + ": setup wizard");
        printVisible(wizard.getWindow().getDecorView(), "");

        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        System.out.println("== keyboard");
        int rowY = -1;
        for (Keyboard.Key key : keyboard.keyboardView().getKeyboard().getKeys()) {
            System.out.print((key.y != rowY ? "\n" : " ") + "[" + key.label + "]");
            rowY = key.y;
        }
        System.out.println("\n== strip, as the keyboard's window shows it");
        printVisible(keyboard.service.getWindow().getWindow().getDecorView(), "");
    }

    private static void printVisible(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printVisible(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
