// Stand-in for the ad SDK: no registry serves it, and ad services are not rebuilt. It loads and
// shows no ads; it only does what the app needs to run: its layout, its callbacks and its links.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MobileCore {

    public enum LOG_TYPE { DEBUG }

    public enum AD_UNITS { ALL_UNITS }

    public static class Slider {
        /** Sets the layout as the activity's content, with no slider menu around it. */
        public void setContentViewWithSlider(Activity activity, int layoutId) {
            activity.setContentView(layoutId);
        }
    }

    private static final Slider SLIDER = new Slider();

    public static void init(Activity activity, String hashCode, LOG_TYPE logType, AD_UNITS adUnits) {
    }

    public static Slider getSlider() {
        return SLIDER;
    }

    public static void refreshOffers() {
    }

    /** Whether an offer wall counts as ready; only tests change it. */
    public static boolean offerwallReady = true;

    public static boolean isOfferwallReady() {
        return offerwallReady;
    }

    public static boolean isStickeeReady() {
        return true;
    }

    /** Shows nothing, and confirms at once to a given callback. */
    public static void showOfferWall(Activity activity, CallbackResponse callback) {
        if (callback != null) {
            callback.onConfirmation(CallbackResponse.TYPE.OFFERWALL_NOT_SHOWN);
        }
    }

    public static void showStickee(Activity activity) {
    }

    public static void openUrl(Activity activity, String url, boolean external) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
