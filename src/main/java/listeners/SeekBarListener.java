/*
 * Turns a drag on the seek bar into a "seek_to" broadcast. The broadcast is sent through the
 * player's receiverRegistry with the new progress as a string under "payload".
 */
package listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.Activities.ActivityPlayer;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final ActivityPlayer player;

  public SeekBarListener(ActivityPlayer player) {
    this.player = player;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Progress set from code arrives with fromUser false and is skipped, so moving the bar from
    // code does not trigger a seek.
    if(fromUser) {
      // The position is sent as a decimal string; for example, progress 42000 gives the payload
      // "42000".
      String payload = progress + "";
      Intent intent = new Intent("seek_to");
      intent.putExtra("payload", payload);
      player.receiverRegistry.sendBroadcast(intent);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
