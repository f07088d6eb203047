/*
 * Switches MediaManager's audio output on each headset-plug broadcast.
 */
package com.code.batlite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.code.batlite.utils.MediaManager;

/**
 * Routes voice playback to the headset when one is plugged in and back to the speaker when it is
 * pulled out.
 */
public class HeadsetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, and plug broadcasts that lack a state, are ignored, so the route never
        // changes without a reported state.
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) || !intent.hasExtra("state")) {
            return;
        }
        // Only state 1 means plugged; 0 or any other value goes to the speaker.
        if (intent.getIntExtra("state", 0) == 1) {
            MediaManager.getInstance().changeToHeadset();
        } else {
            MediaManager.getInstance().changeToSpeaker();
        }
    }
}
