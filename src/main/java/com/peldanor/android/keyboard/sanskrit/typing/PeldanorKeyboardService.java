/*
 * An input method that shows letter, symbol or emoji keyboards and commits key presses as text to
 * the focused app. In the non-English mode, a key found in KeyMapping commits its mapped text, and
 * pressing the same key again replaces that text with the mapping for the longer repeated
 * sequence; a strip lists those alternatives. After most keys, a suggestion lookup for the word
 * before the cursor is debounced through a Handler and SuggestionRefresher and then run by
 * SuggestionTask, which reads pendingQuery, pendingFlag and the static mode flags. A separator key
 * ends a word: the word is saved to SuggestionRepository and counted, and the daily word counts
 * per language are bucketed and sent to analytics when the date changes. Preferences are read on
 * each start of input and written when the input view finishes.
 */
package com.peldanor.android.keyboard.sanskrit.typing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.peldanor.android.keyboard.sanskrit.AnalyticsApplication;
import com.peldanor.android.keyboard.sanskrit.R;
import com.peldanor.android.keyboard.sanskrit.dao.SuggestionRepository;
import com.peldanor.android.keyboard.sanskrit.service.GetUserDetailsService;
import com.peldanor.android.keyboard.sanskrit.util.ServiceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class PeldanorKeyboardService extends InputMethodService implements KeyboardView.OnKeyboardActionListener
{
    /**
     * toggleShift, toggleSymbols, updateCandidates and onKey compare keyboardView.getKeyboard()
     * against the fields below by identity, so a keyboard is recognised only if it is one of these
     * instances.
     */
    private KeyboardView keyboardView;
    /**
     * createKeyboards rebuilds the five letter and symbol keyboards together for the current
     * language; the emoji keyboard is built only while emojiMode is true.
     */
    private LanguageKeyboard abcKeyboard;
    private LanguageKeyboard abcShiftedKeyboard;
    private LanguageKeyboard abcCappedKeyboard;
    private LanguageKeyboard symbolKeyboard;
    private LanguageKeyboard symbolShiftedKeyboard;
    private LanguageKeyboard emojiKeyboard;

    /**
     * Set by loadPreferences and read by isLightTheme, so it must be loaded before any keyboard or
     * input view is created.
     */
    private static String keyboardTheme;
    private KeyMapping keyMapping;
    SuggestionProvider englishSuggestions;
    SuggestionProvider languageSuggestions;
    /**
     * Static and package-visible because SuggestionTask reads it through the service to choose
     * which provider to query; savePreferences persists it.
     */
    static boolean englishOn = false;
    private static boolean soundOn = false;
    private static boolean vibrateOn = false;
    private static boolean mappingOn = false;
    private Vibrator vibrator;
    SuggestionStripView candidateView;
    /**
     * Set in onBindInput to the client app's package and reported by onUnbindInput.
     */
    private String targetPackage = "";
    /**
     * Words counted since currentDate, per language; saved by savePreferences and restored by
     * loadPreferences.
     */
    private Long englishWordCount = 0L;
    private Long languageWordCount = 0L;
    private String currentDate;
    private Tracker tracker;
    /**
     * Taken from the editor's initial selection in onStartInputView; only the custom backspace
     * reads them, and it zeroes selectionEnd after clearing a selection once.
     */
    private int selectionStart = 0;
    private int selectionEnd = 0;
    /**
     * composedWord is the run of identical mapped keys pressed so far, lastInput is the last
     * mapped key, and committedWord is the text the mapping last inserted, which is the number of
     * characters a repeat or commitMappedText deletes. resetComposition clears all of them.
     */
    private String composedWord = "";
    private String lastInput = "";
    String committedWord = "";
    /**
     * Code of the previous character key; countWord reads it so that consecutive separators count
     * as one word end.
     */
    private int lastKeyCode = 0;

    /**
     * Set by any press and cleared on bind, so onUnbindInput reports app usage only when something
     * was typed.
     */
    private boolean keyPressed = false;
    /**
     * True for URI and password fields; SuggestionTask then returns no suggestions and saveWord
     * stores nothing.
     */
    boolean suppressSuggestions;

    /**
     * The layout is chosen by emojiMode first, then language, then theme, and modeId is passed
     * through to the framework Keyboard. isLightTheme needs keyboardTheme loaded beforehand.
     */
    private LanguageKeyboard createKeyboard(Integer modeId) {
        int layoutResourceId = 0;
        if ( !emojiMode) {
            if (isEnglishOn()) {
                if (isLightTheme()) {
                    layoutResourceId = R.xml.english_light;
                } else {
                    layoutResourceId = R.xml.english_dark;
                }
            } else {
                if (isLightTheme()) {
                    layoutResourceId = R.xml.lang_light;
                } else {
                    layoutResourceId = R.xml.lang_dark;
                }
            }
        } else {
            if (isLightTheme()) {
                layoutResourceId = R.xml.emoji_light;
            } else {
                layoutResourceId = R.xml.emoji_dark;
            }
        }
        return new LanguageKeyboard(this, layoutResourceId, modeId);
    }

    /**
     * Ranges include their lower bound and exclude the upper one: 49 gives "0-50", 50 gives
     * "50-100", 150 gives "100-200" and 1000 gives "1000+".
     */
    private String countBucket(Long wordCount) {
        return (wordCount >= 0 && wordCount < 50) ? "0-50" : (wordCount >= 50 && wordCount < 100) ? "50-100"
                : (wordCount >= 100 && wordCount < 200) ? "100-200" : (wordCount >= 200 && wordCount < 500) ? "200-500"
                : (wordCount >= 500 && wordCount < 1000) ? "500-1000" : "1000+";
    }

    private void playKeySound(int primaryCode) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (primaryCode) {
            case -105:
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                break;
            // No break here, so the done key falls through and plays the same return sound as
            // '\n'.
            case Keyboard.KEYCODE_DONE:

            case '\n':
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                break;
            case 32:
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                break;
            default:
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                break;
        }
    }

    /**
     * The Handler is bound to the thread that constructs the service, so suggestionRunnable and
     * the refresh it triggers run on that thread.
     */
    Handler handler = new Handler();
    Runnable suggestionRunnable = new SuggestionRefresher(this);

    /**
     * Debounces lookups: the query and flag are stored for refreshSuggestions, and any refresh
     * still queued is replaced. Keys pressed less than 100 ms apart therefore produce a single
     * lookup, for the last word. The return value is always false.
     */
    private boolean scheduleSuggestions(String currentWord, boolean mappingStrip) {
        pendingQuery = currentWord;
        pendingFlag = mappingStrip;
        try {
            handler.removeCallbacks(suggestionRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Remove pending Runnable and add a new one with the specified delay
        handler.postDelayed(suggestionRunnable, 100);
        return false;
    }

    /**
     * Only in the non-emoji modes: it may first show the strip of mappings for the key just
     * pressed, then schedules a suggestion lookup for the current word, passing along whether that
     * mapping strip is showing.
     */
    private void updateCandidates(int keyCode) {
        boolean mappingStrip = false;
        if ( !emojiMode) {
            // If English is off and a mapped character has just been typed
            if ( !isEnglishOn() && !committedWord.isEmpty() && keyboardView != null) {
                Keyboard current = keyboardView.getKeyboard();
                if (current == abcKeyboard || current == abcShiftedKeyboard) {
                    // Char being pressed
                    char charPressed = (char) Math.abs(keyCode);
                    ArrayList<String> suggestions = new ArrayList<String>();
                    // Collects the mappings of the key repeated once, twice, three times and so
                    // on, and stops at the first length with no entry. For key k, if "k" and "kk"
                    // are mapped but "kkk" is not, the strip gets two entries.
                    for (String sequence = String.valueOf(charPressed), mapping = null; !(mapping = keyMapping.lookup(sequence)).isEmpty(); sequence += charPressed) {
                        suggestions.add(mapping);
                    }

                    if ( !suggestions.isEmpty()) {
                        candidateView.showMapping(suggestions, committedWord, String.valueOf(charPressed));
                        mappingStrip = true;
                    }
                }
            }

            // Scheduled even when the mapping strip was shown; mappingStrip travels through
            // pendingFlag so that the later refresh keeps it.
            scheduleSuggestions(getCurrentWord(), mappingStrip);
        }
    }

    /**
     * Runs from onPress, before onKey updates lastKeyCode, and counts a word when a separator
     * follows a non-separator. Typing "ab" then space counts one word; a second space does not,
     * because space itself goes through onKey's default branch and becomes lastKeyCode.
     */
    private void countWord(int keyCode) {
        // Discard -2 (<123> key) and -12 (<emoji> key) events
        // -11 (<abc> key from emoji) and -10 (emoji key) events
        if (isSeparator(keyCode) && !isSeparator(lastKeyCode)) {
            // Increment word count
            if (englishOn) {
                englishWordCount++ ;
            } else {
                languageWordCount++ ;
            }
            // Find the current date
            Date currentDate = Calendar.getInstance().getTime();
            // The day is compared as formatted text, so any change of calendar day, forward or
            // back, counts as a new date.
            String localDate = (String) DateFormat.format("dd-MM-yyyy", currentDate);
            // If the date has changed
            if ( !this.currentDate.equalsIgnoreCase(localDate)) {
                // On first use currentDate is "", so the date is only recorded. Otherwise the word
                // that revealed the new day has already been added and is reported within the
                // previous day's bucket before both counts reset.
                if ( !this.currentDate.isEmpty()) {
                    // Fire analytics on word count of both keyboards and reset
                    // them
                    tracker.send(new HitBuilders.EventBuilder().setCategory("Daily Word Count").setAction(getString(R.string.lang_str)).setLabel(
                            countBucket(languageWordCount)).setValue(1L).build());

                    tracker.send(new HitBuilders.EventBuilder().setCategory("Daily Word Count").setAction(getString(R.string.eng_str)).setLabel(
                            countBucket(englishWordCount)).setValue(1L).build());

                    // Reset word count on date change
                    englishWordCount = 0L;
                    languageWordCount = 0L;
                }
                this.currentDate = localDate;
            }
        }
    }

    /**
     * The word goes to the English or the language store according to the mode at the moment of
     * saving; in URI and password fields nothing is stored.
     */
    private void saveWord(String word) {
        if ( !suppressSuggestions) {
            if (englishOn) {
                SuggestionRepository.incrementEngCount(getApplicationContext(), word);
            } else {
                SuggestionRepository.incrementLangCount(getApplicationContext(), word);
            }
        }
    }

    /**
     * True for space, newline, most ASCII punctuation and the listed code points. Letters, digits,
     * '^' and '|' are not listed, so they count as word characters. getCurrentWord passes a char,
     * which widens to its int value.
     */
    private boolean isSeparator(int keyCode) {
        boolean isSeparator = false;
        switch (keyCode) {
            case ' ':
                isSeparator = true;
                break;
            case '\n':
                isSeparator = true;
                break;
            case '!':
                isSeparator = true;
                break;
            case '"':
                isSeparator = true;
                break;
            case '#':
                isSeparator = true;
                break;
            case '$':
                isSeparator = true;
                break;
            case '%':
                isSeparator = true;
                break;
            case '&':
                isSeparator = true;
                break;
            case '\'':
                isSeparator = true;
                break;
            case '(':
                isSeparator = true;
                break;
            case ')':
                isSeparator = true;
                break;
            case '*':
                isSeparator = true;
                break;
            case '+':
                isSeparator = true;
                break;
            case ',':
                isSeparator = true;
                break;
            case '-':
                isSeparator = true;
                break;
            case '.':
                isSeparator = true;
                break;
            case '/':
                isSeparator = true;
                break;
            case ':':
                isSeparator = true;
                break;
            case ';':
                isSeparator = true;
                break;
            case '<':
                isSeparator = true;
                break;
            case '=':
                isSeparator = true;
                break;
            case '>':
                isSeparator = true;
                break;
            case '?':
                isSeparator = true;
                break;
            case '@':
                isSeparator = true;
                break;
            case '[':
                isSeparator = true;
                break;
            case '\\':
                isSeparator = true;
                break;
            case ']':
                isSeparator = true;
                break;
            case '_':
                isSeparator = true;
                break;
            case '`':
                isSeparator = true;
                break;
            case '{':
                isSeparator = true;
                break;
            case '}':
                isSeparator = true;
                break;
            case '~':
                isSeparator = true;
                break;
            case 162:
                isSeparator = true;
                break;
            case 163:
                isSeparator = true;
                break;
            case 165:
                isSeparator = true;
                break;
            case 166:
                isSeparator = true;
                break;
            case 169:
                isSeparator = true;
                break;
            case 171:
                isSeparator = true;
                break;
            case 174:
                isSeparator = true;
                break;
            case 176:
                isSeparator = true;
                break;
            case 177:
                isSeparator = true;
                break;
            case 180:
                isSeparator = true;
                break;
            case 187:
                isSeparator = true;
                break;
            case 8364:
                isSeparator = true;
                break;
            case 8377:
                isSeparator = true;
                break;
            case 8482:
                isSeparator = true;
                break;
            case 8226:
                isSeparator = true;
                break;
            case 2404:
                isSeparator = true;
                break;
            case 2405:
                isSeparator = true;
                break;
        }
        return isSeparator;
    }

    /**
     * The service is started only when it is not already running; any exception is printed and
     * ignored, so onCreate carries on.
     */
    private void startUserDetailsService() {
        try {
            if ( !ServiceUtils.isServiceRunning(getApplicationContext(), GetUserDetailsService.class)) {
                Intent intent = new Intent(getApplicationContext(), GetUserDetailsService.class);
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in onCreate and at every onStartInputView, so settings changed elsewhere apply from the
     * next field. Defaults are English, sound, vibration and mapping on, no date, zero counts and
     * the light theme.
     */
    private void loadPreferences() {
        // Read user preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        englishOn = preferences.getBoolean("IS_ENGLISH_ON", true);
        soundOn = preferences.getBoolean("IS_SOUND_ON", true);
        vibrateOn = preferences.getBoolean("IS_VIBRATE_ON", true);
        mappingOn = preferences.getBoolean("IS_MAPPING_ON", true);
        currentDate = preferences.getString("CURRENT_DATE", "");
        englishWordCount = preferences.getLong("ENGLISH_WORD_COUNT", 0L);
        languageWordCount = preferences.getLong("LANGUAGE_WORD_COUNT", 0L);

        keyboardTheme = preferences.getString("KEYBOARD_THEME", getString(R.string.kbd_theme_light));
    }

    /**
     * Only the language choice, the date and the two counts are written; sound, vibration, mapping
     * and theme are only ever read here. commit writes synchronously.
     */
    private void savePreferences() {
        // Save preferences
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("IS_ENGLISH_ON", englishOn);
        editor.putString("CURRENT_DATE", currentDate);
        // Save Current English word count
        editor.putLong("ENGLISH_WORD_COUNT", englishWordCount);
        // Save Current language word count
        editor.putLong("LANGUAGE_WORD_COUNT", languageWordCount);
        editor.commit();
    }

    /**
     * In emoji mode only the emoji keyboard is rebuilt and the letter and symbol keyboards keep
     * their earlier instances. Composition is cleared because any pending repeat belonged to the
     * old keyboards.
     */
    private void createKeyboards() {
        if ( !emojiMode) {
            if (englishOn) {
                abcKeyboard = createKeyboard(R.integer.eng_keyboard_abc);
                abcShiftedKeyboard = createKeyboard(R.integer.eng_keyboard_abc_shifted);
                abcCappedKeyboard = createKeyboard(R.integer.eng_keyboard_abc_capped);
                symbolKeyboard = createKeyboard(R.integer.eng_keyboard_symbol);
                symbolShiftedKeyboard = createKeyboard(R.integer.eng_keyboard_symbol_shifted);
            } else {

                abcKeyboard = createKeyboard(R.integer.lang_keyboard_abc);
                abcShiftedKeyboard = createKeyboard(R.integer.lang_keyboard_abc_shifted);
                abcCappedKeyboard = createKeyboard(R.integer.lang_keyboard_abc_capped);
                symbolKeyboard = createKeyboard(R.integer.lang_keyboard_symbol);
                symbolShiftedKeyboard = createKeyboard(R.integer.lang_keyboard_symbol_shifted);
            }
        } else {
            emojiKeyboard = createKeyboard(R.integer.keyboard_emo_people);
        }

        resetComposition();
    }

    /**
     * Returns the last run of non-separator characters in the 50 characters before the cursor, or
     * "" when the character just before the cursor is a separator or missing. For "hi there, fo"
     * the runs are "hi", "there" and "fo", and "fo" is returned. A word longer than the window
     * yields only its last 50 characters, and any exception yields "".
     */
    private String getCurrentWord() {
        String currWord = "";
        try {
            InputConnection input = getCurrentInputConnection();
            if (input != null) {
                String text = "";
                if (input.getTextBeforeCursor(1, 0) != null) {
                    text = input.getTextBeforeCursor(1, 0).toString();
                }

                if (text.length() > 0 && !isSeparator(text.charAt(0))) {
                    String word = "";
                    if (input.getTextBeforeCursor(50, 0) != null) {
                        word = input.getTextBeforeCursor(50, 0).toString();
                    }
                    String tempWord = "";
                    for (int i = 0; i < word.length(); i++) {
                        if (isSeparator(word.charAt(i))) {
                            if (tempWord.length() > 0) {
                                currWord = tempWord;
                            }
                            tempWord = "";
                        } else {
                            tempWord = tempWord + word.charAt(i);
                        }
                    }
                    if (tempWord.length() > 0) {
                        currWord = tempWord;
                    }
                }
            }
        } catch (Exception e) {
            currWord = "";
        }
        return currWord;
    }

    /**
     * Letters cycle unshifted, then one-shot shifted, then capped, then back to unshifted; symbols
     * alternate between their two layouts. The setShifted flags keep each keyboard's shift
     * indicator in step with the one shown.
     */
    private void toggleShift() {
        if (keyboardView != null) {

            Keyboard current = keyboardView.getKeyboard();
            if (current == abcKeyboard) {
                abcKeyboard.setShifted(true);
                abcShiftedKeyboard.setShifted(true);
                abcCappedKeyboard.setShifted(false);
                keyboardView.setKeyboard(abcShiftedKeyboard);
            } else if (current == abcShiftedKeyboard) {
                abcKeyboard.setShifted(true);
                abcShiftedKeyboard.setShifted(false);
                abcCappedKeyboard.setShifted(true);
                keyboardView.setKeyboard(abcCappedKeyboard);
            } else if (current == abcCappedKeyboard) {
                abcKeyboard.setShifted(false);
                abcShiftedKeyboard.setShifted(false);
                abcCappedKeyboard.setShifted(false);
                keyboardView.setKeyboard(abcKeyboard);
            } else if (current == symbolKeyboard) {
                symbolKeyboard.setShifted(true);
                symbolShiftedKeyboard.setShifted(true);
                keyboardView.setKeyboard(symbolShiftedKeyboard);
            } else if (current == symbolShiftedKeyboard) {
                symbolKeyboard.setShifted(false);
                symbolShiftedKeyboard.setShifted(false);
                keyboardView.setKeyboard(symbolKeyboard);
            }
        }
    }

    /**
     * Any keyboard that is not a symbol layout, the emoji keyboard included, switches to symbols;
     * leaving symbols always lands on the unshifted letter keyboard.
     */
    private void toggleSymbols() {
        if (keyboardView != null) {
            Keyboard current = keyboardView.getKeyboard();
            if (current == symbolKeyboard || current == symbolShiftedKeyboard) {
                current = abcKeyboard;
            } else {
                current = symbolKeyboard;
            }
            current.setShifted(false);
            keyboardView.setKeyboard(current);
        }
    }

    static boolean emojiMode = false;

    /**
     * emojiMode is flipped before the rebuild because createKeyboard and createKeyboards read it.
     * Leaving emoji goes through setEnglishMode, which rebuilds the letter keyboards for the
     * current language and hides the emoji panel.
     */
    private void toggleEmoji() {
        if (keyboardView != null) {
            emojiMode = !emojiMode;
            if (emojiMode) {
                createKeyboards();
                keyboardView.setKeyboard(emojiKeyboard);
                candidateView.showEmojiPanel(true, R.integer.keyboard_emo_people);
            } else {
                setEnglishMode(englishOn);
            }
        }
    }

    private void resetComposition() {
        composedWord = "";
        lastInput = "";
        committedWord = "";
        lastKeyCode = 0;
    }

    /**
     * keyboardView must already exist, so this is only valid after onCreateInputView.
     */
    public void closeKeyboard() {
        requestHideSelf(0);
        keyboardView.closing();
    }

    /**
     * Records the first package that shares the client's uid for the usage event, and clears
     * keyPressed so that the event reflects this binding only.
     */
    @Override
    public void onBindInput() {
        super.onBindInput();
        keyPressed = false;
        int uid = getCurrentInputBinding().getUid();
        String[] packages = getPackageManager().getPackagesForUid(uid);
        if (packages != null && packages.length > 0) {
            targetPackage = packages[0];
        } else {
            targetPackage = "";
        }
    }

    /**
     * Outside fullscreen, the content inset is raised to the visible inset, so the app is laid out
     * above the candidate strip as well as above the keys.
     */
    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        if ( !isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * loadPreferences must come first because createKeyboard reads the theme and language. Only
     * the letter keyboard is built here, so onCreateInputView has one to show. The mapping and
     * both suggestion providers load once for the life of the service.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        loadPreferences();
        tracker = ((AnalyticsApplication) this.getApplication()).getTracker();
        if (isEnglishOn()) {
            abcKeyboard = createKeyboard(R.integer.eng_keyboard_abc);
        } else {
            abcKeyboard = createKeyboard(R.integer.lang_keyboard_abc);
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        keyMapping = new KeyMapping(getApplicationContext(), getString(R.string.mapping_file));
        englishSuggestions = new SuggestionProvider(getApplicationContext(), getString(R.string.eng_suggestion_file), 1);

        languageSuggestions = new SuggestionProvider(getApplicationContext(), getString(R.string.lang_suggestion_file), 0);

        startUserDetailsService();
    }

    @Override
    public View onCreateCandidatesView() {
        candidateView = new SuggestionStripView(this, this);
        return candidateView;
    }

    /**
     * Called again from each onStartInputView, so every new field starts out of emoji mode with a
     * freshly inflated, themed view; key previews stay off.
     */
    @Override
    public View onCreateInputView() {
        emojiMode = false;
        if (isLightTheme()) {
            keyboardView = (KeyboardView) getLayoutInflater().inflate(R.layout.keyboard_light, null);
        } else {
            keyboardView = (KeyboardView) getLayoutInflater().inflate(R.layout.keyboard_dark, null);
        }
        keyboardView.setKeyboard(abcKeyboard);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setPreviewEnabled(false);
        return keyboardView;
    }

    /**
     * Persists the counts and date each time the keyboard closes, so a restart of the service
     * resumes the daily totals.
     */
    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        // Store preferences and word counts on closure of the keyboard
        savePreferences();
    }

    @Override
    public void onKey(int keyCode, int[] keyCodes) {
        InputConnection input = getCurrentInputConnection();
        // Taken before a separator goes in, so that it can save the word it finishes.
        String finishedWord = isSeparator(keyCode) ? getCurrentWord() : "";
        switch (keyCode) {
            case -105: // Code for the custom backspace key
                // A selection reported when input started is replaced by committing empty text.
                // Zeroing selectionEnd makes later presses delete single characters through
                // deleteCharacter.
                if (selectionEnd > selectionStart) {
                    input.commitText("", 0);
                    selectionEnd = 0;
                } else {
                    deleteCharacter();
                }
                resetComposition();
                break;
            case Keyboard.KEYCODE_DELETE: // Code for the standard delete key(-5)
                input.deleteSurroundingText(1, 0);
                break;
            case Keyboard.KEYCODE_SHIFT: // Code for <shift> key(-1)
                toggleShift();
                resetComposition();
                break;
            case Keyboard.KEYCODE_DONE: // Code for return Key(-4) and '\n'(10)
            case '\n':
                // Enter is sent as a KEYCODE_ENTER down and up pair rather than as text; '\n' is
                // also a separator, so the word before it is saved afterwards.
                getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                resetComposition();
                break;
            case Keyboard.KEYCODE_MODE_CHANGE: // Code for <123> key(-2)
                toggleSymbols();
                resetComposition();
                break;
            case -12: // Code for <emoji> key
                // The symbol layout is left before emoji mode is entered, so the emoji keyboard
                // shows.
                toggleSymbols();
                toggleEmoji();
                resetComposition();
                break;
            case -11: // Code for <abc> key from emoji
            // These keys toggle emoji mode without passing through the symbol layout first.
            case -10: // Code for emoji key(-10)
                toggleEmoji();
                resetComposition();
                break;
            default: // Code for all other characters
                String committed = "";
                // Non-English letter mode: a key with a single-character mapping commits that
                // mapping, and a repeat of the same key replaces it with the longer sequence's
                // mapping. Pressing k three times, with "k" and "kk" mapped and "kkk" not: first k
                // commits M("k"), second deletes it and commits M("kk"), third deletes that, finds
                // no "kkk", resets and commits M("k") again.
                if ( !englishOn && !emojiMode) {
                    char charPressed = (char) Math.abs(keyCode);
                    String tempWord = composedWord + String.valueOf(charPressed);
                    String mapping = keyMapping.lookup(String.valueOf(charPressed));
                    if ( !mapping.isEmpty()) {
                        // The previous output is deleted before the longer lookup, so when that
                        // lookup fails the single-key mapping below takes its place rather than
                        // being added next to it.
                        if (String.valueOf(charPressed).contentEquals(lastInput)) {
                            input.deleteSurroundingText(committedWord.length(), 0);
                            committed = keyMapping.lookup(tempWord);
                        }
                        if (committed.isEmpty()) {
                            resetComposition();
                            committed = mapping;
                        }
                        input.commitText(committed, 1);
                        composedWord = composedWord + String.valueOf(charPressed);
                        lastInput = String.valueOf(charPressed);
                        committedWord = committed;
                    }
                }
                // Unmapped keys, English mode and emoji mode commit the key itself. In emoji mode
                // Character.toChars turns a code point above 0xFFFF into two chars; other codes
                // become a single char of their absolute value.
                if (committed.isEmpty()) {
                    if (emojiMode) {
                        input.commitText(new String(Character.toChars(keyCode)), 1);
                    } else {
                        input.commitText(String.valueOf((char) Math.abs(keyCode)), 1);
                    }
                    resetComposition();
                }
                lastKeyCode = keyCode;
                if (keyboardView != null) {
                    Keyboard current = keyboardView.getKeyboard();
                    // The shifted layout lasts for one character and then returns to unshifted;
                    // the capped layout stays until shift is pressed again.
                    if (current == abcShiftedKeyboard) {
                        abcKeyboard.setShifted(false);
                        abcShiftedKeyboard.setShifted(false);
                        abcCappedKeyboard.setShifted(false);
                        keyboardView.setKeyboard(abcKeyboard);
                    }
                }
                break;
        }
        // In emoji mode updateCandidates does nothing, so separators there neither save a word nor
        // change the strip. finishedWord was read before the separator was committed, so it is the
        // word the separator ends.
        if (emojiMode || !isSeparator(keyCode)) {
            updateCandidates(keyCode);
        } else {
            // Separator key is pressed
            // The lookup still queued for the finished word is dropped, so the strip stays hidden.
            handler.removeCallbacks(suggestionRunnable);
            saveWord(finishedWord);
            candidateView.updateStripVisibility(false, false);
        }
    }

    /**
     * The framework calls this before onKey for the same key, which is why countWord still sees
     * the previous key in lastKeyCode. Vibration lasts 10 ms.
     */
    @Override
    public void onPress(int keyCode) {
        keyPressed = true;
        if (soundOn) {
            playKeySound(keyCode);
        }
        if (vibrateOn) {
            vibrator.vibrate(10);
        }
        // Discard -2 (<123> key) and -12 (<emoji> key) events
        // -11 (<abc> key from emoji) and -10 (emoji key) events
        countWord(keyCode);
    }

    @Override
    public void onRelease(int keyCode) {

    }

    /**
     * Always true, so every request to show the input method is accepted.
     */
    @Override
    public boolean onShowInputRequested(int flags, boolean configChange) {
        return true;
    }

    /**
     * The order matters: preferences give the theme and language that createKeyboards uses, and
     * the input view, created afterwards, shows the new abcKeyboard and clears emoji mode. The
     * candidates view is rebuilt with its strip hidden but its container shown, so later updates
     * can reveal it.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Fire analytics on the keyboard in use
        tracker.setScreenName("Keyboard");
        tracker.send(new HitBuilders.ScreenViewBuilder().setNewSession().build());
        selectionStart = info.initialSelStart;
        selectionEnd = info.initialSelEnd;
        loadPreferences();
        createKeyboards();
        setInputView(onCreateInputView());
        setCandidatesView(onCreateCandidatesView());
        candidateView.updateStripVisibility(false, false);
        setCandidatesViewShown(true);
        // The framework copies the candidates' visibility onto their container only when it applies
        // the fullscreen mode, before this method runs; toggling the extract view applies it again,
        // so the strip shows and takes touches.
        setExtractViewShown(false);
        setExtractViewShown(true);
        // Flags are masked off, so only the class and variation decide.
        switch (info.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION)) {
            // URI and password variations, with or without the text class bits, turn suggestions
            // and word saving off; every other type turns them back on.
            case InputType.TYPE_TEXT_VARIATION_URI:
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI:
            case InputType.TYPE_TEXT_VARIATION_PASSWORD:
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD:
            case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
            case InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
                suppressSuggestions = true;
                break;
            default:
                suppressSuggestions = false;
                break;
        }
    }

    @Override
    public void onText(CharSequence text) {

    }

    /**
     * Sends one event naming the client app if any key was pressed during the binding.
     */
    @Override
    public void onUnbindInput() {
        super.onUnbindInput();
        if (keyPressed) {
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = getPackageManager().getApplicationInfo(targetPackage, 0);
            } catch (final PackageManager.NameNotFoundException e) {
                Log.d(TAG, "Could not load package details");
            }

            // When the package cannot be resolved, including when targetPackage is "", the name
            // falls back to "UNKNOWN".
            final String applicationName = (String) (applicationInfo != null ? getPackageManager().getApplicationLabel(
                    applicationInfo) : "UNKNOWN");
            String combined = "Application Name : " + applicationName + ", Package Name : " + targetPackage;

            tracker.send(new HitBuilders.EventBuilder().setCategory("Applications").setAction("Typing with Peldanor").setLabel(combined).setValue(1L).build());
        }
    }

    @Override
    public void swipeDown() {
        closeKeyboard();
    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeUp() {

    }

    /**
     * Puts the tapped mapping in place of what the key last committed, as repeating the key does.
     */
    public void commitMappedText(String text) {
        InputConnection inputConnection = getCurrentInputConnection();
        // Removes committedWord.length() characters before the cursor, which is the mapped text
        // only if the cursor has not moved since that text was committed.
        inputConnection.deleteSurroundingText(committedWord.length(), 0);
        inputConnection.commitText(text, 1);
        resetComposition();
        candidateView.updateStripVisibility(false, false);
    }

    /**
     * Reads the two characters before the cursor and deletes four UTF-16 units when they match
     * flagPattern, two when they match emojiPattern, and one otherwise. flagPattern is tried
     * first, so text matching both patterns gets the four-unit delete.
     */
    public void deleteCharacter() {
        InputConnection inputConnection = getCurrentInputConnection();
        String lastChars = inputConnection.getTextBeforeCursor(2, 0).toString();
        Pattern flagRegex = Pattern.compile(flagPattern);
        Pattern emojiRegex = Pattern.compile(emojiPattern);
        if (flagRegex.matcher(lastChars).find()) {
            inputConnection.deleteSurroundingText(4, 0);
        } else if (emojiRegex.matcher(lastChars).find()) {
            inputConnection.deleteSurroundingText(2, 0);
        } else {
            inputConnection.deleteSurroundingText(1, 0);
        }
    }

    /**
     * createKeyboards builds letter keyboards only while emojiMode is false, as it is when
     * toggleEmoji calls this; keyboardView and candidateView must already exist.
     */
    public void setEnglishMode(boolean on) {
        englishOn = on;
        createKeyboards();
        keyboardView.setKeyboard(abcKeyboard);
        candidateView.updateStripVisibility(false, false);
        candidateView.showEmojiPanel(false, 0);
    }

    /**
     * The length of the current word is measured before anything changes, so typing "hel" and
     * picking "hello" deletes 3 characters, then commits "hello" and a space and saves "hello".
     */
    public void commitSuggestion(String selectedWord) {
        InputConnection inputConnection = getCurrentInputConnection();
        inputConnection.deleteSurroundingText(getCurrentWord().length(), 0);
        inputConnection.commitText(selectedWord, 1);
        inputConnection.commitText(" ", 1);
        saveWord(selectedWord);
        resetComposition();
        candidateView.updateStripVisibility(false, false);
    }

    public boolean isEnglishOn() {
        return englishOn;
    }

    public boolean isMappingOn() {
        return mappingOn;
    }

    /**
     * A substring test against the light theme's name; keyboardTheme must have been loaded, or
     * this call fails.
     */
    public boolean isLightTheme() {
        return keyboardTheme.contains(getString(R.string.kbd_theme_light));
    }

    private static final String TAG = "PeldanorKeyboardService";

    /**
     * Runs from SuggestionRefresher once the delay expires. An empty query hides the strip,
     * passing pendingFlag along, except in emoji mode; otherwise a new SuggestionTask looks the
     * word up, and it discards its result if pendingQuery has changed by the time it finishes.
     */
    final void refreshSuggestions() {
        if (pendingQuery.equals("")) {
            if ( !emojiMode) {
                candidateView.updateStripVisibility(false, pendingFlag);
            }
        } else {
            new SuggestionTask(this).execute(pendingQuery);
        }
    }

    /**
     * Last values given to scheduleSuggestions; refreshSuggestions and SuggestionTask read them on
     * the main thread.
     */
    String pendingQuery = "";
    boolean pendingFlag = false;
    /**
     * deleteCharacter compiles both patterns on each call.
     */
    private final String emojiPattern = "([\\ud83c\\udc00-\\ud83e\\udeff\\udbb9\\udce5-\\udbb9\\udcee])";
    private final String flagPattern = "([\\ud83c\\udde6-\\ud83c\\uddff])";
}
