/*
 * Click listener for a row portrait in MessageListAdapter. It builds an InfoActivity intent from
 * the row's user id, name and head image URL and starts it from the adapter's activity.
 */
package com.valratec.define;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valratec.eduesfg.InfoActivity;

final class NormalProfileClickListener implements View.OnClickListener{
  private final int position;
  final MessageListAdapter adapter;
  
  NormalProfileClickListener(MessageListAdapter adapter, int pos){
  
    this.adapter = adapter;
    this.position = pos;
  }
  /**
   * Opens InfoActivity for the row captured at bind time. The bundle keys must match what
   * InfoActivity reads.
   */
  public  final void onClick(View view){
    // The item is looked up at click time by the position captured at bind time; if the list has
    // changed since then, this is whatever now sits at that position.
    BlogItem imgitem = (BlogItem)this.adapter.getItem(this.position);
    String userid=imgitem.getUserId();
    String username=imgitem.getUserName();
    String userimg=imgitem.getHeadImageUrl();
    
    Intent intent = new Intent();
    intent.setClass(adapter.activity, InfoActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("KEY_USERID", userid);
    bundle.putString("KEY_USERNAME", username);
    bundle.putString("KEY_USERIMG", userimg);
    // Passes on the list type the adapter was built with.
    bundle.putString("KEY_INFOTYPE", adapter.infoType);
    intent.putExtras(bundle);
    adapter.activity.startActivity(intent);
  }
}
