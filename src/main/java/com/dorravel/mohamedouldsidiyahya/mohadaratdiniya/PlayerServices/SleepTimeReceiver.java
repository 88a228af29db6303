/*
 * Runs when a sleep timer fires: if the "setting" preferences mark a timer as on, it clears the
 * flag, time and id, and then it always sends "stop" to PlayerService.
 */
package com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.PlayerServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class SleepTimeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp=context.getSharedPreferences("setting",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor=sp.edit();
        boolean timerOn=sp.getBoolean("isTimerOn",false);
        if(timerOn){
            editor.putBoolean("isTimerOn", false);
            editor.putLong("sleepTime", 0);
            editor.putInt("sleepTimeID", 0);
            editor.apply();
        }
        // Sent even when no timer was marked on.
        Intent i=new Intent(context, PlayerService.class);
        i.setAction("stop");
        context.startService(i);

    }
}
