/*
 * Runs a toy telephone screen with two modes, switched by the play key. Outside the game, each
 * digit key shows its digit on the LCD text view, pulses and plays its tone. The call key instead
 * plays a shuffled queue of raw sound files one after another, and each completion callback on the
 * shared effects player starts the next file. In game mode one randomly chosen key pulses until
 * tapped: a right tap adds 5 points and picks a new key, and a wrong tap vibrates and takes 2. The
 * score lives only in the LCD text, which each tap parses back, while lifecycle callbacks pause,
 * resume and release the players and hook the MobileCore ad SDK around start, resume, back press
 * and game stop.
 */
package com.galtania;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.ltc_pretend_phone_for_kids.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Every lifecycle callback below touches views and receivers set up in onCreate. So onCreate must
 * have assigned lcdTextView before onStart reads it, and onDestroy unregisters the two receivers
 * that onCreate registers once each.
 */
public class MainActivity extends Activity {
    
    // Private Variables
    private Animation shrinkAnimation, growAnimation;
    /**
     * mMediaPlayer plays key tones, the coin effect and the call queue, and is replaced for each
     * of these. gameMusic holds only the looping game track and is null when its creation, or a
     * start, pause or resume call on it, failed.
     */
    private MediaPlayer mMediaPlayer, gameMusic;
    /**
     * Digit keys 1 to 9 come from layout ids button01 to button09, key 0 from button11, the call
     * key from button10 and the play key from button12. Each gets its touch handler in
     * createKeyPadButtons.
     */
    private Button digitButton1, digitButton2, digitButton3, digitButton4, digitButton5, 
				   digitButton6, digitButton7, digitButton8, digitButton9, digitButton0, 
				   callButton, playButton;
    /**
     * Shows the clock, typed digits, "Calling..." or "Score: N". While gameRunning is true this
     * text is the only store of the score, so any other text written here during a game breaks the
     * integer parse in the key handlers.
     */
    private TextView lcdTextView;  
    /**
     * Looked up afresh in vibrate and cleared again after each vibration.
     */
    private Vibrator mVibrator;
    /**
     * Set by the two register methods and unregistered in onDestroy. Unregistering a receiver that
     * was never registered throws IllegalArgumentException.
     */
    private BroadcastReceiver mPhoneCallReceiver, mSliderReceiver;
    /**
     * Raw resource names still to play in the current call sequence, head first. playNextFile
     * removes the head after starting it.
     */
    private List<String> mQueuedFiles;
    /**
     * Selects which branch every key handler takes. It is true from the play key starting a game
     * until the play key is pressed again.
     */
    private boolean gameRunning = false;
    /**
     * Holds the back-press hint so a second press can cancel it. The call key reuses this field
     * for its own in-game notice.
     */
    private Toast mToast = null;
    /**
     * Time of the first back press in milliseconds, or 0 when no exit is pending.
     */
    private long mLastBackPressTime = 0;
    /**
     * Name of the pulsing key in the "button_N" form used by animateRandomButton, with "button_11"
     * for key 0. It is null until the first game starts.
     */
    private String correctButton = null;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The slider call below inflates the main layout, so the findViewById calls that follow
        // depend on it having run first. The network check may show a dialog that finishes the
        // activity, but the rest of the setup still runs.
        super.onCreate(savedInstanceState);
        
        // Set Window to Full Screen View
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Keep screen awake
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Set Window Title
        setTitle(getString(R.string.app_title));
        
        // Init MobileCore
        MobileCore.init(this, getString(R.string.hash_code), MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);

        // Set Content View with Slider Menu
        MobileCore.getSlider().setContentViewWithSlider(this, R.layout.main);
        
        // Check for internet connection
        isDataNetworkAvailable();

        // Register for incoming phone calls
        registerPhoneCallListener(true);
        
