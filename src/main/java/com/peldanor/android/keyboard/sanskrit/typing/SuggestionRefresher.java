/*
 * A Runnable that the keyboard service posts with a delay; it calls back into refreshSuggestions.
 */
package com.peldanor.android.keyboard.sanskrit.typing;

class SuggestionRefresher implements Runnable
{
    final PeldanorKeyboardService service;

    SuggestionRefresher(PeldanorKeyboardService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.refreshSuggestions();
    }
}
