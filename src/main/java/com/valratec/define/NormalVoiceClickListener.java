/*
 * Handles a tap on a normal row's voice icon. If another row was playing or loading, its icon is
 * reset; this row and view are then recorded as current on the adapter, and the local cache path
 * is built from the voice URL. A cached file is played at once by posting message 256 to
 * playHandler. Otherwise the icon shows a rotating loading image while a
 * MessageListVoiceDownloadThread fetches the file.
 */
package com.valratec.define;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.valratec.eduesfg.R;

import java.io.File;

final class NormalVoiceClickListener implements View.OnClickListener
{
  final MessageListAdapter adapter;
  private final int position;
  
  
  NormalVoiceClickListener(MessageListAdapter adapter,int pos){
  this.adapter = adapter;
  this.position=pos;
  }
  public  final void onClick(View view)
  {
    BlogItem item = (BlogItem)this.adapter.getItem(this.position);
    // Tapping the same row again leaves its icon and animation as they are.
    if (this.adapter.playingPosition != this.position)
    {
      if (this.adapter.playingView != null) {
        this.adapter.playingView.clearAnimation();
        this.adapter.playingView.setImageResource(R.drawable.public_voiceshow_normal);
      }
    }
    // Recorded before the download starts, so MessageListVoiceDownloadThread can tell whether this row is
    // still the current one when it finishes.
    this.adapter.playingPosition = this.position;
    this.adapter.playingView = ((ImageView)view);
    String voiceurl = item.getVoiceUrl();
    StringBuilder sb = new StringBuilder(this.adapter.voiceDir);
    // Same name rule as MessageListAdapter.getVoiceFileName: the last two URL segments are joined,
    // so ".../a/b.amr" gives "ab.amr".
    String[] temp = voiceurl.split("/");
    String filename;
    if(temp.length >= 2){
      filename = temp[temp.length-2] + temp[temp.length-1];
    }else{
      filename = temp[temp.length-1];
    }
    sb.append(filename);
    String path = sb.toString();
    
    //优先播放本地缓存的声音文件
    if(new File(path).exists()){
      Message msg = new Message();
      ImageTask task = new ImageTask(path, (ImageView)view);
      // 256 is the play request VoicePlayHandler acts on; arg1 carries the row position through to
      // VoicePlayerManager.
      msg.what = 256;
      msg.obj = task;
      msg.arg1 = this.position;
      adapter.playHandler.sendMessage(msg);
    }else{
      ImageView iv = (ImageView)view;
      iv.setImageResource(R.drawable.voice_loading);
      // Uses the adapter's shared rotate animation, which stays on this icon until
      // VoicePlayHandler clears it.
      iv.startAnimation(adapter.rotateAnimation);
      //在线播放
      adapter.currentVoiceThread = new MessageListVoiceDownloadThread(adapter, voiceurl, this.position, view);
      adapter.currentVoiceThread.start();
    }
  }
}
