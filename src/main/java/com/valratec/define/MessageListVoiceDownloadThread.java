/*
 * Downloads one voice file for MessageListAdapter into its voiceDir. It reports to playHandler
 * with an ImageTask holding the file path and the row's view, and with arg1 set to the row
 * position.
 */
package com.valratec.define;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

final class MessageListVoiceDownloadThread extends Thread
{
  final MessageListAdapter adapter;
  
  private String voiceUrl;
  private int position;
  private View view;
  
  public MessageListVoiceDownloadThread(MessageListAdapter adapter, String voiceUrl, int position, View view)
  {
    this.adapter = adapter;
    this.voiceUrl = voiceUrl;
    // view must be an ImageView, because run casts it when building the task.
    this.position = position;
    this.view = view;
  }

  /**
   * Runs off the main thread. The result is posted to playHandler because views may only be
   * touched on the main thread.
   */
  public final void run(){
    // The target name comes from getVoiceFileName, and the same path is rebuilt below for the
    // message.
    boolean isDownload = MessageListAdapter.downloadFile(this.voiceUrl,
        adapter.voiceDir + MessageListAdapter.getVoiceFileName(this.voiceUrl));
    String path = adapter.voiceDir + MessageListAdapter.getVoiceFileName(this.voiceUrl);
    if (isDownload){
      // A download for a row that is no longer current is kept in the cache but not played.
      if(this.adapter.playingPosition == this.position){ //仍是当前点击的声音时才播放
        Message message = new Message();
        ImageTask task = new ImageTask(path, (ImageView)this.view);
        // 256 asks the handler to play the file at the task's path.
        message.what = 256;
        message.obj = task;
        message.arg1 = this.position;
        adapter.playHandler.sendMessage(message);
      }
    }else{
      // On failure, 257 is always sent so the handler stops the spinner on that row.
      Message message = new Message();
      ImageTask task = new ImageTask(path, (ImageView)this.view);
      message.what = 257;
      message.obj = task;
      message.arg1 = this.position;
      adapter.playHandler.sendMessage(message);
    }
  }
}
