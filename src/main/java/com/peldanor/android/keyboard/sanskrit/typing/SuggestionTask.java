package com.peldanor.android.keyboard.sanskrit.typing;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Loads suggestions for the query it is given off the main thread and posts them to the strip.
 */
class SuggestionTask extends AsyncTask<String, Object, String>
{
    ArrayList<String> suggestions;

    SuggestionTask(PeldanorKeyboardService service) {
        super();
        this.service = service;
    }

    @Override
    protected String doInBackground(String... params) {
        return loadSuggestions(params);
    }

    private String loadSuggestions(String... params) {
        if ( !service.suppressSuggestions) {
            if (service.englishOn) {
                suggestions = (ArrayList<String>) service.englishSuggestions.getSuggestions(params[0]);
            } else {
                suggestions = (ArrayList<String>) service.languageSuggestions.getSuggestions(params[0]);
            }
        } else {
            suggestions = new ArrayList<String>();
        }
        return params[0];
    }

    @Override
    protected void onPostExecute(String result) {
        showSuggestions(result);
    }

    private void showSuggestions(String result) {
        super.onPostExecute(result);
        // The query is checked again, because it may have been cleared or replaced while the
        // lookup ran.
        if (service.pendingQuery.equals(result)) {
            if (suggestions.size() > 0) {
                service.candidateView.showKeyPressed(suggestions, service.committedWord, service.pendingQuery);
                service.candidateView.updateStripVisibility(true, service.pendingFlag);
            } else {
                if ( !service.emojiMode) {
                    service.candidateView.updateStripVisibility(false, service.pendingFlag);
                }
            }
        }
    }

    final PeldanorKeyboardService service;
}
