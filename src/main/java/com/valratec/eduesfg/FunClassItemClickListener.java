/*
 * Turns a tap on a fun-class list row into navigation. The row's text is compared with six fixed
 * labels, and a match opens WebBroswerActivity with that label's web address in the extras under
 * KEY_URL. A label that matches none of them opens nothing. Every tap, matched or not, is then
 * logged with its id and row text, and the stored activity serves only as the launch context.
 */
package com.valratec.eduesfg;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class FunClassItemClickListener implements AdapterView.OnItemClickListener {

    final FunClassActivity activity;

    FunClassItemClickListener(FunClassActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, View view, final int position, final long id) {
        // The cast assumes the listener is attached to a ListView; any other AdapterView throws
        // ClassCastException here.
        ListView listView = (ListView) parent;
        // Matching uses the item's toString with exact equals, so a label with extra spaces or
        // other text reaches only the log, and a null item throws NullPointerException here.
        String selection = parent.getItemAtPosition(position).toString();
        if (selection.equals("腾讯笑话")) {
            Intent mIntent = new Intent();
            mIntent.setClass(activity, WebBroswerActivity.class);
            Bundle bundle = new Bundle();
            // Each branch builds a fresh Intent and Bundle, and only the URL string differs
            // between the six branches.
            bundle.putString("KEY_URL",
                    "http://info50.3g.qq.com/g/s?sid=AXEUW4dUINoZggXnWmk1PAG0&aid=template&tid=joke_h&iarea=34&icfa=home_touch");
            mIntent.putExtras(bundle);
            activity.startActivity(mIntent);
        } else if (selection.equals("新浪笑话")) {
            Intent mIntent = new Intent();
            mIntent.setClass(activity, WebBroswerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_URL", "http://joke.sina.cn/");
            mIntent.putExtras(bundle);
            activity.startActivity(mIntent);
        } else if (selection.equals("掌上猫扑")) {
            Intent mIntent = new Intent();
            mIntent.setClass(activity, WebBroswerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_URL", "http://3g.mop.com/");
            mIntent.putExtras(bundle);
            activity.startActivity(mIntent);
        } else if (selection.equals("冰箱笑话")) {
            Intent mIntent = new Intent();
            mIntent.setClass(activity, WebBroswerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_URL",
                    "http://info.3g.qq.com/g/s?sid=Aftk_WKYFqsPKw7t9olhuz5H&aid=joke_l&pos=joke_bxxllb&pid=1&day=&icfa=joke_bxxllb");
            mIntent.putExtras(bundle);
            activity.startActivity(mIntent);
        } else if (selection.equals("米拉囧图")) {
            Intent mIntent = new Intent();
            mIntent.setClass(activity, WebBroswerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_URL", "http://t.33669.com/list/jiongtu.shtml");
            mIntent.putExtras(bundle);
            activity.startActivity(mIntent);
        } else if (selection.equals("糗事百科")) {
            Intent mIntent = new Intent();
            mIntent.setClass(activity, WebBroswerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_URL", "http://wap2.qiushibaike.com/");
            mIntent.putExtras(bundle);
            activity.startActivity(mIntent);
        }

        // Runs after any branch, including an unmatched one, and reads the same row again for the
        // log text.
        Log.v("Test", "id = " + id + "(" + listView.getItemAtPosition(position).toString() + ")");
    }
}
