package com.peldanor.android.keyboard.sanskrit.typing;

import android.content.Context;

import com.peldanor.android.keyboard.sanskrit.dao.SuggestionRepository;
import com.peldanor.android.keyboard.sanskrit.dao.entity.EngSuggestionItem;
import com.peldanor.android.keyboard.sanskrit.dao.entity.LangSuggestionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides word suggestions from a word list bundled with the application.
 */
public class SuggestionProvider {

    /** Context used to access the assets and the suggestion store. */
    Context context;
    
    /** Suggestion mode; 0 selects the language word list. */
    int mode;

    /**
     * Class constructor.
     * 
     * @param context Instance of the context.
     * @param suggestFile Filename containing suggestions.
     * @param mode Suggestion mode; 0 selects the language word list.
     */
    public SuggestionProvider(Context context, String suggestFile, int mode) {
        this.context = context;
        this.mode = mode;
        // The load runs asynchronously, so suggestions queried right after construction may come
        // back empty until the word list has been stored.
        loadMappingAsync(suggestFile);
    }

    /**
     * Loads the supplied file using a {@link MappingFileLoader} object.
     * 
     * @param suggestFile Name of the file to be loaded.
     */
    private void loadMappingAsync(final String suggestFile) {
        MappingFileLoader task = new MappingFileLoader(this, suggestFile);
        task.execute();
    }

    /**
     * Returns up to five suggestions for the supplied prefix based on the
     * mode set for the keyboard.
     * 
     * @param prefix Prefix for which suggestions are required.
     * @return A list of word suggestions.
     */
    public List<String> getSuggestions(final String prefix) {
        List<String> list = new ArrayList<String>();
        List<EngSuggestionItem> listEng = new ArrayList<EngSuggestionItem>();
        List<LangSuggestionItem> listLang = new ArrayList<LangSuggestionItem>();
        int i = 0;
        // Only mode 0 reads the language list; every other value falls through to the English
        // list.
        if (mode == 0) {
            listLang = SuggestionRepository.findLangSuggestions(context,
                    prefix);
            for (i = 0; i < listLang.size(); i++) {
                list.add(listLang.get(i).getWord());
                // Capped at five because the strip has only the views key_0 to key_4; an empty
                // result gives an empty list.
                if (list.size() >= 5) {
                    break;
                }
            }
        }
        else {
            listEng = SuggestionRepository
                    .findEngSuggestions(context, prefix);
            for (i = 0; i < listEng.size(); i++) {
                list.add(listEng.get(i).getWord());
                if (list.size() >= 5) {
                    break;
                }
            }
        }
        return list;
    }
}
