/*
 * Implements an Android input method with QWERTY, number, symbol and emoji key layouts plus a scan
 * tab holding RFID and scan buttons, shaped by a profile chosen for the foreground application.
 * Framework callbacks drive the flow: onCreate registers a broadcast receiver, starts background
 * tasks and loads preferences; onInitializeInterface builds the key layouts; onCreateInputView
 * inflates and binds the views; onStartInput picks a layout from the editor's input type;
 * onStartInputView applies it, loads the profile and resets the status icons. Key input arrives
 * through onKey, onText and onKeyEmoji, which either commit characters at once or build text in
 * the shared composing buffer that several methods later commit or clear. Most fields are public,
 * and helper listeners and tasks are constructed with this service as an argument.
 */
package com.drametix.tagaccess2.keyboard;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.util2.GsonWrapper;

import androidx.core.view.ViewCompat;

import app.resources2.ColorIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;
import resources.XmlIds;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.keyboard.emoji.EmojiKeyboard;

import app.config2.Profile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.region.RegionCode;
import app.region.Side;

import app.menu.Placeholder;

import app.config.TagAccessConfig;

import app.callback.ModeCallback;

import app.tasks.TaskRunnable;

import app.ui.listener.ClickActionListener;

import app.prefs.ContextPrefs;

import prefs.PreferenceKeys;

import app.talvitra.KeyboardListAdapter;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import rfid.reader.log.Logger;

import ime.BatteryPollRunnable;
import ime.CandidateView;
import ime.ConnectTask;
import ime.ImeHolder;
import ime.KeyClickListener;
import ime.KeyboardLayout;
import ime.ModeCheckedListener;
import ime.ScanTouchListener;
import ime.StateWatcherTask;

import emoji.EmojiChecker;
import emoji.EmojiLists;
import emoji.InputMethodSetup;

