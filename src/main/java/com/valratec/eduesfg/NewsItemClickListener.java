/*
 * Turns a click on a list in NewsClassActivity into an action chosen by the clicked item's text.
 * Most labels open WebBroswerActivity with a fixed address in the KEY_URL extra. One label starts
 * another app's activity by package and class name, and only if isActivityInstalled reports it,
 * else shows a toast. A label matching no branch causes nothing but the closing log line.
 */
package com.valratec.eduesfg;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

final class NewsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final NewsClassActivity activity;

  NewsItemClickListener(NewsClassActivity paramNewsClassActivity)
  {
    this.activity = paramNewsClassActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Cast before any branch runs, so attaching this listener to an AdapterView other than a
    // ListView throws ClassCastException on every click.
    ListView localListView = (ListView)paramAdapterView;
    // Matching needs the item's toString() to equal a label exactly; any other text falls through
    // every branch.
    String label = paramAdapterView.getItemAtPosition(paramInt).toString();
    Intent localIntent1;
    Bundle localBundle1;
    Intent localIntent2;
    // This branch and the last one put the same address into KEY_URL.
    if (label.equals("王尼玛老师(查看他的主页)"))
    {
      localIntent1 = new Intent();
      localIntent1.setClass(this.activity, WebBroswerActivity.class);
      localBundle1 = new Bundle();
      localBundle1.putString("KEY_URL", "http://player.youku.com/player.php/partnerid/XOTcy/sid/XNDgyNjk4OTk2/v.swf");
      localIntent1.putExtras(localBundle1);
      this.activity.startActivity(localIntent1);
    }
    else if (label.equals("李尼玛老师(查看他的主页)"))
    {
      // Checked first because startActivity throws ActivityNotFoundException when the named
      // component is absent.
      if (this.activity.isActivityInstalled("tcl.cloudcontrol.android", "tcl.cloudcontrol.android.TclCloudControlActivity"))
      {
        Intent localIntent3 = new Intent();
        localIntent3.setComponent(new ComponentName("tcl.cloudcontrol.android", "tcl.cloudcontrol.android.TclCloudControlActivity"));
        this.activity.startActivity(localIntent3);
      }
      else
      {
        Toast.makeText(this.activity, "大哥，应用没有安装哦", Toast.LENGTH_SHORT).show();
      }
    }
    else if (label.equals("搜狐娱乐新闻"))
    {
      localIntent2 = new Intent();
      localIntent2.setClass(this.activity, WebBroswerActivity.class);
      Bundle localBundle5 = new Bundle();
      localBundle5.putString("KEY_URL", "http://wap.sohu.com/yule/");
      localIntent2.putExtras(localBundle5);
      this.activity.startActivity(localIntent2);
    }
    else if (label.equals("新浪娱乐新闻"))
    {
      Intent localIntent4 = new Intent();
      localIntent4.setClass(this.activity, WebBroswerActivity.class);
      Bundle localBundle4 = new Bundle();
      localBundle4.putString("KEY_URL", "http://3g.sina.com.cn/3g/ent/");
      localIntent4.putExtras(localBundle4);
      this.activity.startActivity(localIntent4);
    }
    else if (label.equals("3G娱乐新闻"))
    {
      Intent localIntent5 = new Intent();
      localIntent5.setClass(this.activity, WebBroswerActivity.class);
      Bundle localBundle3 = new Bundle();
      localBundle3.putString("KEY_URL", "http://video.3g.cn/yule/index.aspx?sid=&wid=&waped=&gaid=");
      localIntent5.putExtras(localBundle3);
      this.activity.startActivity(localIntent5);
    }
    else if (label.equals("百度娱乐新闻"))
    {
      Intent localIntent6 = new Intent();
      localIntent6.setClass(this.activity, WebBroswerActivity.class);
      Bundle localBundle2 = new Bundle();
      localBundle2.putString("KEY_URL", "http://wap.baidu.com/ssid=0/from=0/bd_page_type=1/uid=wiaui_1337654354_2570/pu=sz%40224_220/news?tn=bdwcna&word=enternews&pfr=3-11-bdindex-top-4-enternews-");
      localIntent6.putExtras(localBundle2);
      this.activity.startActivity(localIntent6);
    }
    else if (label.equals("播放器测试"))
    {
      localIntent1 = new Intent();
      localIntent1.setClass(this.activity, WebBroswerActivity.class);
      localBundle1 = new Bundle();
      localBundle1.putString("KEY_URL", "http://player.youku.com/player.php/partnerid/XOTcy/sid/XNDgyNjk4OTk2/v.swf");
      localIntent1.putExtras(localBundle1);
      this.activity.startActivity(localIntent1);
    }
    // Runs after every click, matched or not; paramLong is the adapter's row id, and the text is
    // read again through the ListView.
    Log.v("Test", "id = " + paramLong + "(" + localListView.getItemAtPosition(paramInt).toString() + ")");
  }
}
