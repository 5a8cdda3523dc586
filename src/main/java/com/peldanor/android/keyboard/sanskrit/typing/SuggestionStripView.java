package com.peldanor.android.keyboard.sanskrit.typing;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.peldanor.android.keyboard.sanskrit.R;
import com.peldanor.android.keyboard.sanskrit.util.RepeatTouchListener;
import com.peldanor.android.keyboard.sanskrit.view.emoji.EmojiPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for word suggestions, Sanskrit letter mapping, language labels, and
 * emoji panel.
 */
public class SuggestionStripView extends LinearLayout {

    /**
     * Defines the log tag for this class.
     */
    private static final String tag = SuggestionStripView.class.getSimpleName();

    /** {@link Context} for this application */
    private Context context;

    /** Instance of the {@link PeldanorKeyboardService} */
    PeldanorKeyboardService service;

    /** Package name used to resolve view identifiers by name. */
    public static String packageName;

    /** Main layout holding the suggestion and language strips. */
    private LinearLayout mainView;

    /** Suggestions currently shown in the word strip. */
    static ArrayList<String> suggestionHistory;

    static {
        // Shared across all instances because it is static; the runnable that trims overflowing
        // suggestions edits this list.
        suggestionHistory = new ArrayList<String>();
    }

    /** Handles the word suggestion keys. */
    TableLayout wordStrip;

    /** Handles the lang (Sanskrit) mapping keys. */
    private TableLayout langStrip;

    /** Handles the language strip for fast switching. */
    private LinearLayout languageStrip;

    /** Number bar shown while typing in the language mode. */
    private LinearLayout langNumberBar;

    /** Handles the emoji panel. */
    private RelativeLayout emojiStrip;

    /** Language tags */
    private TextView langLabel, englishLabel;

    ImageButton peopleButton, natureButton, foodButton, placesButton,
            activityButton, objectButton, symbolButton, flagButton,
            deleteButton;
    
    private ImageButton closeButton;
    
    private ImageButton tutorialButton;

    ViewPager emojiPager;

    EmojiPagerAdapter emojiAdapter;

    List<Integer> emojiCategories;

    CharSequence mappedChar;
    
    /** Layout change listener used to handle ellipsis */
    View.OnLayoutChangeListener layoutListener = new EllipsisLayoutListener(this);

    /** Runnable that drops the last suggestion when the strip overflows */
    Runnable undoRunnable = new SuggestionUndoRunnable(this);
    
    /**
     * Defines the click listener for the emoji category layout.
     */
    private OnClickListener clickListener = new EmojiTabClickListener(this);

    /**
     * Class constructor specifying {@link Context} and
     * {@link PeldanorKeyboardService} parameters.
     * 
     * @param context The application's environment.
     * @param service Listener used to receive callbacks from
     *            {@link SuggestionStripView}.
     */
    public SuggestionStripView(Context context, PeldanorKeyboardService service) {
        super(context);
        this.context = context;
        this.service = service;
        init(context);
    }

    /**
     * Returns the {@link View} at the specified coordinates in the specified
     * root {@link View}.
     * 
     * @param root The root {@link View}.
     * @param x The X coordinate to search in the specified {@link View}.
     * @param y The Y coordinate to search in the specified (@link View).
     * @return The {@link View} at the specified coordinates, otherwise null.
     */
    private View findViewAt(View root, int x, int y) {
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0, count = g.getChildCount(); i < count; i++) {
                View child = findViewAt(g.getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
            return null;
        }
        Rect bounds = new Rect();
        root.getGlobalVisibleRect(bounds);
        // The bounds are relative to the window and the touch point to this strip.
        int[] strip = new int[2];
        getLocationInWindow(strip);
        return (bounds.contains(x + strip[0], y + strip[1])) ? root : null;
    }

