/*
 * Applies background results to a MyInfoActivity: it shows and dismisses the fetch dialog, stores
 * and displays the loaded UserProfile, maps a sound level to one of four voice images, and
 * switches a voice ImageView between playing and idle. isLoading is set by 665 and cleared by 768
 * or 769, and MyInfoRefreshClickListener checks it before reloading. Message 256 starts playback
 * through the shared VoicePlayerManager with activity.voiceIconCallback, and 257 resets the icon
 * without playing. Unknown codes do nothing.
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

final class MyInfoHandler extends Handler
{
    final MyInfoActivity activity;

    MyInfoHandler( MyInfoActivity activity)
    {
        // A Handler built without arguments binds to the constructing thread's looper, so the
        // activity must create this one on its UI thread.
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        if (message.what == 665)
        {
            activity.progressDialog = ProgressDialog.show(activity, "\u8BF7\u7A0D\u7B49...", "\u6B63\u5728\u83B7\u53D6\u6570\u636E...", true);
            activity.progressDialog.setCancelable(false);
            activity.isLoading = true;
            return;
        }
        if (message.what == 512)
        {
            // Splitting on "@" keeps the whole username when it has no "@". An empty nickname, or
            // one equal to that prefix, gets the prompt toast.
            String username = activity.prefs.getString("account_username", "");
            String namePart = username.split("\\@")[0];
            if (activity.prefs.getString("my_ni_name", "").equals("") || activity.prefs.getString("my_ni_name", "").equals(namePart))
            {
                Toast.makeText(activity, "\u6765\u4E0A\u4F20\u60A8\u7684\u5934\u50CF,\u9009\u62E9\u60A8\u7684\u5174\u8DA3\u5427", Toast.LENGTH_LONG).show();
                return;
            }
        } else
        {
            if (message.what == 768)
            {
                activity.progressDialog.dismiss();
                // obj must be a UserProfile; it is stored on the activity before it is displayed.
                activity.userInfo = (UserProfile)message.obj;
                activity.showUserInfo(activity.userInfo);
                MyInfoActivity.playVoice(activity);
                // A profile with an empty voice URL opens the editor at once; isLoading is cleared
                // only after that.
                if (activity.userInfo.getVoiceUrl().equals(""))
                {
                    MyInfoActivity.openEditInfo(activity);
                }
                activity.isLoading = false;
                return;
            }
            if (message.what == 769)
            {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "\u62B1\u6B49,\u66F4\u65B0\u8D44\u6599\u5931\u8D25!", Toast.LENGTH_LONG).show();
                // A failure leaves userInfo null and ends loading, so another refresh is accepted.
                activity.userInfo = null;
                activity.isLoading = false;
                return;
            }
            if (message.what == 770)
            {
                // obj is a Double level mapped to four images by half-unit bands: below 28.5, from
                // 28.5 to under 29, from 29 to under 29.5, and 29.5 or more. For example, 29.2
                // falls in the third band and shows voice_show3.
                double level = ((Double)message.obj).doubleValue();
                if (level < 28.5D)
                {
                    activity.voiceShowView.setImageResource(R.drawable.voice_show1);
                    return;
                }
                if (level >= 28.5D && level < 29D)
                {
                    activity.voiceShowView.setImageResource(R.drawable.voice_show2);
                    return;
                }
                if (level >= 29D && level < 29.5D)
                {
                    activity.voiceShowView.setImageResource(R.drawable.voice_show3);
                    return;
                }
                if (level >= 29.5D)
                {
                    activity.voiceShowView.setImageResource(R.drawable.voice_show4);
                    return;
                }
            } else
            {
                if (message.what == 256)
                {
                    // obj is an ImageTask that pairs an audio path with the icon view that should
                    // reflect playback.
                    ImageTask task = (ImageTask)message.obj;
                    String path = task.getPath();
                    ImageView view = task.getView();
                    // Stops the loading spin started by MyInfoVoiceClickListener before the playing
                    // icon is set.
                    view.clearAnimation();
                    VoicePlayerManager manager = VoicePlayerManager.getInstance();
                    view.setImageResource(R.drawable.voice_playing);
                    // voiceIconCallback receives the view, so the icon can follow playback as it
                    // starts and stops.
                    manager.play(path, -1, view, activity.voiceIconCallback);
                    return;
                }
                if (message.what == 257)
                {
                    // Stops any animation on the view and restores the idle icon, and nothing is
                    // played.
                    ImageView view = ((ImageTask)message.obj).getView();
                    view.clearAnimation();
                    view.setImageResource(R.drawable.public_voiceshow_normal);
                    return;
                }
            }
        }
    }
}
