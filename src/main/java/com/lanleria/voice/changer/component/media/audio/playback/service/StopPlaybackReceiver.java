/*
 * Relays a notification button broadcast to PlaybackService by starting it with an intent that
 * carries the same action, so its onStartCommand handles the close or pause request.
 */
package com.lanleria.voice.changer.component.media.audio.playback.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StopPlaybackReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    Intent stopIntent = new Intent(context, PlaybackService.class);
    stopIntent.setAction(intent.getAction());
    context.startService(stopIntent);
  }
}
