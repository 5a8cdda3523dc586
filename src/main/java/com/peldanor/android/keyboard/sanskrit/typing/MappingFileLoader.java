package com.peldanor.android.keyboard.sanskrit.typing;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.peldanor.android.keyboard.sanskrit.dao.SuggestionRepository;
import com.peldanor.android.keyboard.sanskrit.dao.entity.EngSuggestionItem;
import com.peldanor.android.keyboard.sanskrit.dao.entity.LangSuggestionItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * AsyncTask to load suggestion mapping asynchronously for a given input mode.
 * 
 */
class MappingFileLoader extends AsyncTask<String, Void, String> {

    /**
     * Provider whose mode and context decide which list is loaded and where it is stored.
     */
    final SuggestionProvider owner;
    /** Name of the file containing suggestions */
    final String fileName;

    /**
     * Class constructor.
     * 
     * @param owner Instance of SuggestionProvider.
     * @param fileName Name of the file to be loaded.
     */
    MappingFileLoader(SuggestionProvider owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    /**
     * Reads the word list into the suggestion store if the store does not
     * hold the words for the current mode yet.
     * 
     * @param params Parameters supplied while execution is started (optional).
     * @return Always null.
     */
    protected String loadMapping(String... params) {
        // The && binds tighter than ||, so this reads as (mode 0 and no language words) or (other
        // mode and no English words); the file is read only when the store for that mode is empty.
        if (owner.mode == 0
                && (!SuggestionRepository.hasLangSuggestions(owner.context))
                || (owner.mode != 0 && !SuggestionRepository
                        .hasEngSuggestions(owner.context))) {
            try {
                InputStream is = owner.context.getAssets().open(fileName);
                BufferedReader br = new BufferedReader(new InputStreamReader(is,
                        "UTF-8"));
                List<LangSuggestionItem> listLang = new ArrayList<LangSuggestionItem>();
                List<EngSuggestionItem> listEng = new ArrayList<EngSuggestionItem>();
                String line = null;
                // Each line of the file becomes one word with weight 1, including empty lines.
                while ((line = br.readLine()) != null) {
                    if (owner.mode == 0) {
                        listLang.add(new LangSuggestionItem(null, 1L, line));
                    }
                    else {
                        listEng.add(new EngSuggestionItem(null, 1L, line));
                    }
                }
                // The reader is closed only on success; an IOException thrown while reading skips
                // this close.
                br.close();
                // The whole list is saved in one call after reading, so nothing is saved if
                // reading fails part-way.
                if (owner.mode == 0) {
                    SuggestionRepository
                            .saveLangSuggestions(owner.context, listLang);
                }
                else {
                    SuggestionRepository
                            .saveEngSuggestions(owner.context, listEng);
                }
            } catch (IOException e) {
                Log.wtf("Peldanor:KeyHandler",
                        "Error reading the mapping file. " + e.getMessage(),
                        new RuntimeException("Error occurred while "
                                + "loading the mapping file."));
            } catch (JsonParseException e) {
                Log.wtf("Peldanor:KeyHandler",
                        "Error parsing the mapping file. "
                                + e.getMessage(),
                        new RuntimeException("Error occurred while "
                                + "parsing the mapping file."));
            }
        }
        return null;
    }

    @Override
    protected String doInBackground(String... params) {
        // Runs on the background thread; the params are passed through but not read.
        return loadMapping(params);
    }
}