        // Force (if necessary) the volume to a normal level for calling sounds.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // Levels 0 to 2 count as too quiet and are raised to 10. The flags value 0 means no
            // volume panel is shown. Levels of 3 or more are left alone.
            if (am.getStreamVolume(AudioManager.STREAM_MUSIC) <= 2) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, 10,0);
            }
        }
        
        // Assign LCD Display.
        lcdTextView = findViewById(R.id.lcdTextView);
        
        // Create Keypad Buttons.
        createKeyPadButtons();
         
        // Register Slider Receiver.
        registerSliderReceiver(true);
                
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
        
        // During a game the score stays on screen when the activity comes back into view.
        // Otherwise the LCD is reset to the clock, which discards any typed digits.
        if (!gameRunning) {
        	lcdTextView.setText(getCurrentTime());
        }
        
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause(){
        // The game-music pause runs before cleanUpMediaPlayer, which stops and releases the
        // effects player. So a tone or call sequence in progress ends here and is not resumed
        // later.
        super.onPause();
        
        // Pause music only if game is running.
        if (gameRunning) {
        	// gameMusic is null when its creation or an earlier start failed, so the check skips a
        	// track that does not exist.
        	if (gameMusic != null) {
        		try {
    	 			gameMusic.pause();
    	 		
    	 		} catch (IllegalStateException e) {
    	 			// A player in a state where pause is not allowed throws. It is then released
    	 			// and nulled, so onResume and the play key skip it and the game continues
    	 			// without music.
    	 			e.printStackTrace();
        		
        			gameMusic.release();
        			gameMusic = null;
    	 		}
        	}
        }
        
        // Clean MediaPlayer if needed
    	cleanUpMediaPlayer();

    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        // The offer wall is refreshed, and shown when ready, on every resume, not just the first.
        // The network check may again show its blocking error dialog.
        super.onResume();
        
        //Refresh Offers
        MobileCore.refreshOffers();
               
        // Resume music if game is running
        if (gameRunning) {
        	if (gameMusic != null) {
        		
        		try {
        			// Restarts the track paused in onPause. On IllegalStateException the player is
        			// dropped and the game goes on silently.
        			gameMusic.start();
        		
        		} catch (IllegalStateException e) {
        			e.printStackTrace();
    		
        			gameMusic.release();
        			gameMusic = null;
        		
        		}
        	}
        }
    
        // Check for internet connection
        isDataNetworkAvailable();

        // Check for Offer Wall
        if (MobileCore.isOfferwallReady()) {
            MobileCore.showOfferWall(this, null);
        }
    
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. Example: a first press at 10000 finds 0 < 8000, so it
        // shows the hint and stores 10000. A second press at 11500 finds 10000 not below 9500 and
        // takes the exit path. A second press at 12500 would find 10000 < 10500 and start over.
        if (mLastBackPressTime < System.currentTimeMillis() - 2000) {
            mToast = Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT);
            mToast.show();
            mLastBackPressTime = System.currentTimeMillis();

        } else {
            if (mToast != null) {
                mToast.cancel();
            }
            // Reset so that, if the user answers No in the exit dialog, the next press shows the
            // hint again instead of going straight back to the dialog.
            mLastBackPressTime = 0;
            
            // Check for OfferWall before quitting
            if (MobileCore.isOfferwallReady()) {
                // When the offer wall is ready, the exit dialog waits until the wall reports back
                // through onConfirmation. Otherwise the dialog opens at once.
                MobileCore.showOfferWall(this, new CallbackResponse() {
                    @Override
                    public void onConfirmation(CallbackResponse.TYPE type) {
                        exitApp();
                    }
                });
            } else {
                exitApp();
            }
        }

    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        //Clean up activity
        super.onDestroy();
        
    	//Cleanup MediaPlayer
        try {
        	// The play key releases gameMusic without clearing the field, so stop() here can throw
        	// IllegalStateException. The catch lets onDestroy go on to the remaining cleanup.
        	if (gameMusic != null){
        		gameMusic.stop();
            	gameMusic.release();
            	gameMusic = null;
        	}
        
        } catch (IllegalStateException e) {
        	e.printStackTrace();
        }
        
        cleanUpMediaPlayer();
        
        // Clears the two window flags set in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // These run on every destroy because onCreate registers both receivers each time the
        // activity is created. Without these calls the receivers would stay registered to a
        // finished activity.
        registerPhoneCallListener(false);
        registerSliderReceiver(false);
        
    }

    /**
     * Shows a Yes/No dialog that cannot be cancelled. Yes finishes the activity; No only dismisses
     * it, with the back-press counter already reset by onBackPressed.
     */
    private void exitApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_title))
               .setMessage("Do you want to exit?")
               .setCancelable(false)
               .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            	finish();
            }
        })
        .setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Treats any active network as available, whether or not it actually reaches the internet.
     * With no active network it shows a dialog whose only button finishes the activity.
     */
    private boolean isDataNetworkAvailable(){
        boolean available = false;

        final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no default network is active, and that is the
        // only case treated as offline.
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null) {
            available = true;

        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Error")
                   .setMessage("This app requires an internet connection. Please check you're internet connection and try again.")
                   .setCancelable(false)
                   .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                	finish();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }

        return available;

    }
    
    // Get the Current Time
    private String getCurrentTime() {
 	    // Formats the local time as a 12-hour hour, the minutes and an upper-case AM/PM marker,
 	    // then drops a leading zero from the hour. Example: 09:05 in the evening formats as "09:05
 	    // PM" and is returned as "9:05 PM", while 12:30 stays "12:30 PM". The AM/PM text is what
 	    // clearLCD looks for to recognise the clock.
 	    Calendar cal = Calendar.getInstance();
 	    String currentTime = String.format("%1$tI:%1$tM %1$Tp", cal);

 	    //Remove Leading 0
 	    if (currentTime.startsWith("0")){
 	        currentTime = currentTime.substring(1);
 	    }

 	    return currentTime;
    }
    
    // Clear LCD Display
    private void clearLCD() {
        
    	// Clear Strings
    	if (lcdTextView.getText().toString().contains("AM")) {
            // Clears only the texts that a digit must not be appended to: the clock, "Calling..."
            // or a score. Typed digits are left alone so they accumulate. Example: with "9:05 PM"
            // shown, keys 4 and 2 give "" then "4", then "42".
            lcdTextView.setText("");
        } else if (lcdTextView.getText().toString().contains("PM")){
            lcdTextView.setText("");
        } else if (lcdTextView.getText().toString().contains("Calling")){
            lcdTextView.setText("");
        } else if (lcdTextView.getText().toString().contains("Score")){
        	lcdTextView.setText("");
        }
    	
    }
    
    // Clean up MediaPlayer
    private void cleanUpMediaPlayer() {
        // Stops and releases the effects player and clears the field, so the next tone, coin or
        // call builds a fresh one. A player that finished a playSound effect was already released
        // by its completion listener. stop() on it throws IllegalStateException, which the catch
        // absorbs.
        try {
            if (mMediaPlayer != null){
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    } 
    
    // Method to Play Sound Effects
    private void playSound (String fileName) {
        // Looks up a raw resource by file name and plays it once on a new player stored in
        // mMediaPlayer; the completion listener releases that player when it ends.
        // MediaPlayer.create returns null when the resource cannot be opened or prepared, and then
        // nothing plays. On the digit path, cleanUpMediaPlayer runs first, so the previous player
        // is stopped before the field is replaced.
        int soundId = getResources().getIdentifier(fileName, "raw", getPackageName());
        mMediaPlayer = MediaPlayer.create(getApplicationContext(), soundId);
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mMediaPlayer.start();
            
            } catch (IllegalStateException e) {
                e.printStackTrace();
            
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }
    
    // Method to get File for Word
    private AssetFileDescriptor getFileForWord(String word){
        // The name must match a file in res/raw. An unknown name gives id 0, which
        // openRawResourceFd rejects with Resources.NotFoundException. The caller owns the returned
        // descriptor and must close it.
        int soundId = getResources().getIdentifier(word, "raw", getPackageName());
        return getResources().openRawResourceFd(soundId);
    }
    
    // Method to Play a Series of Sounds
    private void playSentence(List<String> words){
        // Copies the words into a fresh queue, so the caller's list is not consumed and a new call
        // drops any files left from an earlier one. mMediaPlayer must already be a new player
        // whose completion listener calls playNextFile, as the call key sets up, because
        // playNextFile drives that player directly.
        mQueuedFiles = new ArrayList<String>();
        for (int i=0; i < words.size(); i++){
            mQueuedFiles.add(i, words.get(i));
        }
            
        playNextFile();

    }
    
    /**
     * Plays the head of mQueuedFiles on mMediaPlayer and then removes it. The completion listener
     * set by the call key calls back here, so the queue drains one file per playback. On an empty
     * queue it releases the player and puts the clock back on the LCD.
     */
    private void playNextFile(){
    	if (mQueuedFiles.size() == 0){
    		cleanUpMediaPlayer();
    		lcdTextView.setText(getCurrentTime());
    		
    	} else {
    		setupButtonAnimations();
    		// A tone file pulses the key whose digit it names, found by substring match. Dial
    		// tone, ringing and the ending files match no key and play without animation.
    		if (mQueuedFiles.get(0).contains("dtmf_1")){
    			digitButton1.startAnimation(shrinkAnimation);
        		digitButton1.startAnimation(growAnimation);
        		
        	} else if (mQueuedFiles.get(0).contains("dtmf_2")) {
        		digitButton2.startAnimation(shrinkAnimation);
        		digitButton2.startAnimation(growAnimation);
        		
        	} else if (mQueuedFiles.get(0).contains("dtmf_3")){
        			digitButton3.startAnimation(shrinkAnimation);
        			digitButton3.startAnimation(growAnimation);
        	
        	} else if (mQueuedFiles.get(0).contains("dtmf_4")){
        		digitButton4.startAnimation(shrinkAnimation);
        		digitButton4.startAnimation(growAnimation);
        		
        	} else if (mQueuedFiles.get(0).contains("dtmf_5")){
        		digitButton5.startAnimation(shrinkAnimation);
        		digitButton5.startAnimation(growAnimation);
        		
        	} else if (mQueuedFiles.get(0).contains("dtmf_6")){
        		digitButton6.startAnimation(shrinkAnimation);
        		digitButton6.startAnimation(growAnimation);
        		
        	} else if (mQueuedFiles.get(0).contains("dtmf_7")){
        		digitButton7.startAnimation(shrinkAnimation);
        		digitButton7.startAnimation(growAnimation);
        		
        	} else if (mQueuedFiles.get(0).contains("dtmf_8")){
        		digitButton8.startAnimation(shrinkAnimation);
        		digitButton8.startAnimation(growAnimation);
        		
        	} else if (mQueuedFiles.get(0).contains("dtmf_9")){
        		digitButton9.startAnimation(shrinkAnimation);
        		digitButton9.startAnimation(growAnimation);
        		
        	} else if (mQueuedFiles.get(0).contains("dtmf_0")){
        		digitButton0.startAnimation(shrinkAnimation);
        		digitButton0.startAnimation(growAnimation);
        		
        	}
    		
            AssetFileDescriptor afd = getFileForWord(mQueuedFiles.get(0));
            
            try {
                // reset returns the reused player to the idle state that setDataSource requires.
                // The descriptor is closed once the data source is set, and prepare runs
                // synchronously before start.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            
            } catch (IOException ioe) {
                // If any step throws, the error is only printed and the head is still removed.
                // Since playback did not start, no completion arrives, and the remaining files
                // stay queued until the next call replaces the queue.
                ioe.printStackTrace();
            
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            
            }
            
            mQueuedFiles.remove(0);
        
        }
    }
    
    // Animations for Keypad Buttons
    private void setupButtonAnimations(){
        // Rebuilds the shared shrink and grow fields as one-shot 250 ms scale animations about the
        // view's centre, from full size to 70% and back. Each key press and each queued tone calls
        // this first, so the pulse that setupInfiniteButtonAnimations left in these fields is
        // replaced.
        shrinkAnimation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrinkAnimation.setDuration(250);
        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation){
            }
        });

        growAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        growAnimation.setDuration(250);
        growAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation){
            }
        });
    }

	/**
	 * Builds the same shrink and grow scales as setupButtonAnimations, but repeating without end.
	 * The key chosen for the game therefore pulses until clearAnimation is called on it, either by
	 * a correct tap or by stopAnimations.
	 */
	private void setupInfiniteButtonAnimations(){
		shrinkAnimation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		shrinkAnimation.setDuration(250);
		shrinkAnimation.setRepeatCount(Animation.INFINITE);
		shrinkAnimation.setRepeatMode(Animation.INFINITE);
		shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation animation) {
	        }
	
	        @Override
	        public void onAnimationRepeat(Animation animation) {
	        }
	
	        @Override
	        public void onAnimationEnd(Animation animation){
	            // Returns the animation to its start state if it does end.
	            animation.cancel();
	            animation.reset();
	
	        }
	
	    });
	
	    growAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    growAnimation.setDuration(250);
	    growAnimation.setRepeatCount(Animation.INFINITE);
	    growAnimation.setRepeatMode(Animation.INFINITE);
	    growAnimation.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation animation) {
	
	        }
	
	         @Override
	         public void onAnimationRepeat(Animation animation) {
	         }
	
	         @Override
	         public void onAnimationEnd(Animation animation){
	            animation.cancel();
	            animation.reset();
	         }
	        });
		}
	 
	 // Method to Choose A Random Key for Game and Animate it.
	 private void animateRandomButton() {
	 	// Create Key Names
	    List<String> buttonNames = new ArrayList<String>(Arrays.asList("button_1", "button_2", "button_3", 
	 			"button_4", "button_5", "button_6", "button_7", "button_8", "button_9", "button_11"));
	    // Shuffles the ten key names and takes the first, so each key, including the one just hit,
	    // is equally likely to come next. The name is stored in correctButton for the handlers to
	    // compare against, and then the matching key gets the endless pulse.
	    Collections.shuffle(buttonNames);
	    correctButton = buttonNames.get(0);
	    
	    setupInfiniteButtonAnimations();
	    	if (buttonNames.get(0).equals("button_1")){
	    		digitButton1.startAnimation(shrinkAnimation);
	    		digitButton1.startAnimation(growAnimation);
	    		
	    	} else if (buttonNames.get(0).equals("button_2")) {
	    		digitButton2.startAnimation(shrinkAnimation);
	    		digitButton2.startAnimation(growAnimation);
	    		
	    	} else if (buttonNames.get(0).equals("button_3")){
	    			digitButton3.startAnimation(shrinkAnimation);
	    			digitButton3.startAnimation(growAnimation);
	    	
	    	} else if (buttonNames.get(0).equals("button_4")){
	    		digitButton4.startAnimation(shrinkAnimation);
	    		digitButton4.startAnimation(growAnimation);
	    		
	    	} else if (buttonNames.get(0).equals("button_5")){
	    		digitButton5.startAnimation(shrinkAnimation);
	    		digitButton5.startAnimation(growAnimation);
	    		
	    	} else if (buttonNames.get(0).equals("button_6")){
	    		digitButton6.startAnimation(shrinkAnimation);
	    		digitButton6.startAnimation(growAnimation);
	    		
	    	} else if (buttonNames.get(0).equals("button_7")){
	    		digitButton7.startAnimation(shrinkAnimation);
	    		digitButton7.startAnimation(growAnimation);
	    		
	    	} else if (buttonNames.get(0).equals("button_8")){
	    		digitButton8.startAnimation(shrinkAnimation);
	    		digitButton8.startAnimation(growAnimation);
	    		
	    	} else if (buttonNames.get(0).equals("button_9")){
	    		digitButton9.startAnimation(shrinkAnimation);
	    		digitButton9.startAnimation(growAnimation);
	    		
	    	} else if (buttonNames.get(0).equals("button_11")){
	    		// "button_11" stands for key 0, matching that key's layout id button11.
	    		digitButton0.startAnimation(shrinkAnimation);
	    		digitButton0.startAnimation(growAnimation);
	    		
	    	}

	 }
	 
	 // Stop All Animations
	 private void stopAnimations(){
		// Clears the pulse on the ten digit keys only; the call and play keys are left alone.
		digitButton1.clearAnimation();
		digitButton2.clearAnimation();
		digitButton3.clearAnimation();
		digitButton4.clearAnimation();
		digitButton5.clearAnimation();
		digitButton6.clearAnimation();
		digitButton7.clearAnimation();
		digitButton8.clearAnimation();
		digitButton9.clearAnimation();
		digitButton0.clearAnimation();
		 
	 }
	 
	 // Method to Vibrate the Device
	 private void vibrate() {
	 	// The vibration lasts 250 ms, and the service reference is dropped right after.
	 	mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	 	mVibrator.vibrate(250);
	 	mVibrator = null;

	 }
	 
	 // Phone Listener
	 public void registerPhoneCallListener(Boolean register){
	 	// register is a Boolean, so a null argument throws NullPointerException when unboxed. true
	 	// registers a new receiver for phone-state broadcasts. false unregisters the one held in
	 	// mPhoneCallReceiver, so it must follow a true call.
	 	if (register){
	 		IntentFilter filter = new IntentFilter();
	 		filter.addAction("android.intent.action.PHONE_STATE");

	 		mPhoneCallReceiver = new BroadcastReceiver() {
	 			@Override
	 			public void onReceive(Context context, Intent intent) {
	 	            // The call state string is read only when the intent carries extras.
	 	            Bundle bundle = intent.getExtras();
	 	            if (bundle != null) {
	 	            	String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
	 	            	if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)){
	 	            		
	 	            	}
	 	            }
	 			}
	 		};

	 		registerReceiver(mPhoneCallReceiver, filter);

	 	} else if (!register) {
	 		unregisterReceiver(mPhoneCallReceiver);
	 	}
	 }
	
	 public void registerSliderReceiver(Boolean register){
	 	// Follows the same true-then-false pairing as registerPhoneCallListener.
	 	if (register){
	 		mSliderReceiver = new BroadcastReceiver() {
	 			@Override
	 			public void onReceive(Context context, Intent intent) {
	 				// Reacts only to the offer-wall widget click reported through the MobileCore
	 				// slider's callback action; every other callback id is ignored.
	 				if (intent.getStringExtra("callbackId")
	 						.equals("onOfferwallWidgetClick")) {
	 					try {
	 						// First tries a market: search for the developer name from resources.
	 						// When no app handles that scheme, startActivity throws
	 						// ActivityNotFoundException and the developer page opens through
	 						// MobileCore.openUrl instead.
	 						startActivity(new Intent(Intent.ACTION_VIEW, Uri
	 								.parse("market://search?q=pub:" + getString(
	 										R.string.developer))));
	 					} catch (ActivityNotFoundException anfe) {
	 						String googleUrl = "http://play.google.com/store/apps/developer?id=" + getString(R.string.developer);
	 						MobileCore.openUrl(MainActivity.this, googleUrl, true);
	 					}
	 				}
	 			}
	 		};

	 		registerReceiver(mSliderReceiver, new IntentFilter("com.ironsource.mcslidermenu.MCWidgetCallbackAction"));
         
	 	} else if (!register) {
	 		unregisterReceiver(mSliderReceiver);
	 	}
	 }
	
	 // Create Keypad Buttons
	 private void createKeyPadButtons(){
	     
	 	// Every key uses a touch listener that acts only on ACTION_DOWN, so a key responds the
	 	// moment it is pressed rather than on release. Returning true consumes every event, so the
	 	// button's own click handling never runs.
	 	digitButton1 = findViewById(R.id.button01);
	 	digitButton1.setOnTouchListener(new View.OnTouchListener(){
	            @Override
	     			public boolean onTouch(View v, MotionEvent motionEvent){
	    	     			switch(motionEvent.getAction()){
	    	     				case MotionEvent.ACTION_DOWN:  
	    	                    
	    	     					// In game mode the tap is judged against correctButton; in
	    	     					// free play the digit is typed and its tone played.
	    	     					if (gameRunning) {
	    	     						String thisButton = "button_1";
	    	     						if (thisButton.equals(correctButton)) { 
	    	     							// Stops this key's endless pulse before
	    	     							// animateRandomButton picks the next key.
	    	     							digitButton1.clearAnimation();
	    	     							playSound("coin");
	    	     							// The LCD reads "Score: N" throughout a game, and
	    	     							// "Score: " is 7 characters, so substring(7) yields N.
	    	     							// Example: "Score: 40" parses to 40, and adding 5
	    	     							// shows "Score: 45".
	    	     							int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	    	     							score += 5;
	    	     							// A score reaching 999 or more restarts at 5. Example:
	    	     							// 995 plus 5 is 1000, so the LCD shows "Score: 5".
	    	     							// Below 999 the new score is shown as it is.
	    	     							if (score >= 999){
	    	     								lcdTextView.setText("Score: 5");
	    	     							} else {
	    	     								lcdTextView.setText("Score: " + score);
	    	     							} animateRandomButton();
	    	     						} else {
	    	     							// A wrong key vibrates and takes 2 points, never going
	    	     							// below 0. Example: "Score: 1" gives 1, minus 2 is -1,
	    	     							// so the LCD shows "Score: 0".
	    	     							vibrate();
	    	     							int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	    	     							score -= 2;
	    	     							if (score <= 0){
	    	     								lcdTextView.setText("Score: 0");
	    	     							} else {
	    	     								lcdTextView.setText("Score: " + score);
	    	     							}
	    	     						}
	    	     						
	    	     					} else {
	    	     					
	    	     						// Stops any tone or call still playing, so a digit pressed
	    	     						// during a call sequence cuts it off. The stopped player
	    	     						// sends no completion, so the rest of the queue is
	    	     						// abandoned.
	    	     						cleanUpMediaPlayer();
	    	     						// clearLCD wipes the clock, "Calling..." or an old score
	    	     						// before the digit is appended; digits already typed are
	    	     						// kept.
	    	     						clearLCD();
	    	     						lcdTextView.append("1");
	    	     						setupButtonAnimations();
	    	     						digitButton1.startAnimation(shrinkAnimation);
	    	     						digitButton1.startAnimation(growAnimation);
	    	     						vibrate();
	    	     						playSound("dtmf_1");
	    	     					}
	    	                            
	    	     					break;
	    	     					    	     
	    	     				default:
	    	 			
	    	     						break;
	     
	     					}
	    	
	    	     				return true;
	     				}
	    		});  
	        
	     registerForContextMenu(digitButton1);
	     
	     // Key 2 repeats key 1's handler with its own name, view, digit and tone file. Any change
	     // to scoring or free-play behaviour has to be made in all ten digit handlers.
	     digitButton2 = findViewById(R.id.button02);
	     digitButton2.setOnTouchListener(new View.OnTouchListener(){
	         @Override
	         public boolean onTouch(View v, MotionEvent motionEvent){
	             switch(motionEvent.getAction()){
	             case MotionEvent.ACTION_DOWN:                   
	                 if (gameRunning) {
	                     String thisButton = "button_2";
	                     if (thisButton.equals(correctButton)) { 
	                         digitButton2.clearAnimation();
	                         playSound("coin");
	                         int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	                         score += 5;
	                         if (score >= 999){
	                             lcdTextView.setText("Score: 5");
	                         } else {
	                             lcdTextView.setText("Score: " + score);
	                         } animateRandomButton();
	                     } else {
	                         vibrate();
	                         int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	                         score -= 2;
	                         if (score <= 0){
	                             lcdTextView.setText("Score: 0");
	                         } else {
	                             lcdTextView.setText("Score: " + score);
	                         }
	                     }
	     
	                 } else {
	     
	                     cleanUpMediaPlayer();
	                     clearLCD();
	                     lcdTextView.append("2");
	                     setupButtonAnimations();
	                     digitButton2.startAnimation(shrinkAnimation);
	                     digitButton2.startAnimation(growAnimation);
	                     vibrate();
	                     playSound("dtmf_2");
	                 }
	                   
	                break;
	                    
	               default:
	                
	                  break;
	               
	             }
	
	         return true;
	             
	         }
	     });
	
	 		registerForContextMenu(digitButton2);
	
	 		// Key 3 follows the same pattern, judged as "button_3" in a game and typing "3" with
	 		// tone dtmf_3 outside it.
	 		digitButton3 = findViewById(R.id.button03);
	 		digitButton3.setOnTouchListener(new View.OnTouchListener(){
	         @Override
	         public boolean onTouch(View v, MotionEvent motionEvent){
	             switch(motionEvent.getAction()){
	                 case MotionEvent.ACTION_DOWN:                   
	                 if (gameRunning) {
	                      String thisButton = "button_3";
	                      if (thisButton.equals(correctButton)) { 
	                       	 digitButton3.clearAnimation();
	                         playSound("coin");
	                         int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	                         score += 5;
	                         if (score >= 999){
	                             lcdTextView.setText("Score: 5");
	                          } else {
	                              lcdTextView.setText("Score: " + score);
	                          } animateRandomButton();
	                      } else {
	                          vibrate();
	                          int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	                          score -= 2;
	                          if (score <= 0){
	                              lcdTextView.setText("Score: 0");
	                          } else {
	                              lcdTextView.setText("Score: " + score);
	                          }
	                      }
	     		
	                  } else {
	     
	                      cleanUpMediaPlayer();
	                      clearLCD();
	                      lcdTextView.append("3");
	                      setupButtonAnimations();
	                      digitButton3.startAnimation(shrinkAnimation);
	                      digitButton3.startAnimation(growAnimation);
	                      vibrate();
	                      playSound("dtmf_3");
	                  }
	                     
	                break;
	                    
	                default:
	     			
	                   break;
	                   
	             }
	             
	             return true;
	                 
	         }
	     
	 		});
	 	
	 		registerForContextMenu(digitButton3);

	 		// Key 4 follows the same pattern, with the same score parse from character 7 of the
	 		// LCD text.
	 		digitButton4 = findViewById(R.id.button04);
	 		digitButton4.setOnTouchListener(new View.OnTouchListener(){
	         @Override
	         public boolean onTouch(View v, MotionEvent motionEvent){
	             switch(motionEvent.getAction()){
	                 case MotionEvent.ACTION_DOWN:                   
	                 if (gameRunning) {
	                     String thisButton = "button_4";
	                     if (thisButton.equals(correctButton)) { 
	                         digitButton4.clearAnimation();
	                         playSound("coin");
	                         int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	                         score += 5;
	                         if (score >= 999){
	                             lcdTextView.setText("Score: 5");
	                         } else {
	                             lcdTextView.setText("Score: " + score);
	                         } animateRandomButton();
	                     } else {
	                         vibrate();
	                         int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	                         score -= 2;
	                         if (score <= 0){
	                             lcdTextView.setText("Score: 0");
	                         } else {
	                             lcdTextView.setText("Score: " + score);
	                         }
	                     }
	     	                     
	                  } else {
	     	                     
	                      cleanUpMediaPlayer();
	                      clearLCD();
	                      lcdTextView.append("4");
	                      setupButtonAnimations();
	                      digitButton4.startAnimation(shrinkAnimation);
	                      digitButton4.startAnimation(growAnimation);
	                      vibrate();
	                      playSound("dtmf_4");
	                  }
	     	                    
	                break;
	                    
	                default:
	     	
	                    break;
	     			
	             }
	             
	             return true;
	             
	         }
	         
	     	});
	    	
	 		registerForContextMenu(digitButton4);
		
	 		// Key 5 follows the same pattern: plus 5 with a restart at 999, minus 2 with a floor
	 		// at 0.
	 		digitButton5 = findViewById(R.id.button05);
	 		digitButton5.setOnTouchListener(new View.OnTouchListener(){
	        @Override
	        public boolean onTouch(View v, MotionEvent motionEvent){
	            switch(motionEvent.getAction()){
	                case MotionEvent.ACTION_DOWN:                  
	                if (gameRunning) {
	                     String thisButton = "button_5";
	                     if (thisButton.equals(correctButton)) { 
	                         digitButton5.clearAnimation();
	                         playSound("coin");
	                         int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	                         score += 5;
	                         if (score >= 999){
	                             lcdTextView.setText("Score: 5");
	                         } else {
	                             lcdTextView.setText("Score: " + score);
	                         } animateRandomButton();
	                     } else {
	                         vibrate();
	                         int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	                         score -= 2;
	                         if (score <= 0){
	                             lcdTextView.setText("Score: 0");
	                         } else {
	                             lcdTextView.setText("Score: " + score);
	                         }
	                     }
	     
	                 } else {
	     	                    
	                     cleanUpMediaPlayer();
	                	 clearLCD();
	                     lcdTextView.append("5");
	                     setupButtonAnimations();
	                     digitButton5.startAnimation(shrinkAnimation);
	                     digitButton5.startAnimation(growAnimation);
	                     vibrate();
	                     playSound("dtmf_5");
	                 }               
	                break;
	                    
	               default:
	                
	                  break;
	               
	         }
	        
	          return true;
	             
	     }
	});
	
	registerForContextMenu(digitButton5);
	
	// Key 6 follows the same pattern, judged as "button_6".
	digitButton6 = findViewById(R.id.button06);
	digitButton6.setOnTouchListener(new View.OnTouchListener(){
	    @Override
	    public boolean onTouch(View v, MotionEvent motionEvent){
	        switch(motionEvent.getAction()){
	        case MotionEvent.ACTION_DOWN:                   
	            if (gameRunning) {
	    	     	String thisButton = "button_6";
	    	     	if (thisButton.equals(correctButton)) { 
	    	     		digitButton6.clearAnimation();
	    	     		playSound("coin");
	    	     		int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	    	     		score += 5;
	    	     		if (score >= 999){
	    	     			lcdTextView.setText("Score: 5");
	    	     		} else {
	    	     			lcdTextView.setText("Score: " + score);
	    	     		} animateRandomButton();
	    	     	} else {
	    	     		vibrate();
	    	     		int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	    	     		score -= 2;
	    	     		if (score <= 0){
	    	     			lcdTextView.setText("Score: 0");
	    	     		} else {
	    	     			lcdTextView.setText("Score: " + score);
	    	     		}
	    	     	}
	    	     		
	    	    } else {
	    	     		
	    	     	cleanUpMediaPlayer();
	    	     	clearLCD();
	    	     	lcdTextView.append("6");
	    	     	setupButtonAnimations();
	    	     	digitButton6.startAnimation(shrinkAnimation);
	    	     	digitButton6.startAnimation(growAnimation);
	    	     	vibrate();
	    	     	playSound("dtmf_6");
	    	    }                   
	                break;
	                
	        default:
	             break;
	             
	        }
	        
	        return true;
	        
	        }
	    });
	
	registerForContextMenu(digitButton6);
	
	// Key 7 follows the same pattern, judged as "button_7".
	digitButton7 = findViewById(R.id.button07);
	digitButton7.setOnTouchListener(new View.OnTouchListener(){
	    @Override
	    public boolean onTouch(View v, MotionEvent motionEvent){
	        switch(motionEvent.getAction()){
	        case MotionEvent.ACTION_DOWN:                   
	             if (gameRunning) {
	    	     	 String thisButton = "button_7";
	    	     	 if (thisButton.equals(correctButton)) { 
	    	     		 digitButton7.clearAnimation();
	    	     		 playSound("coin");
	    	     		 int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	    	     		 score += 5;
	    	     		 if (score >= 999){
	    	     			 lcdTextView.setText("Score: 5");
	    	     		 } else {
	    	     			 lcdTextView.setText("Score: " + score);
	    	     		 } animateRandomButton();
	    	     	} else {
	    	     		vibrate();
	    	     		int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	    	     		score -= 2;
	    	     		if (score <= 0){
	    	     		    lcdTextView.setText("Score: 0");
	    	     		} else {
	    	    	   		lcdTextView.setText("Score: " + score);
	    	    	   	}
	    	    	}
	    	     		
	    	    } else {
	    	     		
	    	    	cleanUpMediaPlayer();
	    	    	clearLCD();
	    	     	lcdTextView.append("7");
	    	     	setupButtonAnimations();
	    	     	digitButton7.startAnimation(shrinkAnimation);
	    	     	digitButton7.startAnimation(growAnimation);
	    	     	vibrate();
	    	     	playSound("dtmf_7");
	    	    }
	        	               
	                break;
	                
	                default:
	                
	                    break;
	             
	        }
	        
	        return true;
	        
	        }
	    });
	
	registerForContextMenu(digitButton7);
	
	// Key 8 follows the same pattern, judged as "button_8".
	digitButton8 = findViewById(R.id.button08);
	digitButton8.setOnTouchListener(new View.OnTouchListener(){
	    @Override
	    public boolean onTouch(View v, MotionEvent motionEvent){
	        switch(motionEvent.getAction()){
	                case MotionEvent.ACTION_DOWN:                   
	                if (gameRunning) {
	    	     		String thisButton = "button_8";
	    	     		if (thisButton.equals(correctButton)) { 
	    	     			digitButton8.clearAnimation();
	    	     			playSound("coin");
	    	     			int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	    	     			score += 5;
	    	     			if (score >= 999){
	    	     				lcdTextView.setText("Score: 5");
	    	     			} else {
	    	     				lcdTextView.setText("Score: " + score);
	    	     			} animateRandomButton();
	    	     		} else {
	    	     			vibrate();
	    	     			int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	    	     			score -= 2;
	    	     			if (score <= 0){
	    	     				lcdTextView.setText("Score: 0");
	    	     			} else {
	    	     				lcdTextView.setText("Score: " + score);
	    	     			}
	    	     		}
	    	     	    	     		
	    	     	} else {
	    	     	 
	    	     		cleanUpMediaPlayer();
	    	     		clearLCD();
	    	     		lcdTextView.append("8");
	    	     		setupButtonAnimations();
	    	     		digitButton8.startAnimation(shrinkAnimation);
	    	     		digitButton8.startAnimation(growAnimation);
	    	     		vibrate();
	    	     		playSound("dtmf_8");
	    	     	}
	                   
	                break;
	                    
	                default:
	                
	                   break;
	                   
	        }
	        
	        return true;
	        
	        }
	    	});
	
	registerForContextMenu(digitButton8);
	
	// Key 9 follows the same pattern, judged as "button_9".
	digitButton9 = findViewById(R.id.button09);
	digitButton9.setOnTouchListener(new View.OnTouchListener(){
	    @Override
	    public boolean onTouch(View v, MotionEvent motionEvent){
	        switch(motionEvent.getAction()){
	        case MotionEvent.ACTION_DOWN:                   
	             if (gameRunning) {
	    	     	 String thisButton = "button_9";
	    	     	 if (thisButton.equals(correctButton)) { 
	    	     		 digitButton9.clearAnimation();
	    	     		 playSound("coin");
	    	     		 int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	    	     		 score += 5;
	    	     		 if (score >= 999){
	    	     			 lcdTextView.setText("Score: 5");
	    	     		 } else {
	    	     			 lcdTextView.setText("Score: " + score);
	    	     		 } animateRandomButton();
	    	     	} else {
	    	     		 vibrate();
	    	     		 int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	    	     		score -= 2;
	    	     		if (score <= 0){
	    	     			lcdTextView.setText("Score: 0");
	    	     		} else {
	    	     			lcdTextView.setText("Score: " + score);
	    	     		}
	    	     	}
	    	     		
	    	    } else {
	    	     		
	    	    	cleanUpMediaPlayer();
	    	    	clearLCD();
	    	     	lcdTextView.append("9");
	    	     	setupButtonAnimations();
	    	     	digitButton9.startAnimation(shrinkAnimation);
	    	     	digitButton9.startAnimation(growAnimation);
	    	     	vibrate();
	    	     	playSound("dtmf_9");
	    	    }
	        	               
	                break;
	                
	           default:
	             
	        	   break;
	             
	        }
	        
	        return true;
	        
	        }
	    	});
	
	registerForContextMenu(digitButton9);
	
	// The call key is refused during a game with a toast. Otherwise it builds a call sequence and
	// plays it.
	callButton = findViewById(R.id.button10);
	callButton.setOnTouchListener(new View.OnTouchListener(){
	    @Override
	    public boolean onTouch(View v, MotionEvent motionEvent){
	        switch(motionEvent.getAction()){
	        
	        case MotionEvent.ACTION_DOWN:                   
	             if (gameRunning) {
	            	 
	            	// The toast is stored in mToast, the same field the back-press hint uses.
	            	mToast = Toast.makeText(getBaseContext(), "Stop the game before calling :)", Toast.LENGTH_SHORT);
	            	mToast.show();
	            	 
	    	    } else {
	        	
	    	      lcdTextView.setText("Calling...");

	    	      setupButtonAnimations();
	    	      callButton.startAnimation(shrinkAnimation);
	    	      callButton.startAnimation(growAnimation);
	    	      vibrate();
	    	
	    	      // Sequence layout: dial_tone at index 0, the ten shuffled tones at 1 to 10, and
	    	      // ringing at 11. add(11, ...) on the 11-element list appends at the end, leaving
	    	      // 12 entries.
	    	      List<String> dialString = new ArrayList<String>(Arrays.asList("dtmf_1", "dtmf_2", "dtmf_3",  
	    					"dtmf_4", "dtmf_5", "dtmf_6", "dtmf_7", "dtmf_8", "dtmf_9", "dtmf_0"));
	    	      Collections.shuffle(dialString);
	    	      dialString.add(0, "dial_tone");
	    	      dialString.add(11, "ringing");
	    	    
	    	      // One of these 22 endings is chosen by shuffling the list and taking the first.
	    	      List<String> endList = new ArrayList<String>(Arrays.asList("baby_hello_everybody", "baby_girl_hello", 
	    					"baby_laughing", "female_hello", "us_male_hello", "uk_male_hello", "horse", "dog", "rooster", "cat", "elephant",
	    					"pig", "information", "little_lamb", "girls_laughing", "counting_to_10", "bye_bye", "circuits_busy", 
	    					"not_thru", "not_complete", "heavy", "trouble"));
	    	       
	    	      Collections.shuffle(endList);
	    	   
	    	      // The five endings circuits_busy, not_thru, not_complete, heavy and trouble
	    	      // follow ringing directly, giving 13 files. Any other ending is preceded by
	    	      // pick_up, giving 14. Example: "dog" ends the sequence with ringing, pick_up,
	    	      // dog.
	    	      if (endList.get(0).equals("circuits_busy")) { 
	    	    	  dialString.add(12, endList.get(0));
	    	      } else  if (endList.get(0).equals("not_thru")) { 
	    	    	  dialString.add(12, endList.get(0));
	    	      } else if (endList.get(0).equals("not_complete"))  {
	    	    	  dialString.add(12, endList.get(0));
	    	      } else if (endList.get(0).equals("heavy"))  {
	    	    	  dialString.add(12, endList.get(0));
	    	      } else if (endList.get(0).equals("trouble")) {
	    	    	  dialString.add(12, endList.get(0));
	    	      } else {
	    	    	  
	    	    	  dialString.add(12, "pick_up");
	    	    	  dialString.add(13, endList.get(0));
	    	 
	    	      }
	    	    
	    	      // The old player is released before a new one is created, because playNextFile
	    	      // reuses this single player for every file through reset and setDataSource.
	    	      cleanUpMediaPlayer();
	    	      mMediaPlayer = new MediaPlayer();
              
	    	      // Each finished file starts the next one; this listener stays on the player for
	    	      // the whole sequence.
	    	      mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	    	    	  public void onCompletion(MediaPlayer mp){
            	 
	    	    		  playNextFile();
              
	    	    	  }
	    	      });
              
	    	      // Starts the first file at once. The LCD keeps "Calling..." until the queue
	    	      // empties and playNextFile shows the clock.
	    	      playSentence(dialString);

	    	     }
	
	    	       break;
	    	       		                    
	    	       default:
	    	             
	    	         break;
	    	             
	    	     }
             
	    	     return true;
	         }
	});

	registerForContextMenu(callButton);
	
	// Key 0 keeps the game name "button_11" from its layout id, the same name animateRandomButton
	// uses for it.
	digitButton0 = findViewById(R.id.button11);
	digitButton0.setOnTouchListener(new View.OnTouchListener(){
	    @Override
	    public boolean onTouch(View v, MotionEvent motionEvent){
	        switch(motionEvent.getAction()){
	    	     case MotionEvent.ACTION_DOWN:                   
	    	        if (gameRunning) {
	    	    	    String thisButton = "button_11";
	    	    	    if (thisButton.equals(correctButton)) { 
	    	    	    	digitButton0.clearAnimation();
	    	    	     	playSound("coin");
	    	    	     	int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	    	    	     	score += 5;
	    	    	     	if (score >= 999){
	    	    	     		lcdTextView.setText("Score: 5");
	    	    	     	} else {
	    	    	     		lcdTextView.setText("Score: " + score);
	    	    	     	} animateRandomButton();
	    	    	     } else {
	    	    	     	vibrate();
	    	    	     	int score = Integer.parseInt(lcdTextView.getText().toString().substring(7));
	    	    	     	score -= 2;
	    	    	     	if (score <= 0){
	    	    	     		lcdTextView.setText("Score: 0");
	    	    	     	} else {
	    	    	     		lcdTextView.setText("Score: " + score);
	    	    	     	}
	    	    	     }
	    	    	    	     		
	    	    	  } else {
	    	    	     		
	    	    	  cleanUpMediaPlayer();
	    	    	  clearLCD();
	    	    	  lcdTextView.append("0");
	    	    	  setupButtonAnimations();
	    	    	  digitButton0.startAnimation(shrinkAnimation);
	    	    	  digitButton0.startAnimation(growAnimation);
	    	    	  vibrate();
	    	    	  playSound("dtmf_0");
	    	    	}
	    	      	                   
	    	            break;
	    	            
	        	default:
	        		
	        		break;
	        	
	        }
	        
	        return true;
	        
	        }
	    	});
	
	registerForContextMenu(digitButton0);
	
	// The play key toggles the game: pressed during a game it stops it, otherwise it starts one.
	playButton = findViewById(R.id.button12);
	playButton.setOnTouchListener(new View.OnTouchListener(){
	    @Override
	    public boolean onTouch(View v, MotionEvent motionEvent){
	        switch(motionEvent.getAction()){
	         case MotionEvent.ACTION_DOWN:                   
	                if (gameRunning) {
	      				// The player is null when its start, pause or resume failed.
	      				if (gameMusic != null) {
	      					gameMusic.stop();
	          				gameMusic.release();
	      				}
	          			// Clearing gameRunning returns every key to free play. The final score
	          			// stays on the LCD until a digit press clears it through clearLCD.
	          			gameRunning = false;
	          			stopAnimations();
	          			playButton.setBackgroundResource(R.drawable.play);
	          			vibrate();
	          			
	          			// Fades the LCD out over 500 ms and repeats twice more, three runs in all,
	          			// giving about 1.5 s of blinking.
	          			final Animation blink = new AlphaAnimation(1, 0);
	          			blink.setDuration(500);
	          			blink.setRepeatCount(2);
	          			lcdTextView.startAnimation(blink);
	          			// After each stopped game, the stickee ad is shown whenever MobileCore
	          			// reports one ready.
	          			if (MobileCore.isStickeeReady()) {
		                	MobileCore.showStickee(MainActivity.this);
		                }
	          		
	          		} else {
	          		// Stops any tone or call sequence and writes the starting score that the key
	          		// handlers will parse.
	          		cleanUpMediaPlayer();
	                lcdTextView.setText("Score: 0");

	    	         // A local 200 ms scale pair, kept apart from the shared fields that
	    	         // setupInfiniteButtonAnimations rebuilds a few lines below.
	    	         Animation shrink = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    	         shrink.setDuration(200);
	    	         Animation grow = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    	         grow.setDuration(200);
	    	         playButton.startAnimation(shrink);
	    	         playButton.startAnimation(grow);

	    	         vibrate();

	    	         // create returns null when the track cannot be loaded. The break then leaves
	    	         // the game unstarted, with gameRunning false and "Score: 0" on the LCD.
	    	         gameMusic = MediaPlayer.create(getApplicationContext(), R.raw.zoo_music);
	    	         // Without music the game is not started
	    	         if (gameMusic == null) {
	    	        	 break;
	    	         }
	    	         try {
	    	        	 // A looping player never reaches playback completion, so the release
	    	        	 // listener does not fire while the game runs.
	    	        	 gameMusic.setLooping(true);
	    	        	 gameMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	    	        		 public void onCompletion(MediaPlayer mp) {
	    	                        	mp.release();
	    	                 }
	    	             });
	    	        	 // If start throws, the track is dropped and the game still starts below,
	    	        	 // only without music.
	    	        	 gameMusic.start();
	    			
	    	         } catch (IllegalStateException e) {
	    			
	    	        	 e.printStackTrace();
	    	        	
	    	        	 gameMusic.release();
	    	        	 gameMusic = null;
	    	        		 
	    	         }
	    	      
	    		     // Swaps the play icon for stop, marks the game as running and pulses the
	    		     // first key. gameRunning must be set before any key is tapped so that taps
	    		     // are scored rather than typed.
	    		     playButton.setBackgroundResource(R.drawable.stop);
	    	         gameRunning = true;
	    	         animateRandomButton();

	              } 

	                break;
	   
	        default:
	        	
	        	break;
	        	
	        }
	              
	      // Consumes every event from the play key, as the digit keys do.
	      return true;
	                  
	    }

	});
	
	registerForContextMenu(playButton);
	
}

}