/**
 * Acts as its own KeyboardView listener, so key taps, text keys and swipes on the keyboard view
 * all land in the onKey, onText and swipe methods below.
 */
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /**
     * Holds the launcher activity class name resolved by getActivityName, not a package name; it
     * is empty when the editor's package has no launch intent, and it is the key passed to
     * getProfileByApplication and sent in the top-application broadcast.
     */
    public String topPackage = "";

    /**
     * Fixed pool of two threads created in onCreate, which submits exactly two tasks to it; it is
     * shut down in onDestroy.
     */
    public ExecutorService taskExecutor;
    /**
     * Single-thread executor, so any tasks given to it run one at a time in submission order.
     */
    public ExecutorService singleExecutor;

    /**
     * Bound to the main looper, so code on the background threads can post work onto the UI
     * thread.
     */
    public Handler mainHandler;

    public KeyboardView keyboardView;
    public boolean readerConnected = false;
    public boolean scannerConnected = false;
    /**
     * Starts at 0 and is reset to 0 in onCreate.
     */
    public int connectionState = 0;
    public View rootView;
    public TextView loadingText;
    public RadioGroup modeGroup;
    public RadioButton qwertyRadio;
    public RadioButton numbersRadio;
    public RadioButton symbolsRadio;
    public RadioButton scanRadio;
    /**
     * Tracks which mode tab is selected; it starts at qwertyRadio, setZoomed forces it to
     * scanRadio, and onStartInputView shows shortcut rows only while it is scanRadio.
     */
    public RadioButton activeRadio;
    public ImageView rfidButton;
    // Button state that weltelin.KeyTouchListener keeps for the RFID and scan buttons.
    public long rfidHoldTime;
    public boolean rfidPressed, rfidReleased, scanPressed, skipScanKeyBroadcast;
    public ImageView scanButton;
    public Space splitSpace;
    public ImageView connectIcon;
    public ImageView batteryIcon;

    public TextView profileText;
    public ImageView zoomIcon;
    public ImageView assignmentIcon;

    public LinearLayout assignmentLayout;

    public RecyclerView assignmentList;
    public LinearLayout keysLayout;
    public LinearLayout shortcut1Layout;
    public LinearLayout shortcut2Layout;

    public KeyboardListAdapter assignmentAdapter;

    /**
     * Set true in onDestroy and false in onCreate.
     */
    public boolean destroyed = false;

    /**
     * These four layouts are null until onInitializeInterface builds them, so setKeyboardMode and
     * onStartInput depend on that callback having run first.
     */
    public KeyboardLayout qwertyLayout;
    public KeyboardLayout numbersLayout;
    public KeyboardLayout symbolsLayout;
    public KeyboardLayout symbolsShiftLayout;

    /**
     * Layout whose enter and shift keys get their labels and icons updated; it can differ from the
     * keyboard the view is currently showing.
     */
    public KeyboardLayout currentLayout;

    public CandidateView candidateView;

    /**
     * Time of the last single shift press; 0 means no double tap is pending, which makes the next
     * press a fresh first press.
     */
    public long lastShiftTime;
    /**
     * Screen width from the last layout build; it stays 0 until a rebuild is triggered by a width
     * change in onInitializeInterface.
     */
    public int maxWidth;

    /**
     * True only for auto-complete text fields in fullscreen mode; it selects between editor
     * completions and the composing buffer as the source of suggestions.
     */
    public boolean candidatesEnabled;
    public String wordSeparators;
    /**
     * Last completions from the editor, indexed by pickSuggestionManually; null when none are
     * shown.
     */
    public CompletionInfo[] completions = null;

    public final ImeHolder imeHolder = new ImeHolder(this);
    // Closing the keyboard unregisters imeHolder; showing the input view again registers it with
    // the filter kept from onCreate.
    public IntentFilter receiverFilter;
    /**
     * Mirrors whether imeHolder is currently registered, so onStartInputView registers it only
     * once after onCreate or closeKeyboard.
     */
    public boolean receiverRegistered = false;

    /**
     * Text typed but not yet committed; it grows only in onKeyEmoji, and is committed by
     * separators, space, onText and suggestion picks, or dropped when input finishes or the cursor
     * moves away.
     */
    public final StringBuilder composing = new StringBuilder();

    /**
     * Entries parsed from the KEYBOARD_HISTORY preference in onCreate; setAssignmentVisible hands
     * this list to a new adapter.
     */
    public ArrayList keyboardHistory;

    /**
     * Mode codes used by setKeyboardMode: 0 QWERTY, -1 numbers, 1 symbols, 2 shifted symbols, -2
     * emoji, -3 the scan buttons.
     */
    public int keyboardMode = 0;
    public static final int DEFAULT_MODE = 0;


    public SharedPreferences prefs;
    /**
     * Stays null until loadProfile finds a match with a known reader model; the UI methods that
     * read it check for null first.
     */
    public Profile profile;

    public InputMethodManager inputMethodManager;

    /**
     * Read by onStartInputView to reapply the zoom state; setZoomed itself does not store its
     * argument here.
     */
    public boolean zoomed = false;
    /**
     * Loaded from the SOFT_KEYBOARD_SHOW_SHORTCUT preference each time the input view starts,
     * defaulting to false.
     */
    public boolean showShortcut = false;

    /**
     * While this stays Unknown, loadProfile and onStartInputView skip profile lookup.
     */
    public ReaderModel2 readerModel = ReaderModel2.Unknown;
    public RegionCode regionCode = RegionCode.Unknown;
    public ScannerModel scannerModel = ScannerModel.Unknown;
    public boolean resetPending = false;

    public Handler batteryHandler;
    public BatteryPollRunnable batteryPoll;
    /**
     * Charging drawables ordered from 20 percent up to full.
     */
    public final int[] batteryIcons = {
            DrawableIds.battery_charging_20,
            DrawableIds.battery_charging_40,
            DrawableIds.battery_charging_60,
            DrawableIds.battery_charging_80,
            DrawableIds.battery_charging_full
    };
    /**
     * Reset to 0 each time polling starts in updateBattery.
     */
    public int batteryTick = 0;
    /**
     * True while a charging poll is active, so a repeated charging report does not restart the
     * poll.
     */
    public boolean batteryPolling = false;

    public boolean inputStarted = false;
    public boolean inputFinished = false;

    public EmojiKeyboard emojiKeyboard;
    /**
     * Filled with six emoji drawables in onCreateInputView and handed to the emoji keyboard each
     * time emoji mode opens.
     */
    public ArrayList emojiTips = new ArrayList();

    // Loads the profile matching the top application from the stored configuration
    public static void loadProfile(SoftKeyboard keyboard) {
        // A missing preference yields an empty string, which takes the branch building a default
        // TagAccessConfig instead of parsing JSON.
        String configJson = keyboard.prefs.getString(PreferenceKeys.TAGACCESS_V2_CONFIG.key(), "");
        TagAccessConfig config = configJson.isEmpty()
                ? new TagAccessConfig()
                : new GsonWrapper().fromJson(configJson, TagAccessConfig.class);
        ReaderModel2 model = keyboard.readerModel;
        // With an Unknown reader model the profile keeps its previous value, which may be null.
        if (model != ReaderModel2.Unknown) {
            keyboard.profile = config.getGeneralConfig(
                    true,
                    model,
                    keyboard.regionCode,
                    keyboard.scannerModel
            ).commonSettings.dataWedgeProfile.getProfileByApplication(keyboard.topPackage);
        }
    }

    /**
     * Switches the visible panel for a mode code, showing one of the KeyboardView, the emoji
     * keyboard or the RFID and scan buttons, and syncing the tab radios; unknown codes change only
     * keyboardMode.
     */
    public final void setKeyboardMode(int newMode) {
        AnalyticsHelper.logDebug(newMode, "TagAccess2 keyboard ChangeKeyboard: ");
        keyboardMode = newMode;
        switch (keyboardMode) {
            // QWERTY mode: the scan buttons and shortcut rows are hidden so only the key view
            // shows.
            case 0:
                rfidButton.setVisibility(View.GONE);
                splitSpace.setVisibility(View.GONE);
                scanButton.setVisibility(View.GONE);
                showShortcuts(false);
                emojiKeyboard.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setKeyboard(qwertyLayout);
                numbersRadio.setChecked(false);
                qwertyRadio.setChecked(true);
                symbolsRadio.setChecked(false);

                break;
            // Scan mode hides the key view and shows the action buttons in its place, leaving the
            // shortcut rows as they are.
            case -3:
                int width = keyboardView.getWidth();
                int height = keyboardView.getHeight();
                rfidButton.setMinimumWidth(width);
                rfidButton.setMinimumHeight(height);
                if (profile != null) {
                    // The profile's readButton flag decides whether the RFID button shows; with no
                    // profile it is always shown.
                    rfidButton.setVisibility(profile.rfidKeyboardSetting.readButton ? View.VISIBLE : View.GONE);
                } else {
                    rfidButton.setVisibility(View.VISIBLE);
                }

                splitSpace.setVisibility(View.VISIBLE);

                scanButton.setMinimumWidth(width);
                scanButton.setMinimumHeight(height);
                if (profile != null) {
                    scanButton.setVisibility(profile.scannerKeyboardSetting.readButton ? View.VISIBLE : View.GONE);
                } else {
                    scanButton.setVisibility(View.VISIBLE);
                }
                // Runs after the visibilities above, because layoutButtons may hide the scan
                // button and split space again when the reader lacks a scanner.
                layoutButtons();

                emojiKeyboard.setVisibility(View.GONE);
                keyboardView.setVisibility(View.GONE);
                // No tab radio is checked here; the scan tab is selected through modeGroup
                // elsewhere.
                numbersRadio.setChecked(false);
                qwertyRadio.setChecked(false);
                symbolsRadio.setChecked(false);
                break;
            case 1:
                rfidButton.setVisibility(View.GONE);
                splitSpace.setVisibility(View.GONE);
                scanButton.setVisibility(View.GONE);
                showShortcuts(false);
                emojiKeyboard.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setKeyboard(symbolsLayout);
                numbersRadio.setChecked(false);
                qwertyRadio.setChecked(false);
                symbolsRadio.setChecked(true);
                // Both symbol layouts are marked unshifted so the shift key state matches the
                // unshifted symbol set.
                symbolsShiftLayout.setShifted(false);
                symbolsLayout.setShifted(false);
                break;
            case 2:
                rfidButton.setVisibility(View.GONE);
                splitSpace.setVisibility(View.GONE);
                scanButton.setVisibility(View.GONE);
                showShortcuts(false);
                emojiKeyboard.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setKeyboard(symbolsShiftLayout);
                numbersRadio.setChecked(false);
                qwertyRadio.setChecked(false);
                symbolsRadio.setChecked(true);
                // Both symbol layouts are marked shifted here, the reverse of mode 1, so toggling
                // between them keeps the shift indicator consistent.
                symbolsLayout.setShifted(true);
                symbolsShiftLayout.setShifted(true);
                break;
            case -1:
                rfidButton.setVisibility(View.GONE);
                splitSpace.setVisibility(View.GONE);
                scanButton.setVisibility(View.GONE);
                showShortcuts(false);
                emojiKeyboard.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setKeyboard(numbersLayout);
                numbersRadio.setChecked(true);
                qwertyRadio.setChecked(false);
                symbolsRadio.setChecked(false);
                break;
            // Emoji mode rebuilds the emoji keyboard each time it opens, sizing it from the key
            // view's current height.
            case -2:
                emojiKeyboard.setSoftKeyboard(this);
                emojiKeyboard.setTips(emojiTips);
                emojiKeyboard.setMaxLines(3);
                emojiKeyboard.setMaxColumns(7);
                emojiKeyboard.setLists(EmojiLists.getLists());
                emojiKeyboard.setIndicatorPadding(3);
                // Landscape uses a 0.75 factor, the same factor onInitializeInterface applies to
                // key heights, so emoji rows line up with the key rows.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    emojiKeyboard.init(0.75, keyboardView.getHeight());
                } else {
                    emojiKeyboard.init(1.0, keyboardView.getHeight());
                }
                emojiKeyboard.init();
                rfidButton.setVisibility(View.GONE);
                splitSpace.setVisibility(View.GONE);
                scanButton.setVisibility(View.GONE);
                showShortcuts(false);
                emojiKeyboard.setVisibility(View.VISIBLE);
                keyboardView.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Commits the whole composing buffer to the editor and clears it; with an empty buffer nothing
     * is sent and suggestions stay as they are.
     */
    public final void commitComposing(InputConnection ic) {
        if (composing.length() > 0) {
            ic.commitText(composing, composing.length());
            composing.setLength(0);
            updateSuggestions();
        }
    }

    /**
     * Backspace for the composing buffer: with two or more chars the last is removed, with one the
     * buffer is emptied and the composition ended, and with none a real DEL key is sent to the
     * editor; for example "ab" becomes "a".
     */
    public final void handleDelete() {
        int len = composing.length();
        if (len > 1) {
            composing.delete(len - 1, len);
            getCurrentInputConnection().setComposingText(composing, 1);
            updateSuggestions();
        } else if (len > 0) {
            composing.setLength(0);
            // Committing an empty string replaces the one-char composing region with nothing, so
            // the char disappears from the editor too.
            getCurrentInputConnection().commitText("", 0);
            updateSuggestions();
        } else {
            sendKeyPress(KeyEvent.KEYCODE_DEL);
        }
        // Runs in every branch so auto-capitalization follows the new cursor position.
        updateShift(getCurrentInputEditorInfo());
    }

    /**
     * Commits pending text before hiding so it is not lost, then unregisters the receiver and
     * clears receiverRegistered, which makes the next onStartInputView register it again and
     * re-send status true.
     */
    public final void closeKeyboard() {
        commitComposing(getCurrentInputConnection());
        requestHideSelf(0);
        unregisterReceiver(imeHolder);
        receiverRegistered = false;
        Intent stopIntent = new Intent().setAction("drametix.service.keyboard.status").putExtra("status", false);
        sendBroadcast(stopIntent);
        keyboardView.closing();
    }

    /**
     * Does nothing before the input view exists; when showing, it builds a fresh adapter over
     * keyboardHistory and sizes the list to the key view's current dimensions.
     */
    public final void setAssignmentVisible(boolean visible) {
        if (rootView == null) {
            return;
        }
        if (visible) {
            assignmentAdapter = new KeyboardListAdapter(SoftKeyboard.this, keyboardHistory);
            assignmentAdapter.setHasStableIds(true);
            assignmentList.setAdapter(assignmentAdapter);
            int width = keyboardView.getWidth();
            int height = keyboardView.getHeight();
            ViewGroup.LayoutParams listParams = assignmentList.getLayoutParams();
            listParams.width = width;
            listParams.height = height;
            assignmentList.setLayoutParams(listParams);
        }
        assignmentList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Casts the key code to a char and looks it up in the word_separators resource loaded in
     * onCreate; for example code 10 tests for a newline char.
     */
    public boolean isWordSeparator(int code) {
        String separators = wordSeparators;
        return separators.contains(String.valueOf((char) code));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateInputView() {
        Logger.info("TagAccess keyboard onCreateInputView");
        rootView = getLayoutInflater().inflate(LayoutIds.keyboard_main, null);
        // On SDK 35 and above an insets listener is attached and a task is posted to run after the
        // root view is attached.
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, new ModeCallback(19));
            rootView.post(new TaskRunnable(25, this));
        }

        loadingText = (TextView) rootView.findViewById(ViewIdentifiers.text_loading);
        modeGroup = (RadioGroup) rootView.findViewById(ViewIdentifiers.radio_group);
        qwertyRadio = (RadioButton) rootView.findViewById(ViewIdentifiers.radio_qwerty);
        numbersRadio = (RadioButton) rootView.findViewById(ViewIdentifiers.radio_numbers);
        symbolsRadio = (RadioButton) rootView.findViewById(ViewIdentifiers.radio_symbols);
        scanRadio = (RadioButton) rootView.findViewById(ViewIdentifiers.radio_scan);
        rfidButton = (ImageView) rootView.findViewById(ViewIdentifiers.img_rfid);
        scanButton = (ImageView) rootView.findViewById(ViewIdentifiers.img_scan);

        splitSpace = (Space) rootView.findViewById(ViewIdentifiers.space_split);

        connectIcon = (ImageView) rootView.findViewById(ViewIdentifiers.img_connect);
        batteryIcon = (ImageView) rootView.findViewById(ViewIdentifiers.img_battery);
        profileText = (TextView) rootView.findViewById(ViewIdentifiers.text_profile);

        zoomIcon = (ImageView) rootView.findViewById(ViewIdentifiers.img_zoom);
        assignmentIcon = (ImageView) rootView.findViewById(ViewIdentifiers.img_assignment);

        assignmentLayout = (LinearLayout) rootView.findViewById(ViewIdentifiers.layout_assignment);
        assignmentList = (RecyclerView) rootView.findViewById(ViewIdentifiers.recyclerView_assignment);
        keysLayout = (LinearLayout) rootView.findViewById(ViewIdentifiers.layout_keyboard_keys);
        shortcut1Layout = (LinearLayout) rootView.findViewById(ViewIdentifiers.layout_shortcut1);
        shortcut2Layout = (LinearLayout) rootView.findViewById(ViewIdentifiers.layout_shortcut2);

        activeRadio = qwertyRadio;

        emojiKeyboard = (EmojiKeyboard) rootView.findViewById(ViewIdentifiers.emojiKeyboard);

        emojiTips = new ArrayList();
        emojiTips.add(ResourcesCompat.getDrawable(getResources(), DrawableIds.emoji_1, getTheme()));
        emojiTips.add(ResourcesCompat.getDrawable(getResources(), DrawableIds.emoji_2, getTheme()));
        emojiTips.add(ResourcesCompat.getDrawable(getResources(), DrawableIds.emoji_3, getTheme()));
        emojiTips.add(ResourcesCompat.getDrawable(getResources(), DrawableIds.emoji_4, getTheme()));
        emojiTips.add(ResourcesCompat.getDrawable(getResources(), DrawableIds.emoji_5, getTheme()));
        emojiTips.add(ResourcesCompat.getDrawable(getResources(), DrawableIds.emoji_6, getTheme()));


        // The key view and emoji keyboard must be bound before setKeyboardMode(0) below, which
        // uses both along with qwertyLayout from onInitializeInterface.
        keyboardView = (KeyboardView) rootView.findViewById(ViewIdentifiers.ime_softkeyboard);
        keyboardView.setOnKeyboardActionListener(this);

        // enter keyboard mode
        setKeyboardMode(0);

        // block preview
        keyboardView.setPreviewEnabled(false);

        return rootView;
    }

    /**
     * Arranges the scan-tab buttons from the profile and does nothing without a root view or
     * profile.
     */
    public final void layoutButtons() {
        if (rootView == null) {
            return;
        }
        if (profile != null) {
            // Side.Right sets the button row to right-to-left layout direction, mirroring the
            // order of its children.
            if (profile.rfidKeyboardSetting.buttonPosition == Side.Right) {
                rootView.findViewById(ViewIdentifiers.layout_action_button).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                rootView.findViewById(ViewIdentifiers.layout_action_button).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

            // buttonWidth strings are parsed into layout weights, so values "2" and "1" give the
            // RFID button two thirds of the row; a non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            LinearLayout.LayoutParams rfidParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(profile.rfidKeyboardSetting.buttonWidth));
            rfidButton.setLayoutParams(rfidParams);
            // The scan button keeps its own weight only for an RP300 reader with a known scanner;
            // any other combination hides it and the split space.
            if (readerModel == ReaderModel2.RP300 && scannerModel != ScannerModel.Unknown) {
                LinearLayout.LayoutParams scannerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(profile.scannerKeyboardSetting.buttonWidth));
                scanButton.setLayoutParams(scannerParams);
            } else {
                splitSpace.setVisibility(View.GONE);
                scanButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateCandidatesView() {
        Logger.info("TagAccess Keyboard onCreateCandidatesView");
        candidateView = new CandidateView(this);
        candidateView.setService(this);
        return candidateView;
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        Logger.info("TagAccess Keyboard onDisplayCompletions");
        if (candidatesEnabled) {
            this.completions = completions;
            if (completions == null) {
                setSuggestions(null, false, false);
                return;
            }
            List<String> stringList = new ArrayList<String>();
            for (CompletionInfo ci : completions) {
                if (ci != null) {
                    stringList.add(ci.getText().toString());
                }
            }
            setSuggestions(stringList, true, true);
        }
    }

    @Override
    public boolean onEvaluateInputViewShown() {
        return super.onEvaluateInputViewShown();
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        Logger.info("TagAccess Keyboard onFinishInput");
        composing.setLength(0);
        updateSuggestions();
        setCandidatesViewShown(false);

        currentLayout = qwertyLayout;
        keyboardMode = DEFAULT_MODE;
        if (keyboardView != null) {
            keyboardView.closing();
        }
    }

    @Override
    public void onInitializeInterface() {
        Logger.info("TagAccess keyboard onInitializeInterface");
        if (qwertyLayout != null) {
            Logger.debug("mQwertyKeyboard is not null");
            // Configuration change can happen after the keyboard gets recreated,
            // so we need to be able to re-build the key tables when the size changes.
            int displayWidth = getMaxWidth();
            if (displayWidth == maxWidth) {
                return;
            }
            maxWidth = displayWidth;
        }
        qwertyLayout = new KeyboardLayout(this, XmlIds.keyboard_qwerty);
        symbolsLayout = new KeyboardLayout(this, XmlIds.keyboard_symbols);
        symbolsShiftLayout = new KeyboardLayout(this, XmlIds.keyboard_symbols_shift);
        numbersLayout = new KeyboardLayout(this, XmlIds.keyboard_numbers);

        // In landscape all four layouts get keys 0.75 as tall, so a 60 pixel key becomes 45
        // pixels.
        int orientation = getResources().getConfiguration().orientation;
        AnalyticsHelper.logDebug(orientation, "orientation is ");
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.debug("keyboard height change to 0.75");
            qwertyLayout.changeKeyHeight(0.75);
            symbolsLayout.changeKeyHeight(0.75);
            symbolsShiftLayout.changeKeyHeight(0.75);
            numbersLayout.changeKeyHeight(0.75);
        }


    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Locale locale = Locale.US;
        Logger.debug("TagAccess keyboard onKey primaryCode: " + primaryCode + " , keyCodes: " + Arrays.toString(keyCodes));
        if (isWordSeparator(primaryCode)) {
            // Handle separator
            if (composing.length() > 0) {
                commitComposing(getCurrentInputConnection());
            }
            // Newline becomes an ENTER key event so editors see a real Enter; digits become key
            // events with the matching key code, for example '7' (0x37) becomes KEYCODE_0 + 7,
            // which is KEYCODE_7.
            if (primaryCode == 0x0a) {
                sendKeyPress(KeyEvent.KEYCODE_ENTER);
            } else if (primaryCode >= 0x30 && primaryCode <= 0x39) {
                sendKeyPress(KeyEvent.KEYCODE_0 + (primaryCode - 0x30));
            } else {
                getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
            }
            updateShift(getCurrentInputEditorInfo());
        } else if (primaryCode == 294) {
            // Passes showWindow the negation of whether the IME window dialog is showing.
            boolean isShow = getWindow().isShowing();
            showWindow(!isShow);
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleDelete();
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            if (keyboardView != null) {
                Keyboard currentKeyboard = keyboardView.getKeyboard();
                if (qwertyLayout == currentKeyboard) {
                    // Alphabet keyboard: a second press within 400 ms toggles caps lock
                    long now = System.currentTimeMillis();
                    // Trace: first press stores now and toggles shift; a second press within 400
                    // ms sets shiftLocked and zeroes the time, so shift stays on; a third press
                    // sees the zeroed time, clears the lock, and shift turns off.
                    if (lastShiftTime + 400L > now) {
                        shiftLocked = !shiftLocked;
                        lastShiftTime = 0L;
                    } else if (shiftLocked) {
                        shiftLocked = false;
                        lastShiftTime = 0L;
                    } else {
                        lastShiftTime = now;
                    }
                    // When locked, shift is forced on; otherwise the current shifted state flips.
                    keyboardView.setShifted(shiftLocked || !keyboardView.isShifted());

                    // Change the hint of the shift button
                    KeyboardLayout layout = currentLayout;
                    Resources res = getApplication().getResources();
                    Resources.Theme theme = getApplication().getTheme();
                    // The caps-lock icon appears only when shift is both on and locked; otherwise
                    // the plain up-arrow icon is used.
                    boolean capsLock = keyboardView.isShifted() && shiftLocked;
                    if (layout.shiftKey != null) {
                        if (capsLock) {
                            layout.shiftKey.icon = res.getDrawable(DrawableIds.keyboard_capslock, theme);
                        } else {
                            layout.shiftKey.icon = res.getDrawable(DrawableIds.keyboard_arrowup, theme);
                        }
                    }
                } else if (currentKeyboard == symbolsLayout) {
                    setKeyboardMode(2);
                } else if (currentKeyboard == symbolsShiftLayout) {
                    setKeyboardMode(1);
                }
            }
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            closeKeyboard();
        } else if (primaryCode == -100) {
            // no action for this key
        } else if (primaryCode == -102) {
            setKeyboardMode(-2);
        } else if (primaryCode == -101) {
            commitComposing(getCurrentInputConnection());
            unregisterReceiver(imeHolder);
            receiverRegistered = false;
            Intent stopIntent = new Intent().setAction("drametix.service.keyboard.status").putExtra("status", false);
            sendBroadcast(stopIntent);

            // The token comes from the IME window's layout parameters and stays null if the dialog
            // or its window is missing.
            Dialog dialog = getWindow();
            IBinder token = null;
            if (dialog != null) {
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    token = dialogWindow.getAttributes().token;
                }
            }
            // Passing false for onlyCurrentIme lets the switch move to another input method, not
            // only to another subtype of this one.
            inputMethodManager.switchToNextInputMethod(token, false);
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && keyboardView != null) {
            Keyboard currentKeyboard = keyboardView.getKeyboard();
            // Mode change toggles between symbols and QWERTY; from numbers or emoji it goes to
            // symbols.
            if (currentKeyboard == symbolsLayout || currentKeyboard == symbolsShiftLayout) {
                setKeyboardMode(0);
            } else {
                setKeyboardMode(1);
            }
            return;
        } else {
            // Letters are upper-cased only while the input view is shown and the key view reports
            // shift on.
            if (isInputViewShown() && keyboardView.isShifted()) {
                primaryCode = Character.toUpperCase(primaryCode);
            }
            // A space commits the composing buffer before the space itself is committed, so the
            // two keep their order.
            if (primaryCode == ' ') {
                commitComposing(getCurrentInputConnection());
            }
            Character.isLetter(primaryCode);
            // Ordinary chars are committed at once and never added to the composing buffer.
            getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
            updateShift(getCurrentInputEditorInfo());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AnalyticsHelper.logDebug(keyCode, "TagAccess keyboard onKeyDown keyCode: ");
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first BACK event, not auto-repeats, may be consumed, and only when the
                // key view handles it.
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                break;
            case 294:
                // Only on one named device: the build display string loses its letters and is
                // split on underscores or dots, and the second piece must equal 3; for example
                // "AB_3.1" becomes "_3.1", splits into "", "3", "1", and passes.
                if (Build.DEVICE.equals("HT730")) {
                    try {
                        String androidVersion = Build.DISPLAY.replaceAll("[a-zA-Z]", "");
                        Logger.debug("Build Number: " + androidVersion);
                        if (Integer.parseInt(androidVersion.split("[_]|[.]")[1]) == 3) {
                            // HT730 with OS V3
                            Logger.debug("TagAccess keyboard action with key code " + keyCode + " on: HT730, OS V3");
                            onKey(294, null);
                        }
                    } catch (Exception ex) {
                        Logger.error(ex.getMessage());
                    }
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                // Backspace edits the composing buffer while it has text; otherwise the editor
                // gets the key through the superclass.
                if (composing.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Enter is reported as not handled, without passing it to the superclass.
                return false;
            case KeyEvent.KEYCODE_SPACE:
                // Alt+Space types "ANDROID"
                if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        // The Alt meta state is cleared first so the seven letters below are not
                        // sent as Alt combinations.
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        sendKeyPress(KeyEvent.KEYCODE_A);
                        sendKeyPress(KeyEvent.KEYCODE_N);
                        sendKeyPress(KeyEvent.KEYCODE_D);
                        sendKeyPress(KeyEvent.KEYCODE_R);
                        sendKeyPress(KeyEvent.KEYCODE_O);
                        sendKeyPress(KeyEvent.KEYCODE_I);
                        sendKeyPress(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        AnalyticsHelper.logDebug(keyCode, "TagAccess keyboard onKeyUp keyCode: ");
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Sends a full key press, down then up, to the current editor; it needs an active input
     * connection.
     */
    public final void sendKeyPress(int key) {
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }


    @Override
    public void onStartInput(EditorInfo editorInfo, boolean restarting) {
        super.onStartInput(editorInfo, restarting);

        Logger.info("TagAccess Keyboard onStartInput");
        composing.setLength(0);
        updateSuggestions();

        candidatesEnabled = false;
        completions = null;

        Logger.debug("onStartInput = " + (editorInfo.inputType & InputType.TYPE_MASK_CLASS));
        switch (editorInfo.inputType & InputType.TYPE_MASK_CLASS) {
            // Number, date/time and phone fields all share the numbers layout and mode -1.
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
            case InputType.TYPE_CLASS_PHONE:
                Logger.info("EditorInfo Type number, datetime, phone");
                currentLayout = numbersLayout;
                keyboardMode = -1;
                break;
            case InputType.TYPE_CLASS_TEXT:
                Logger.info("EditorInfo Type text");
                currentLayout = qwertyLayout;
                keyboardMode = 0;
                if ((editorInfo.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    // Suggestions from the editor are enabled only when the field asks for
                    // auto-completion and the keyboard is fullscreen.
                    candidatesEnabled = isFullscreenMode();
                }
                updateShift(editorInfo);
                break;
            // Other input classes get the QWERTY layout, but keyboardMode is left unchanged here.
            default:
                Logger.info("EditorInfo Type text");
                currentLayout = qwertyLayout;
                updateShift(editorInfo);
                break;
        }

        //update ime option
        Logger.info("Update ime option " + currentLayout.toString());
        KeyboardLayout layout = currentLayout;
        Resources res = getResources();
        Resources.Theme theme = getApplication().getTheme();

        int editorImeOptions = editorInfo.imeOptions;
        if (layout.enterKey != null) {
            // IME_FLAG_NO_ENTER_ACTION is kept in the mask so a flagged editor falls through to
            // the plain enter icon; for example IME_ACTION_GO (2) with the flag (0x40000000)
            // matches no action case.
            switch (editorImeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    Logger.debug("EditorInfo.IME_ACTION_GO");
                    layout.enterKey.iconPreview = null;
                    layout.enterKey.icon = null;
                    // Text labels clear the icon and preview, because a key with both an icon and
                    // a label would draw the icon.
                    layout.enterKey.label = res.getText(StringIds.label_go_key);
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    Logger.debug("EditorInfo.IME_ACTION_GO");
                    layout.enterKey.iconPreview = null;
                    layout.enterKey.icon = null;
                    layout.enterKey.label = res.getText(StringIds.label_next_key);
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    Logger.debug("EditorInfo.IME_ACTION_SEARCH");
                    layout.enterKey.icon = res.getDrawable(DrawableIds.keyboard_search, theme);
                    layout.enterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    Logger.debug("EditorInfo.IME_ACTION_SEND");
                    layout.enterKey.iconPreview = null;
                    layout.enterKey.icon = null;
                    layout.enterKey.label = res.getText(StringIds.label_send_key);
                    break;
                default:
                    Logger.debug("EditorInfo default");
                    layout.enterKey.icon = res.getDrawable(DrawableIds.keyboard_enter, theme);
                    layout.enterKey.label = null;
                    break;
            }
        }
        // Resolved again in onStartInputView; this first broadcast tells listeners about the new
        // editor before the view shows.
        topPackage = getActivityName(editorInfo.packageName);
        sendTopApplication(topPackage);
        Logger.debug("onStartInput top package:" + topPackage);
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        // Reapplies the mode chosen in onStartInput, then reloads the profile and rebuilds the
        // status bar, tab listeners and shortcut rows each time the keyboard appears.
        super.onStartInputView(editorInfo, restarting);
        Logger.debug("onStartInputView top package:" + editorInfo.packageName);

        topPackage = getActivityName(editorInfo.packageName);

        Logger.debug("onStartInputView topApplication:" + topPackage);

        setKeyboardMode(keyboardMode);
        // Dismisses any key popups left open from the previous session.
        keyboardView.closing();
        resetPending = false;
        // Shown again after closeKeyboard: the receiver and the status it turned off come back.
        if (!receiverRegistered) {
            registerReceiver(imeHolder, receiverFilter, Context.RECEIVER_EXPORTED);
            receiverRegistered = true;
            sendBroadcast(new Intent().setAction("drametix.service.keyboard.status").putExtra("status", true));
        }

        // Profile lookup waits until a reader model is known, so the UI below may run with a null
        // or stale profile.
        if (readerModel != ReaderModel2.Unknown) {
            loadProfile(this);
        }


        if (rootView != null) {
            //update language button state
            loadingText.setVisibility(View.GONE);
            // Listeners are recreated on every start so they refer to the current views.
            RadioButton languageButton = (RadioButton) rootView.findViewById(ViewIdentifiers.radio_language);
            rfidButton.setOnTouchListener(new ScanTouchListener(this, 0));
            scanButton.setOnTouchListener(new ScanTouchListener(this, 1));
            modeGroup.setOnCheckedChangeListener(new ModeCheckedListener(this));
            InputMethodSetup.init(this);
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            int methodNumber = 0;
            // Counts enabled input methods with at least one "keyboard" subtype; the break counts
            // each one once, and a method without subtypes is not counted.
            List<InputMethodInfo> imiList = inputMethodManager.getEnabledInputMethodList();
            Iterator<InputMethodInfo> imiIterator = imiList.iterator();
            while (imiIterator.hasNext()) {
                InputMethodInfo imiInfo = imiIterator.next();
                int subtypeCount = imiInfo.getSubtypeCount();
                for (int i = 0; i < subtypeCount; i++) {
                    InputMethodSubtype subtype = imiInfo.getSubtypeAt(i);
                    if (subtype.getMode().equals("keyboard")) {
                        methodNumber++;
                        break;
                    }
                }
            }
            AnalyticsHelper.logDebug(methodNumber, "The number of input methods currently available on the keyboard: ");
            // The language switch appears only when there is another keyboard to switch to,
            // meaning a count above 1.
            if (methodNumber > 1) {
                languageButton.setVisibility(View.VISIBLE);
            } else {
                languageButton.setVisibility(View.GONE);
            }
        }

        if (rootView != null) {
            ImageView keysImage = (ImageView) rootView.findViewById(ViewIdentifiers.img_keyboard_keys);
            // Status icons start offline and empty; they are presumably updated later by
            // broadcasts from the connection query sent below.
            connectIcon.setImageResource(DrawableIds.ic_offline);
            // Also stops any charging poll; the icon it sets is replaced at once by the empty icon
            // on the next line.
            updateBattery(0, false);
            batteryIcon.setImageResource(DrawableIds.ic_battery_empty);
            showShortcut = prefs.getBoolean(PreferenceKeys.SOFT_KEYBOARD_SHOW_SHORTCUT.key(), false);
            // Shortcut rows appear only on the scan tab and only when the preference allows them.
            if (activeRadio != scanRadio) {
                showShortcuts(false);
            } else {
                showShortcuts(showShortcut);
            }
            updateProfileText();
            assignmentIcon.setOnClickListener(new KeyClickListener(this, 0));
            zoomIcon.setOnClickListener(new KeyClickListener(this, 1));
            keysImage.setOnClickListener(new KeyClickListener(this, 2));
        }
        // Runs outside the rootView checks because setZoomed makes its own null check.
        setZoomed(zoomed);

        // Requests connection state; the matching reply action is one of those registered in
        // onCreate.
        broadcastAction("com.drametix.tagAccess.get_connection_state");
        sendTopApplication(topPackage);
    }

    @Override
    public void onText(CharSequence charSequence) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        ic.beginBatchEdit();
        if (composing.length() > 0) {
            commitComposing(ic);
        }
        ic.commitText(charSequence, 0);
        ic.endBatchEdit();
        updateShift(getCurrentInputEditorInfo());
    }

    @Override
    public void onUpdateSelection(int oldStart, int oldEnd, int newStart, int newEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldStart, oldEnd, newStart, newEnd, candidatesStart, candidatesEnd);
        // When the cursor no longer sits at the end of the composing region, the buffer is dropped
        // and the editor keeps the text as is; for example with the region ending at 5, moving the
        // cursor to 2 clears it.
        if (composing.length() > 0 && (newStart != candidatesEnd || newEnd != candidatesEnd)) {
            composing.setLength(0);
            updateSuggestions();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    public void pickDefaultCandidate() {
        pickSuggestionManually(0);
    }

    /**
     * A valid index with editor completions commits that completion and clears the strip;
     * otherwise any composing text is committed; an out-of-range index with an empty buffer does
     * nothing.
     */
    public void pickSuggestionManually(int index) {
        if (candidatesEnabled && completions != null && index >= 0 && index < completions.length) {
            CompletionInfo ci = completions[index];
            getCurrentInputConnection().commitCompletion(ci);
            if (candidateView != null) {
                candidateView.clear();
            }
            updateShift(getCurrentInputEditorInfo());
        } else if (composing.length() > 0) {
            commitComposing(getCurrentInputConnection());
        }
    }

    @Override
    public void swipeRight() {
        // Swiping right accepts the first completion, only when editor completions are active.
        if (candidatesEnabled) {
            pickDefaultCandidate();
        }
    }

    @Override
    public void swipeLeft() {
        handleDelete();
    }

    @Override
    public void swipeDown() {
        closeKeyboard();
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Shows the profile name; nothing changes while the view or profile is missing.
     */
    public final void updateProfileText() {
        if (rootView != null && profile != null) {
            profileText.setText(profile.name);
        }
    }

    /**
     * Fills two shortcut rows from the profile's key settings: the first 10 go to row one and the
     * rest to row two, so 13 settings give rows of 10 and 3; hiding clears both rows.
     */
    public final void showShortcuts(boolean show) {
        if (rootView == null || profile == null) {
            return;
        }
        if (show) {
            int totalKeySettings = profile.customKeyboardSetting.keySettings.size();
            // With no key settings, showing leaves both rows as they were.
            if (totalKeySettings > 0) {
                shortcut1Layout.setVisibility(View.VISIBLE);
                shortcut1Layout.removeAllViews();
                for (int i = 0; i < 10; i++) {
                    String text;
                    if (i < totalKeySettings) {
                        text = profile.customKeyboardSetting.keySettings.get(i);
                        Placeholder tag = Placeholder.textOf(text);
                        // A TIMESTAMP placeholder gets a text key showing its setting text; every
                        // other placeholder gets an icon key.
                        if (tag == Placeholder.TIMESTAMP) {
                            TextView key = createKeyView(text);
                            shortcut1Layout.addView(key);
                        } else {
                            ImageView icon = createIconView(tag);
                            shortcut1Layout.addView(icon);
                        }
                    }
                }
                // Subtracting 10 leaves the count for row two; a zero or negative result means row
                // two is not filled.
                totalKeySettings -= 10;
                if (totalKeySettings > 0) {
                    shortcut2Layout.setVisibility(View.VISIBLE);
                    shortcut2Layout.removeAllViews();
                    for (int i = 0; i < totalKeySettings; i++) {
                        String text = profile.customKeyboardSetting.keySettings.get(i + 10);
                        Placeholder tag = Placeholder.textOf(text);
                        if (tag == Placeholder.TIMESTAMP) {
                            TextView key = createKeyView(text);
                            shortcut2Layout.addView(key);
                        } else {
                            ImageView icon = createIconView(tag);
                            shortcut2Layout.addView(icon);
                        }
                    }
                }
            }
        } else {
            shortcut1Layout.setVisibility(View.GONE);
            shortcut1Layout.removeAllViews();
            shortcut2Layout.setVisibility(View.GONE);
            shortcut2Layout.removeAllViews();
        }
    }

    /**
     * The broadcast is limited to this app's own package and carries the foreground activity name.
     */
    public final void sendTopApplication(String topPackageName) {
        Intent serviceIntent = new Intent().setAction("com.drametix.tagAccess.top_application");
        serviceIntent.putExtra("appPkg", topPackageName);
        serviceIntent.putExtra("packageName", getApplication().getPackageName());
        serviceIntent.setPackage(getApplication().getPackageName());
        sendBroadcast(serviceIntent);
    }

    /**
     * Same package-limited broadcast as sendTopApplication, with only the caller's package name as
     * extra.
     */
    public final void broadcastAction(String action) {
        Intent serviceIntent = new Intent().setAction(action);
        serviceIntent.putExtra("packageName", getApplication().getPackageName());
        serviceIntent.setPackage(getApplication().getPackageName());
        sendBroadcast(serviceIntent);
    }

    /**
     * Finds the launcher activity of the given package and returns its class name; any failure or
     * missing launch intent returns an empty string.
     */
    public final String getActivityName(String packageName) {
        String name = "";
        try {
            PackageManager manager = getPackageManager();
            Intent launcher = manager.getLaunchIntentForPackage(packageName);
            if (launcher != null) {
                ResolveInfo info = manager.resolveActivity(launcher, 0);
                if (info != null && info.activityInfo != null) {
                    name = info.activityInfo.name;
                }
            }
        } catch (Exception ex) {
            Logger.error("onStartInputView: " + ex.getMessage());
        }
        return name;
    }

    /**
     * Without editor completions, the composing text is the only suggestion, and an empty buffer
     * clears the strip; with completions enabled this does nothing, leaving onDisplayCompletions
     * in charge.
     */
    public final void updateSuggestions() {
        if (!candidatesEnabled) {
            if (composing.length() > 0) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(composing.toString());
                setSuggestions(list, true, true);
            } else {
                setSuggestions(null, false, false);
            }
        }
    }

    /**
     * Shows the strip for non-empty suggestions or while the extract view is up, but never hides
     * it here; hiding happens in onFinishInput.
     */
    public void setSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {
        if (suggestions != null && !suggestions.isEmpty()) {
            setCandidatesViewShown(true);
        } else if (isExtractViewShown()) {
            setCandidatesViewShown(true);
        }
        if (candidateView != null) {
            candidateView.setSuggestions(suggestions, completions, typedWordValid);
        }
    }

    public final void updateShift(EditorInfo editorInfo) {
        // Auto-shift applies only while the QWERTY layout is on screen.
        if (editorInfo != null && keyboardView != null && qwertyLayout == keyboardView.getKeyboard()) {
            EditorInfo currentEditorInfo = getCurrentInputEditorInfo();
            int caps = 0;
            if (currentEditorInfo != null && currentEditorInfo.inputType != InputType.TYPE_NULL) {
                // A non-zero caps mode from the editor, such as at the start of a sentence, turns
                // shift on.
                caps = getCurrentInputConnection().getCursorCapsMode(editorInfo.inputType);
            }
            // Caps lock overrides the editor's caps mode, so a locked shift stays on.
            keyboardView.setShifted(shiftLocked || caps != 0);
        }
    }

    /**
     * Caps-lock state toggled by a double shift press in onKey; it keeps shift on through
     * updateShift.
     */
    public boolean shiftLocked;

    /**
     * Zoomed mode hides the assignment and key rows, blanks and disables the three key tabs,
     * selects the scan tab and halves the minimum button size; for example a 1080 by 600 key view
     * gives 540 by 300.
     */
    public final void setZoomed(boolean newZoomed) {
        if (rootView == null) {
            return;
        } else {
            if (newZoomed) {
                zoomIcon.setImageResource(DrawableIds.ic_zoom_in);
                assignmentLayout.setVisibility(View.GONE);
                keysLayout.setVisibility(View.GONE);

                qwertyRadio.setEnabled(false);
                qwertyRadio.setText("");
                qwertyRadio.setBackgroundColor(ContextCompat.getColor(getApplication(), ColorIds.keyboard_tab_normal_background));

                symbolsRadio.setEnabled(false);
                symbolsRadio.setText("");
                symbolsRadio.setBackgroundColor(ContextCompat.getColor(getApplication(), ColorIds.keyboard_tab_normal_background));

                numbersRadio.setEnabled(false);
                numbersRadio.setText("");
                numbersRadio.setBackgroundColor(ContextCompat.getColor(getApplication(), ColorIds.keyboard_tab_normal_background));

                // Checking the scan radio may trigger the mode listener attached in
                // onStartInputView.
                modeGroup.check(scanRadio.getId());
                activeRadio = scanRadio;

                int width = keyboardView.getWidth() / 2;
                int height = keyboardView.getHeight() / 2;
                rfidButton.setMinimumWidth(width);
                rfidButton.setMinimumHeight(height);
                scanButton.setMinimumWidth(width);
                scanButton.setMinimumHeight(height);
            } else {
                zoomIcon.setImageResource(DrawableIds.ic_zoom_out);
                assignmentLayout.setVisibility(View.VISIBLE);
                keysLayout.setVisibility(View.VISIBLE);

                qwertyRadio.setEnabled(true);
                qwertyRadio.setText("ABC");
                qwertyRadio.setBackground(ContextCompat.getDrawable(getApplication(), DrawableIds.keytab_background));

                symbolsRadio.setEnabled(true);
                symbolsRadio.setText("#+=");
                symbolsRadio.setBackground(ContextCompat.getDrawable(getApplication(), DrawableIds.keytab_background));

                numbersRadio.setEnabled(true);
                numbersRadio.setText("123");
                numbersRadio.setBackground(ContextCompat.getDrawable(getApplication(), DrawableIds.keytab_background));

                // Unzoomed buttons regain the key view's full size, matching the sizing in scan
                // mode.
                int width = keyboardView.getWidth();
                int height = keyboardView.getHeight();
                rfidButton.setMinimumWidth(width);
                rfidButton.setMinimumHeight(height);
                scanButton.setMinimumWidth(width);
                scanButton.setMinimumHeight(height);
            }
        }
    }

    /**
     * While charging, a poll runnable is started once; a not-charging report cancels it and shows
     * a level icon.
     */
    public final void updateBattery(int level, boolean charging) {
        if (charging) {
            if (!batteryPolling) {
                // Pending callbacks are removed first so only one poll loop runs.
                batteryHandler.removeCallbacks(batteryPoll);
                batteryTick = 0;
                batteryHandler.post(batteryPoll);
            }
        } else {
            batteryHandler.removeCallbacks(batteryPoll);
        }
        batteryPolling = charging;
        if (!charging) {
            // Level thresholds: 90 and above shows full, 70 to 89 the 80 icon, 50 to 69 the 60
            // icon, 30 to 49 the 40 icon, and below 30 the 20 icon; for example 75 shows the 80
            // icon.
            if (level >= 90) {
                batteryIcon.setImageResource(DrawableIds.ic_battery_full);
            } else if (level >= 70) {
                batteryIcon.setImageResource(DrawableIds.ic_battery_80);
            } else if (level >= 50) {
                batteryIcon.setImageResource(DrawableIds.ic_battery_60);
            } else if (level >= 30) {
                batteryIcon.setImageResource(DrawableIds.ic_battery_40);
            } else {
                batteryIcon.setImageResource(DrawableIds.ic_battery_20);
            }
        }
    }

    /**
     * Builds an equal-weight shortcut icon; only ordinals 20, 21 and 22 get an image and click
     * action, and any other placeholder is a blank tile.
     */
    public final ImageView createIconView(Placeholder tag) {
        ImageView icon = new ImageView(getApplication());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(2, 2, 2, 2);
        icon.setLayoutParams(layoutParams);
        icon.setBackgroundColor(ContextCompat.getColor(getApplication(), ColorIds.keyboard_normal_inside_background));
        switch (tag.ordinal()) {
            case 20:
                icon.setImageResource(DrawableIds.keyboard_enter);
                icon.setOnClickListener(new KeyClickListener(SoftKeyboard.this, 3));
                break;
            case 21:
                icon.setImageResource(DrawableIds.keyboard_back);
                icon.setOnClickListener(new KeyClickListener(SoftKeyboard.this, 4));
                break;
            case 22:
                icon.setImageResource(DrawableIds.keyboard_space);
                icon.setOnClickListener(new KeyClickListener(SoftKeyboard.this, 5));
                break;
            default:
                break;
        }
        return icon;
    }

    /**
     * Builds an equal-weight text shortcut key that sends its text on click.
     */
    public final TextView createKeyView(String key) {
        TextView keyView = new TextView(getApplication());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(2, 2, 2, 2);
        keyView.setLayoutParams(layoutParams);
        keyView.setBackgroundColor(ContextCompat.getColor(getApplication(), ColorIds.keyboard_normal_inside_background));
        keyView.setGravity(Gravity.CENTER);
        keyView.setText(key);
        keyView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        keyView.setTextSize(16);
        keyView.setTextColor(ContextCompat.getColor(getApplication(), ColorIds.white));
        keyView.setTypeface(keyView.getTypeface(), Typeface.BOLD);
        // A single-space key is made invisible and disabled but keeps its slot, because INVISIBLE
        // still takes layout space.
        if (key.equals(" ")) {
            keyView.setVisibility(View.INVISIBLE);
            keyView.setEnabled(false);
        }
        keyView.setOnClickListener(new ClickActionListener(14, SoftKeyboard.this, key));
        return keyView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("TagAccess Keyboard OnDestory");
        destroyed = true;
        taskExecutor.shutdown();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("TagAccess keyboard onCreate");
        wordSeparators = getResources().getString(StringIds.word_separators);
        Intent serviceIntent = new Intent().setAction("drametix.service.keyboard.status").putExtra("status", true);
        sendBroadcast(serviceIntent);
        IntentFilter filter = new IntentFilter();
        filter.addAction("drametix.service.keyboard.input");
        filter.addAction("drametix.service.keyboard.update");
        filter.addAction("com.drametix.tagAccess.get_connection_state_reply");
        filter.addAction("com.drametix.tagAccess.reader_state_change");
        filter.addAction("drametix.service.battery_state");
        filter.addAction("drametix.service.get_connection_device_reply");
        // The filter is kept so onStartInputView can re-register the receiver after closeKeyboard.
        receiverFilter = filter;

        try {
            registerReceiver(imeHolder, filter, Context.RECEIVER_EXPORTED);
            receiverRegistered = true;
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }

        // Two threads let the two long-running tasks below run at the same time; a third task
        // would wait for one to finish.
        taskExecutor = Executors.newFixedThreadPool(2);
        singleExecutor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        destroyed = false;
        readerConnected = false;
        scannerConnected = false;
        connectionState = 0;
        taskExecutor.submit(new ConnectTask(SoftKeyboard.this));
        taskExecutor.submit(new StateWatcherTask(SoftKeyboard.this));
        prefs = ContextPrefs.getSharedPreferences(getApplication(), getApplication().getPackageName());

        keyboardHistory = new ArrayList();
        String keyboardHistoryString = prefs.getString(PreferenceKeys.KEYBOARD_HISTORY.key(), "");
        if (!keyboardHistoryString.isEmpty()) {
            // Strips the first and last chars, then splits on commas with any surrounding
            // whitespace; for example "[a, b]" becomes the entries "a" and "b".
            keyboardHistoryString = keyboardHistoryString.substring(1, keyboardHistoryString.length() - 1);
            keyboardHistory = new ArrayList(Arrays.asList(keyboardHistoryString.split("\\s*,\\s*")));
        }

        // Created on the thread running onCreate, so the battery poll posts there.
        batteryHandler = new Handler();
        batteryPoll = new BatteryPollRunnable(SoftKeyboard.this);

    }

    /**
     * Emoji keys build text in the composing buffer; "-1" acts as backspace and any other key is
     * appended.
     */
    public void onKeyEmoji(String key) {
        if (key.equals("-1")) {
            int len = composing.length();
            // With more than two chars, the last two are removed together when EmojiChecker
            // accepts them as one emoji, otherwise only the last char; a buffer of one or two
            // chars is cleared whole.
            if (len > 2) {
                String emojiString = composing.substring(len - 2, len);
                if (EmojiChecker.checkEmoji(emojiString)) {
                    composing.delete(len - 2, len);
                } else {
                    composing.delete(len - 1, len);
                }
                getCurrentInputConnection().setComposingText(composing, 1);
            } else if (len > 0) {
                composing.setLength(0);
                getCurrentInputConnection().commitText("", 0);
            } else {
                sendKeyPress(KeyEvent.KEYCODE_DEL);
            }
            updateShift(getCurrentInputEditorInfo());
        } else {
            // The appended key stays composing until a separator, space, suggestion pick or onText
            // commits it.
            composing.append(key);
            getCurrentInputConnection().setComposingText(composing, 1);
            updateShift(getCurrentInputEditorInfo());
        }
    }
}
