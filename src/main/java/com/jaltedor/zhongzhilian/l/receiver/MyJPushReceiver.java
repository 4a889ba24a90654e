/*
 * Broadcast receiver that, on each broadcast it is given, reads the intent's extras bundle and
 * then returns without acting on it or using the player and audio manager fields.
 */
package com.jaltedor.zhongzhilian.l.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;

public class MyJPushReceiver extends BroadcastReceiver {

    MediaPlayer mp;
    AudioManager audioManager;



    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

    }


}
