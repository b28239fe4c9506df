/*
 * Handles a tap on a resend row's voice icon the same way as the normal row. If a different row
 * was current, its icon is reset; this row and view become current, and the cache path is built
 * from the URL's last two segments. A cached file is posted to playHandler as message 256 for
 * immediate playback. Otherwise the icon shows a spinning loading image and a
 * MessageListVoiceDownloadThread is started.
 */
package com.valratec.define;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.valratec.eduesfg.R;

import java.io.File;

final class ResendVoiceClickListener implements View.OnClickListener
{
  private final int position;
  final MessageListAdapter adapter;
  
  
  ResendVoiceClickListener(MessageListAdapter adapter,int pos){
  this.adapter = adapter;
  this.position=pos;
  }
  public  final void onClick(View view)
  {
    BlogItem item = (BlogItem)this.adapter.getItem(this.position);
    // A repeated tap on the same row keeps its icon and any running animation.
    if (this.adapter.playingPosition != this.position)
    {
      if (this.adapter.playingView != null) {
        this.adapter.playingView.clearAnimation();
        this.adapter.playingView.setImageResource(R.drawable.public_voiceshow_normal);
      }
    }
    // Set before any download starts. MessageListVoiceDownloadThread compares it to skip playing a download
    // for a row that is no longer current.
    this.adapter.playingPosition = this.position;
    this.adapter.playingView = ((ImageView)view);
    String voiceurl = item.getVoiceUrl();
    StringBuilder sb = new StringBuilder(adapter.voiceDir);
    // The file name joins the last two URL segments, e.g. ".../a/b.amr" gives "ab.amr", matching
    // getVoiceFileName.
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
      // VoicePlayHandler plays code 256 and reads the row position from arg1.
      msg.what = 256;
      msg.obj = task;
      msg.arg1 = this.position;
      adapter.playHandler.sendMessage(msg);
    }else{
      ImageView iv = (ImageView)view;
      iv.setImageResource(R.drawable.voice_loading);
      // The rotate animation object is shared, and VoicePlayHandler clears it when the voice is
      // ready.
      iv.startAnimation(adapter.rotateAnimation);
      //在线播放
      adapter.currentVoiceThread = new MessageListVoiceDownloadThread(adapter, voiceurl, this.position, view);
      adapter.currentVoiceThread.start();
    }
    
  }
}