    /**
     * Initializes {@link List} of ordered emoji categories.
     */
    private void initEmojiCategories() {
        emojiCategories = new ArrayList<Integer>();
        emojiCategories.add(R.integer.keyboard_emo_people);
        emojiCategories.add(R.integer.keyboard_emo_nature);
        emojiCategories.add(R.integer.keyboard_emo_food);
        emojiCategories.add(R.integer.keyboard_emo_places);
        emojiCategories.add(R.integer.keyboard_emo_activity);
        emojiCategories.add(R.integer.keyboard_emo_object);
        emojiCategories.add(R.integer.keyboard_emo_symbol);
        emojiCategories.add(R.integer.keyboard_emo_flag);
    }

    /**
     * Handles the UI for actual key press.
     * 
     * @param suggestions List of suggested words.
     */
    void showSuggestionKeys(final ArrayList<String> suggestions) {
        // Stores the caller's list itself, so a later trim by the undo runnable also shortens the
        // caller's list.
        suggestionHistory = suggestions;
        int numSuggestions = suggestions.size();
        // Must match the number of key_N views in the layout; findViewById returns null for a
        // missing id and the cast would fail.
        int maxSuggestions = 5;
        TextView key;
        for (int i = 0; i < maxSuggestions && i < numSuggestions; i++) {
            key = (TextView) findViewById(getResources().getIdentifier("key_"
                    + i, "id", packageName));
            key.setText(suggestions.get(i));
            int colorResource = (service.isLightTheme()) ? R.color.secondary_text_light
                    : R.color.secondary_text_dark;
            key.setTextColor(ContextCompat.getColor(context,
                    colorResource));
            key.setVisibility(View.VISIBLE);
            // A separator key_(i-1)_bar is shown only between two visible keys, so a single
            // suggestion shows no bar.
            if (i > 0) {
                ((ImageView) findViewById(getResources().getIdentifier(
                        "key_" + (i - 1) + "_bar", "id", packageName)))
                        .setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Renders the mapped character on screen.
     * 
     * @param list List of mapped patterns.
     * @param key Key which was pressed to get a mapping.
     * @param pos Position of the mapped character in the suggestion list.
     */
    private void showMapKeys(final ArrayList<String> list, final String key,
            final int pos) {
        int numKeys = list.size();
        // Eight map_key_N views are expected in the layout; at most eight entries starting at pos
        // are shown.
        int numMapKeys = 8;
        TextView view = null;
        int i, j;
        // j walks the list from pos while i walks the views from 0; for example, pos 2 with 5
        // entries fills map_key_0 to map_key_2.
        for (i = 0, j = pos; i < numMapKeys && j < numKeys; j++, i++) {
            view = (TextView) findViewById(getResources().getIdentifier("map_key_"
                    + i, "id", packageName));
            view.setText(list.get(j));
            // Highlight the pressed character
            int colorResIdForText = list.get(j).equalsIgnoreCase(key) ? 
            		(service.isLightTheme()) ? R.color.highlight_color_light
                    : R.color.highlight_color_dark : (service.isLightTheme()) 
                    ? R.color.secondary_text_light : R.color.secondary_text_dark;
            view.setTextColor(ContextCompat.getColor(context, 
                    colorResIdForText));
            view.setVisibility(View.VISIBLE);
            // Show the separator before this key
            if (i > 0) {
                ((ImageView) findViewById(getResources().getIdentifier(
                        "map_key_" + (i - 1) + "_bar", "id", packageName)))
                        .setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Updates the styles for the tabs.
     * 
     * @param selected True to style the English tab, false for the language tab.
     * @param textColor The text color in the styled resource.
     * @param backgroundResId The background resource Id.
     */
    private void setTabStyle(final boolean selected, final int textColor,
            final int backgroundResId) {
        TextView tabView = (selected) ? englishLabel : langLabel;
        tabView.setTextColor(ContextCompat.getColor(context,
                textColor));
        // setBackground is only available from API level 16, so older releases use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tabView.setBackgroundDrawable(ContextCompat.getDrawable(
                    context, backgroundResId));
        }
        else {
            tabView.setBackground(ContextCompat.getDrawable(
                            context, backgroundResId));
        }
    }
    
    /**
     * Clears and hides the keys for word mapping.
     */
    private void clearMapKeys() {
        TextView view = null;
        int numMapKeys = 8;
        for (int i = 0; i < numMapKeys; i++) {
            view = (TextView) findViewById(getResources().getIdentifier("map_key_"
                    + i, "id", packageName));
            view.setText(" ");
            // The last key has no bar, so only map_key_0_bar to map_key_6_bar are hidden.
            if (i < numMapKeys - 1) {
                ((ImageView) findViewById(getResources()
                        .getIdentifier("map_key_" + i + "_bar", "id",
                                packageName))).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Changes the selected emoji page.
     * 
     * @param position The zero-based index of the emoji page.
     */
    final void setEmojiPage(int position) {
        try {
            // An index of -1 from indexOf for an unknown category ends up here; any exception is
            // printed and the page is left unchanged.
            emojiPager.setCurrentItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates tab selection based on the current keyboard mode.
     */
    private void updateTabs() {
        if (service.isEnglishOn()) {
            selectEnglishTab();
        }
        else {
            selectLangTab();
        }
    }

    /**
     * Updates the emoji icons based on the current selection.
     * 
     * @param emojiCategory The resource id of the selected emoji category.
     */
    final void updateEmojiIcons(final int emojiCategory) {
        // Every icon is reset to its normal image first, so only the selected category ends up
        // activated.
        peopleButton.setImageResource(R.drawable.ic_emoji_people_normal_lxx_light);
        natureButton.setImageResource(R.drawable.ic_emoji_nature_normal_lxx_light);
        foodButton.setImageResource(R.drawable.ic_emoji_food_normal_lxx_light);
        placesButton.setImageResource(R.drawable.ic_emoji_places_normal_lxx_light);
        activityButton.setImageResource(R.drawable.ic_emoji_activity_normal_lxx_light);
        objectButton.setImageResource(R.drawable.ic_emoji_objects_normal_lxx_light);
        symbolButton.setImageResource(R.drawable.ic_emoji_symbols_normal_lxx_light);
        flagButton.setImageResource(R.drawable.ic_emoji_flag_normal_lxx_light);

        if (service.isLightTheme()) {
            switch (emojiCategory) {
            case R.integer.keyboard_emo_activity:
                activityButton
                        .setImageResource(R.drawable.ic_emoji_activity_activated_lxx_light);
                break;
            case R.integer.keyboard_emo_flag:
                flagButton
                        .setImageResource(R.drawable.ic_emoji_flag_activated_lxx_light);
                break;
            case R.integer.keyboard_emo_food:
                foodButton
                        .setImageResource(R.drawable.ic_emoji_food_activated_lxx_light);
                break;
            case R.integer.keyboard_emo_nature:
                natureButton
                        .setImageResource(R.drawable.ic_emoji_nature_activated_lxx_light);
                break;
            case R.integer.keyboard_emo_object:
                objectButton
                        .setImageResource(R.drawable.ic_emoji_objects_activated_lxx_light);
                break;
            case R.integer.keyboard_emo_people:
                peopleButton
                        .setImageResource(R.drawable.ic_emoji_people_activated_lxx_light);
                break;
            case R.integer.keyboard_emo_places:
                placesButton
                        .setImageResource(R.drawable.ic_emoji_places_activated_lxx_light);
                break;
            case R.integer.keyboard_emo_symbol:
                symbolButton
                        .setImageResource(R.drawable.ic_emoji_symbols_activated_lxx_light);
                break;
            }
        }
        else {
            switch (emojiCategory) {
            case R.integer.keyboard_emo_activity:
                activityButton
                        .setImageResource(R.drawable.ic_emoji_activity_activated_lxx_dark);
                break;
            case R.integer.keyboard_emo_flag:
                flagButton
                        .setImageResource(R.drawable.ic_emoji_flag_activated_lxx_dark);
                break;
            case R.integer.keyboard_emo_food:
                foodButton
                        .setImageResource(R.drawable.ic_emoji_food_activated_lxx_dark);
                break;
            case R.integer.keyboard_emo_nature:
                natureButton
                        .setImageResource(R.drawable.ic_emoji_nature_activated_lxx_dark);
                break;
            case R.integer.keyboard_emo_object:
                objectButton
                        .setImageResource(R.drawable.ic_emoji_objects_activated_lxx_dark);
                break;
            case R.integer.keyboard_emo_people:
                peopleButton
                        .setImageResource(R.drawable.ic_emoji_people_activated_lxx_dark);
                break;
            case R.integer.keyboard_emo_places:
                placesButton
                        .setImageResource(R.drawable.ic_emoji_places_activated_lxx_dark);
                break;
            case R.integer.keyboard_emo_symbol:
                symbolButton
                        .setImageResource(R.drawable.ic_emoji_symbols_activated_lxx_dark);
                break;
            }
        }
    }

    /**
     * Changes the selected tab to English.
     */
    private void selectEnglishTab() {
        if (service.isLightTheme()) {
            setTabStyle(true, R.color.highlight_color_light,
                    R.drawable.tab_selected_light);
            setTabStyle(false, R.color.secondary_text_light,
                    R.drawable.tab_light);
        }
        else {
            setTabStyle(true, R.color.highlight_color_dark,
                    R.drawable.tab_selected_dark);
            setTabStyle(false, R.color.secondary_text_dark,
                    R.drawable.tab_dark);
        }
    }

    /**
     * Changes the selected tab to Sanskrit.
     */
    private void selectLangTab() {
        if (service.isLightTheme()) {
            // The false flag styles the language label, which gets the highlight here while the
            // English label gets the plain style.
            setTabStyle(false, R.color.highlight_color_light,
                    R.drawable.tab_selected_light);
            setTabStyle(true, R.color.secondary_text_light,
                    R.drawable.tab_light);
        }
        else {
            setTabStyle(false, R.color.highlight_color_dark,
                    R.drawable.tab_selected_dark);
            setTabStyle(true, R.color.secondary_text_dark,
                    R.drawable.tab_dark);
        }
    }

    /**
     * Handles clearing of tooltip views.
     */
    final void clearSuggestionKeys() {
        TextView view = null;
        int maxSuggestions = 5;
        for (int i = 0; i < maxSuggestions; i++) {
            view = (TextView) findViewById(getResources().getIdentifier("key_"
                    + i, "id", packageName));
            view.setText("");
            view.setVisibility(View.GONE);
            // Bars exist only for key_0 to key_3, so the loop stops hiding them one key early.
            if (i < maxSuggestions - 1) {
                ((ImageView) findViewById(getResources().getIdentifier(
                        "key_" + i + "_bar", "id", packageName)))
                        .setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns a string for the given Unicode codepoint.
     * 
     * @param codepoint The Unicode code point.
     * @return Unicode string for the given codepoint.
     */
    public String codePointToString(int codepoint) {
        return new String(Character.toChars(codepoint));
    }

    /**
     * Initializes this view.
     * 
     * @param context The application's environment.
     */
    public void init(Context context) {
        // Stored statically for getIdentifier lookups done in this class and in the layout
        // listener.
        packageName = context.getPackageName();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (service.isLightTheme()) {
            inflater.inflate(R.layout.tooltip_light, this);
        }
        else {
            inflater.inflate(R.layout.tooltip_dark, this);
        }
        this.wordStrip = (TableLayout) findViewById(R.id.word_suggestion_strip);
        this.langStrip = (TableLayout) findViewById(R.id.lang_suggestion_strip);
        this.langNumberBar = (LinearLayout) findViewById(R.id.langNumberBar);
        this.languageStrip = (LinearLayout) findViewById(R.id.language_strip);
        this.emojiStrip = (RelativeLayout) findViewById(R.id.emoji_strip);
        emojiStrip.setVisibility(View.GONE);
        this.mainView = (LinearLayout) findViewById(R.id.mainView);
        mainView.setVisibility(View.VISIBLE);
        peopleButton = (ImageButton) findViewById(R.id.emo_people);
        natureButton = (ImageButton) findViewById(R.id.emo_nature);
        foodButton = (ImageButton) findViewById(R.id.emo_food);
        placesButton = (ImageButton) findViewById(R.id.emo_places);
        activityButton = (ImageButton) findViewById(R.id.emo_activity);
        objectButton = (ImageButton) findViewById(R.id.emo_object);
        symbolButton = (ImageButton) findViewById(R.id.emo_symbol);
        flagButton = (ImageButton) findViewById(R.id.emo_flag);
        deleteButton = (ImageButton) findViewById(R.id.action_del);
        peopleButton.setOnClickListener(clickListener);
        natureButton.setOnClickListener(clickListener);
        foodButton.setOnClickListener(clickListener);
        placesButton.setOnClickListener(clickListener);
        activityButton.setOnClickListener(clickListener);
        objectButton.setOnClickListener(clickListener);
        symbolButton.setOnClickListener(clickListener);
        flagButton.setOnClickListener(clickListener);

        emojiPager = (ViewPager) findViewById(R.id.emoji_container_pager);
        initEmojiCategories();
        emojiAdapter = new EmojiPagerAdapter(this.context, emojiCategories);
        emojiAdapter.setOnEmojiPickListener(new EmojiCommitListener(this));
        emojiPager.setAdapter(emojiAdapter);

        // The page listener keeps the category icons in step when the user swipes between pages.
        emojiPager.addOnPageChangeListener(new EmojiPageListener(this));

        // Holding delete repeats the action; the numbers are passed to RepeatTouchListener as they
        // are.
        deleteButton.setOnTouchListener(new RepeatTouchListener(400, 100,
                new DeleteClickListener(this)));
        
        closeButton = (ImageButton) findViewById(R.id.keyboard_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        tutorialButton = (ImageButton) findViewById(R.id.tutorial_button);
        tutorialButton.setOnClickListener(new TutorialClickListener(this));
        englishLabel = (TextView) findViewById(R.id.english_selected);
        langLabel = (TextView) findViewById(R.id.lang_selected);
    }

    /**
     * Shows the mapping of the pressed Sanskrit character.
     * 
     * @param commonPrefix List of the mapped patterns.
     * @param lastPressed Key which was last pressed.
     * @param position Text shown as the pressed character in the onscreen
     *            hint.
     */
    public void showMapping(ArrayList<String> commonPrefix,
            String lastPressed, CharSequence position) {
        clearMapKeys();
        TextView mapView = (TextView) findViewById(R.id.char_pressed_map);
        mapView.setText(position);
        mappedChar = position;
        // Mapping always starts at the first entry of the list.
        int pos = 0;
        showMapKeys(commonPrefix, lastPressed, pos);
    }

    /**
     * Displays the emoji suggestion panel for the input set.
     * 
     * @param show True if the panel should be displayed.
     * @param emojiCategory Category for emoji tabs.
     */
    public void showEmojiPanel(boolean show, int emojiCategory) {
        if (show) {
            mainView.setVisibility(View.GONE);
            wordStrip.setVisibility(View.GONE);
            emojiStrip.setVisibility(View.VISIBLE);
            // The page order follows emojiCategories, so the category's index there is its page
            // number.
            setEmojiPage(emojiCategories.indexOf(emojiCategory));
            updateEmojiIcons(emojiCategory);
        }
        else {
            mainView.setVisibility(View.VISIBLE);
            emojiStrip.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the strip visibility based on whether the words/language are
     * present for the current input set.
     * 
     * @param showWordStrip True if the words strip has to be displayed.
     * @param showLangStrip True if the mapping strip has to be displayed.
     */
    public void updateStripVisibility(boolean showWordStrip,
            boolean showLangStrip) {
        // With neither strip requested, the language tabs are shown, and in language mode the
        // number bar too.
        if (!showWordStrip && !showLangStrip) {
            wordStrip.setVisibility(View.GONE);
            languageStrip.setVisibility(View.VISIBLE);
            if (service.isEnglishOn()) {
                langStrip.setVisibility(View.GONE);
                langNumberBar.setVisibility(View.GONE);
            }
            else {
                langStrip.setVisibility(View.GONE);
                langNumberBar.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (service.isEnglishOn()) {
                langStrip.setVisibility(View.GONE);
                langNumberBar.setVisibility(View.GONE);
                if (showWordStrip) {
                    languageStrip.setVisibility(View.GONE);
                    wordStrip.setVisibility(View.VISIBLE);
                }
                else {
                    wordStrip.setVisibility(View.GONE);
                    languageStrip.setVisibility(View.VISIBLE);
                }
            }
            else {
                if (showWordStrip) {
                    languageStrip.setVisibility(View.GONE);
                    wordStrip.setVisibility(View.VISIBLE);
                }
                else {
                    wordStrip.setVisibility(View.GONE);
                    languageStrip.setVisibility(View.VISIBLE);
                }
                // The mapping strip needs both a request and mapping turned on in the service;
                // otherwise the number bar takes its place.
                if (showLangStrip && service.isMappingOn()) {
                    langNumberBar.setVisibility(View.GONE);
                    langStrip.setVisibility(View.VISIBLE);
                }
                else {
                    langStrip.setVisibility(View.GONE);
                    langNumberBar.setVisibility(View.VISIBLE);
                }
            }
        }
        updateTabs();
    }

    /**
     * Handles the UI for actual key press.
     * 
     * @param suggestions List of suggested words.
     * @param lastPressed The last key pressed.
     * @param position Text shown as the pressed character.
     */
    public void showKeyPressed(final ArrayList<String> suggestions,
            String lastPressed, CharSequence position) {
        clearSuggestionKeys();
        TextView pressedView = (TextView) findViewById(R.id.char_pressed);
        pressedView.setText(position);
        showSuggestionKeys(suggestions);
        // The listener is added on every call; adding it again has no effect because View keeps a
        // listener only once.
        wordStrip.addOnLayoutChangeListener(layoutListener);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Strips are checked from top to bottom; a tap that hits no key falls through to the next
        // visible strip unless every later strip is hidden.
        if (wordStrip.getVisibility() == View.VISIBLE) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View x = findViewAt(wordStrip, (int) event.getX(),
                        (int) event.getY());
                // The exact-class check ignores TextView subclasses and separator images, so only
                // plain suggestion keys commit.
                if (x != null && x.getClass() == TextView.class) {
                    TextView textView = (TextView) x;
                    service.commitSuggestion(textView.getText().toString());
                    return true;
                }
                break;
            }
            if (langStrip.getVisibility() == View.GONE
                    && langNumberBar.getVisibility() == View.GONE
                    && languageStrip.getVisibility() == View.GONE) {
                return true;
            }
        }
        if (langStrip.getVisibility() == View.VISIBLE) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View x = findViewAt(langStrip, (int) event.getX(),
                        (int) event.getY());
                if (x != null && x.getClass() == TextView.class) {
                    TextView textView = (TextView) x;
                    service.commitMappedText(textView.getText().toString());
                    return true;
                }
                break;
            }
            if (langNumberBar.getVisibility() == View.GONE
                    && languageStrip.getVisibility() == View.GONE) {
                return true;
            }
        }
        if (langNumberBar.getVisibility() == View.VISIBLE) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View x = findViewAt(langNumberBar, (int) event.getX(),
                        (int) event.getY());
                if (x != null && x.getClass() == TextView.class) {
                    TextView textView = (TextView) x;
                    // Number keys bypass the service and write straight to the input connection,
                    // with the cursor placed after the text.
                    service.getCurrentInputConnection().commitText(
                            textView.getText(), 1);
                    return true;
                }
                break;
            }
            if (languageStrip.getVisibility() == View.GONE) {
                return true;
            }
        }
        if (languageStrip.getVisibility() == View.VISIBLE) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View x = findViewAt(languageStrip, (int) event.getX(),
                        (int) event.getY());
                if (x != null && x.getClass() == TextView.class) {
                    TextView textView = (TextView) x;
                    if (textView.getId() == R.id.english_selected) {
                        selectEnglishTab();
                        service.setEnglishMode(true);
                        return true;
                    }
                    if (textView.getId() == R.id.lang_selected) {
                        selectLangTab();
                        service.setEnglishMode(false);
                        return true;
                    }
                }
                // Any other action on the language strip is not consumed.
                return false;
            }
        }
        return false;
    }
}
