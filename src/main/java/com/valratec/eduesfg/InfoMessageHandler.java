/*
 * Dispatches InfoActivity's background task results on message.what. 665 opens a non-cancelable
 * progress dialog and marks the activity busy. 768 and 769 end a profile load, and 1280 and 1281
 * end a follow change. 770 swaps the voice level icon, while 256 and 257 start or reset voice
 * playback on an ImageView. isBusy is what InfoRefreshClickListener checks, so tasks send 665
 * before any closing code.
 */
package com.valratec.eduesfg;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.valratec.define.ImageTask;
import com.valratec.define.UserProfile;
import com.valratec.define.VoicePlayerManager;

final class InfoMessageHandler extends Handler {
  final InfoActivity activity;

  InfoMessageHandler(InfoActivity informationActivity) {
    // No looper is passed, so the handler binds to the looper of the thread that constructs it.
    super();
     activity = informationActivity;
   }

  public final void handleMessage(Message message) {
    if (message.what == 665) {
      activity.progressDialog = ProgressDialog.show(activity, "请稍等...", "正在获取数据...", true);
      activity.progressDialog.setCancelable(false);
      activity.isBusy = true;
    } else if (message.what == 768) {
      // This relies on an earlier 665 having created progressDialog; every closing code dismisses
      // it.
      activity.progressDialog.dismiss();
      activity.userProfile = (UserProfile) message.obj;
      activity.showUserProfile(activity.userProfile);
      activity.isBusy = false;
    } else if (message.what == 1280) {
      activity.progressDialog.dismiss();
      String text = (String) message.obj;
      Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
      // The unfollow task sets isFollowing before sending 1280, so the label reflects the new
      // state.
      if (activity.isFollowing)
        activity.followButton.setText("取消关注");
      else
        activity.followButton.setText("添加关注");
      activity.isBusy = false;
    } else if (message.what == 1281) {
      activity.progressDialog.dismiss();
      String text = (String) message.obj;
      Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
      activity.isBusy = false;
    } else {
      if (message.what == 769) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "抱歉,更新资料失败!", Toast.LENGTH_SHORT).show();
        activity.userProfile = null;
        activity.isBusy = false;
        return;
      }
      if (message.what == 770) {
        // Pick the voice icon matching the reported level
        double level = ((Double) message.obj).doubleValue();
        // Four bands, each half a unit wide: 28.4 shows the first icon, 28.7 the second, 29.2 the
        // third and 30.0 the fourth.
        if (level < 28.5D)
          activity.voiceIcon.setImageResource(R.drawable.voice_show1);
        else if ((level >= 28.5D) && (level < 29.0D))
          activity.voiceIcon.setImageResource(R.drawable.voice_show2);
        else if ((level >= 29.0D) && (level < 29.5D))
          activity.voiceIcon.setImageResource(R.drawable.voice_show3);
        else if (level >= 29.5D)
          activity.voiceIcon.setImageResource(R.drawable.voice_show4);
      } else if (message.what == 256) {
        ImageTask task = (ImageTask) message.obj;
        String url = task.getUrl();
        ImageView view = task.getView();
        view.clearAnimation();
        VoicePlayerManager player = VoicePlayerManager.getInstance();
        view.setImageResource(R.drawable.voice_playing);
        // The icon is switched to the playing image before the shared player starts, and the
        // activity's playCallback is handed to the player with the path.
        player.play(url, -1, view, activity.playCallback);
      } else if (message.what == 257) {
        ImageView view = ((ImageTask) message.obj).getView();
        view.clearAnimation();
        // 257 stops any animation and returns the icon to its normal image.
        view.setImageResource(
            R.drawable.public_voiceshow_normal);
      }
    }
  }
}
