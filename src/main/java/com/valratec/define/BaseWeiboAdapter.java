package com.valratec.define;

import android.os.Binder;

//后台服务(MainService)绑定时返回的Binder
public class BaseWeiboAdapter extends Binder {
}
