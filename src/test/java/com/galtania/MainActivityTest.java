/*
 * Robolectric tests that drive MainActivity through its keypad, call, game, back-key and ad-slider
 * paths, then check the LCD, sound players, toasts, dialogs and receivers. setUp gives every
 * medium a 100 ms length and collects each MediaPlayer the activity creates into players, so
 * idling the looper runs sounds to their end. recordCallSounds maps raw resources to names, which
 * lets played list a call's sounds in order. Each test calls start() before anything else, presses
 * keys with bare touch-down events, and reads the results from LCD text, infinite animations or
 * background resource ids.
 */
package com.galtania;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ironsource.mobilcore.MobileCore;
import com.ltc_pretend_phone_for_kids.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The digit keys, indexed by their digit. */
    private static final int[] DIGITS = {R.id.button11, R.id.button01, R.id.button02, R.id.button03,
            R.id.button04, R.id.button05, R.id.button06, R.id.button07, R.id.button08, R.id.button09};
    /**
     * These endings follow ringing directly, with no pick_up before them. Every other ending is
     * expected to come after pick_up.
     */
    private static final List<String> FAILURES =
            Arrays.asList("circuits_busy", "not_thru", "not_complete", "heavy", "trouble");
    /**
     * Matches a 12-hour time with no leading zero, such as 9:41 AM or 12:05 PM; 09:41 AM and 13:00
     * PM fail. String.matches is used with it, so the whole LCD text must fit.
     */
    private static final String CLOCK = "(1[0-2]|[1-9]):[0-5][0-9] [AP]M";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Players in creation order, filled by the create listener in setUp. lastPlayer reads the
     * newest one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /** Raw sounds handed to a player by file descriptor, as the call plays them, in order. */
    private final List<String> played = new ArrayList<>();
    /**
     * Both fields are null until start() runs, so every helper that reads the activity needs
     * start() first.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Robolectric's player knows no media until told: every sound lasts 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Records each player the activity makes, so tests can read its source resource and state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // offerwallReady is static and backTwiceAsksBeforeExit sets it false, so it is put back
        // before every test.
        MobileCore.offerwallReady = true;
    }

    /** Names each raw sound that the call hands to a player by file descriptor in played; returns all raw sound names. */
    private Collection<String> recordCallSounds() throws IllegalAccessException, IOException {
        // The descriptor transform below sees only a descriptor and an offset, so the offset must
        // identify the sound. Two raws sharing an offset would collide, and the later put would
        // win.
        Map<Long, String> rawByOffset = new HashMap<>();
        Resources res = app.getResources();
        // Reflecting over R.raw's fields covers every raw sound without listing them. getInt(null)
        // reads each static resource id.
        for (Field f : R.raw.class.getFields()) {
            try (AssetFileDescriptor fd = res.openRawResourceFd(f.getInt(null))) {
                rawByOffset.put(fd.getStartOffset(), f.getName());
            }
        }
        // From here on, every data source built from a file descriptor is logged to played and
        // named after its raw resource. An unknown offset adds null to played.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            played.add(rawByOffset.get(offset));
            return rawByOffset.get(offset);
        });
        // The values are a live view of the map. The call test copies them into a HashSet before
        // removing names.
        return rawByOffset.values();
    }

    private void start() {
        // setup() runs create, start, postCreate, resume and visible. Views are laid out and
        // receivers registered before any press.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void press(int id) {
        // Only ACTION_DOWN at (0,0) is sent, so these tests see only what keys do on touch-down. A
        // click handler would not run, because no ACTION_UP follows.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private TextView lcd() {
        return activity.findViewById(R.id.lcdTextView);
    }

    /**
     * This throws if no player exists yet, so callers first press something that plays a sound.
     */
    private MediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }

    /** The digit keys that pulse, as a game target does. */
    private List<Integer> pulsing() {
        List<Integer> keys = new ArrayList<>();
        for (int id : DIGITS) {
            Animation animation = activity.findViewById(id).getAnimation();
            // Only an infinitely repeating animation counts as a target. A finite animation on a
            // key is ignored.
            if (animation != null && animation.getRepeatCount() == Animation.INFINITE) {
                keys.add(id);
            }
        }
        return keys;
    }

    private int target() {
        List<Integer> keys = pulsing();
        // Fails both when no game is running and when more than one key pulses.
        assertEquals(1, keys.size());
        return keys.get(0);
    }

    private int backgroundOf(int id) {
        // Returns the drawable resource id the shadow recorded when the background was created.
        // This tells the play and stop images apart.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void launchShowsClockFullScreenAndRaisesLowVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume 2 is set before launch. The test expects launch to raise music volume to exactly
        // 10.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        start();
        // The LCD text is the assertion message, so a failure shows what appeared instead of the
        // clock.
        assertTrue(lcd().getText().toString(), lcd().getText().toString().matches(CLOCK));
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void noNetworkShowsErrorAndOkFinishes() {
        // With no active network info, the activity's connectivity check finds no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("This app requires an internet connection."));
        // The dialog delivers button clicks through a handler message. idle() runs that message
        // before isFinishing is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void digitKeysDialToneAndVibrate() {
        start();
        // Keys are pressed in keypad order, 1 to 9 then 0, so the LCD ends as 1234567890.
        for (int digit : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 0}) {
            press(DIGITS[digit]);
            // getIdentifier finds dtmf_<digit> by name. A missing resource gives 0, and the match
            // fails.
            assertEquals(app.getResources().getIdentifier("dtmf_" + digit, "raw", app.getPackageName()),
                    shadowOf(lastPlayer()).getSourceResId());
            assertTrue(lastPlayer().isPlaying());
        }
        assertEquals("1234567890", lcd().getText().toString());
        // The shadow keeps only the latest vibration length, so this checks that the last press
        // vibrated for 250 ms.
        assertEquals(250, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void callPlaysDialToneDigitsRingingAndAnEnding() throws IllegalAccessException, IOException {
        // Starts from every raw name and removes the tones and fixed sounds, which leaves the
        // possible call endings.
        Set<String> endings = new HashSet<>(recordCallSounds());
        start();
        Set<String> tones = new HashSet<>(Arrays.asList("dtmf_0", "dtmf_1", "dtmf_2", "dtmf_3", "dtmf_4", "dtmf_5",
                "dtmf_6", "dtmf_7", "dtmf_8", "dtmf_9"));
        endings.removeAll(tones);
        endings.removeAll(Arrays.asList("dial_tone", "ringing", "pick_up", "coin", "zoo_music"));
        // Call until every ending has been drawn.
        Set<String> drawn = new HashSet<>();
        // Calls repeat until every ending has been seen. The 1000-call cap means an ending that
        // never comes ends the loop and fails the final assert, instead of hanging.
        for (int calls = 0; drawn.size() < endings.size() && calls < 1000; calls++) {
            // played is cleared on every call, so the indexes below refer to this call only.
            played.clear();
            press(R.id.button10);
            assertEquals("Calling...", lcd().getText().toString());
            // Every sound is 100 ms long, so five seconds of looper time lets each player complete
            // and the call run to its end.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

            assertEquals("dial_tone", played.get(0));
            // Tones fill indexes 1 to 10 in any order. They are compared as a set, so a repeated
            // digit with another digit missing collapses to nine names and fails.
            assertEquals(tones, new HashSet<>(played.subList(1, 11)));
            assertEquals("ringing", played.get(11));
            String ending = played.get(played.size() - 1);
            assertTrue(ending, endings.contains(ending));
            drawn.add(ending);
            // For an ending x that is not in FAILURES, with 14 sounds played, played.subList(12,
            // 14) must be [pick_up, x]. A failure ending alone fills subList(12, 13).
            assertEquals(ending, FAILURES.contains(ending) ? Arrays.asList(ending) : Arrays.asList("pick_up", ending),
                    played.subList(12, played.size()));
            // After the ending, the LCD is back to the clock.
            assertTrue(lcd().getText().toString().matches(CLOCK));
        }
        assertEquals(endings, drawn);
    }

    @Test
    public void callIsRefusedDuringGame() throws IllegalAccessException, IOException {
        // Installs the descriptor transform, so any call sound would appear in played.
        recordCallSounds();
        start();
        press(R.id.button12);
        // Tapping the target from 0 gives Score: 5 before the call key is pressed.
        press(target());
        press(R.id.button10);
        assertEquals("Stop the game before calling :)", ShadowToast.getTextOfLatestToast());
        assertEquals("Score: 5", lcd().getText().toString());
        // An empty played shows that the refused call started no sound by file descriptor.
        assertTrue(played.isEmpty());
    }

    @Test
    public void gameStartsWithMusicAndOnePulsingKey() {
        start();
        press(R.id.button12);
        assertEquals("Score: 0", lcd().getText().toString());
        // The game key's music is the newest player.
        MediaPlayer music = lastPlayer();
        assertEquals(R.raw.zoo_music, shadowOf(music).getSourceResId());
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        assertEquals(R.drawable.stop, backgroundOf(R.id.button12));
        target();
    }

    @Test
    public void gameScoresRightAndWrongTaps() {
        start();
        press(R.id.button12);
        // Play until each digit key has been tapped wrong, and tapped right twice: once from a low
        // score and once from 994, where the score wraps to 5.
        Set<Integer> wrong = new HashSet<>();
        Set<Integer> right = new HashSet<>();
        Set<Integer> wrapped = new HashSet<>();
        // Capped at 500 rounds, so a key that never becomes the target fails the final asserts
        // instead of looping forever.
        for (int rounds = 0; (wrong.size() < DIGITS.length || wrapped.size() < DIGITS.length) && rounds < 500; rounds++) {
            int key = target();
            for (int id : DIGITS) {
                // wrong.add is true only the first time a key appears, so each digit is tapped
                // wrong once, and the current target is never tapped wrong.
                if (id != key && wrong.add(id)) {
                    // From 3, one wrong tap gives 1 and a second gives 0. A wrong tap costs 2, but
                    // the score stops at 0 rather than going to -1.
                    lcd().setText("Score: 3");
                    press(id);
                    assertEquals("Score: 1", lcd().getText().toString());
                    press(id);
                    assertEquals("Score: 0", lcd().getText().toString());
                }
            }
            // Wrong taps must leave the target where it was.
            assertEquals(key, target());

            // The first right tap of a key adds it to right and starts from 10. The second adds it
            // to wrapped and starts from 994. A third makes wrapped.add false, so it starts from
            // 10 again.
            boolean wrap = !right.add(key) && wrapped.add(key);
            lcd().setText(wrap ? "Score: 994" : "Score: 10");
            press(key);
            // A right tap from 10 gives 15. From 994 the LCD must read Score: 5 rather than 999.
            assertEquals(wrap ? "Score: 5" : "Score: 15", lcd().getText().toString());
            // Each right tap leaves the coin sound on the newest player.
            assertEquals(R.raw.coin, shadowOf(lastPlayer()).getSourceResId());
        }
        assertEquals(DIGITS.length, wrong.size());
        assertEquals(DIGITS.length, wrapped.size());
    }

    @Test
    public void gameKeyStopsTheGame() {
        start();
        press(R.id.button12);
        MediaPlayer music = lastPlayer();
        press(R.id.button12);
        // END is the state a MediaPlayer enters once released, so stopping the game releases the
        // music.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertTrue(pulsing().isEmpty());
        assertEquals(R.drawable.play, backgroundOf(R.id.button12));
        // With no game running, a digit key dials again and shows on the LCD.
        press(R.id.button07);
        assertEquals("7", lcd().getText().toString());

        // A player that fails to pause is dropped; the game key still stops that game.
        press(R.id.button12);
        music = lastPlayer();
        // EMULATE makes the shadow act as a real player does on a call in an invalid state,
        // instead of ignoring the call.
        shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        music.release();
        // Pausing and resuming makes the activity work with the released player.
        controller.pause().resume();
        press(R.id.button12);
        assertEquals(R.drawable.play, backgroundOf(R.id.button12));
    }

    @Test
    public void pauseAndResumeGameMusic() {
        start();
        press(R.id.button12);
        MediaPlayer music = lastPlayer();
        // The same player object is checked after pause and after resume, so resume must restart
        // this player, not a new one.
        controller.pause();
        assertFalse(music.isPlaying());
        controller.resume();
        assertTrue(music.isPlaying());
    }

    @Test
    public void backTwiceAsksBeforeExit() throws InterruptedException {
        start();
        activity.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        // A press more than 2 s later (by the wall clock the code reads) counts as a first press again.
        Thread.sleep(2100);
        activity.onBackPressed();
        // The second press came too late to count, so no dialog appears yet. The third press,
        // within 2 s of it, opens the dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        // The negative button dismisses the dialog and leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // With no offer wall ready, back asks all the same.
        MobileCore.offerwallReady = false;
        // Two presses in quick succession open the exit dialog again.
        activity.onBackPressed();
        activity.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private void sliderCallback(String callbackId) {
        // Sends the slider widget's callback broadcast. Idling the main looper delivers it to the
        // activity's receiver before the test checks anything.
        app.sendBroadcast(new Intent("com.ironsource.mcslidermenu.MCWidgetCallbackAction").putExtra("callbackId", callbackId));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void moreAppsOpensTheStoreOrItsWebPage() {
        start();
        String developer = activity.getString(R.string.developer);
        sliderCallback("onOfferwallWidgetClick");
        // Robolectric does not check activities by default, so the market: link starts and is
        // recorded.
        assertEquals("market://search?q=pub:" + developer, shadowOf(app).getNextStartedActivity().getDataString());
        sliderCallback("onOtherClick");
        // Any other callback id starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // With activity checking on, startActivity throws ActivityNotFoundException for an intent
        // nothing resolves, so the market: link now fails.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        // Registers an activity that handles http VIEW intents, so the web store page can resolve.
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addCategory(Intent.CATEGORY_DEFAULT);
        http.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, http);
        sliderCallback("onOfferwallWidgetClick");
        assertEquals("http://play.google.com/store/apps/developer?id=" + developer,
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    private boolean registered(String action) {
        // True if any receiver registered with the application has a filter for the action.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(action)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void receiversLiveFromCreateToDestroy() {
        start();
        assertTrue(registered("android.intent.action.PHONE_STATE"));
        assertTrue(registered("com.ironsource.mcslidermenu.MCWidgetCallbackAction"));
        // Running the lifecycle to destroy must unregister every receiver, leaving none at all.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void digitClearsClockCallingAndScoreButKeepsDigits() {
        start();
        // The clock, Calling... and a score each count as non-digit text, so the first digit
        // replaces it. A later digit appends, so 1 then 2 gives 12.
        for (String shown : new String[] {"9:41 AM", "9:41 PM", "Calling...", "Score: 12"}) {
            lcd().setText(shown);
            press(R.id.button01);
            assertEquals(shown, "1", lcd().getText().toString());
        }
        press(R.id.button02);
        assertEquals("12", lcd().getText().toString());
    }
}
