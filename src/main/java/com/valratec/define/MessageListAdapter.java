package com.valratec.define;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.eduesfg.R;
import com.valratec.listview.MyListView;
import com.valratec.net.http.client.HttpRequester;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public final class MessageListAdapter extends ArrayAdapter
{
  /**
   * Passed to InfoActivity as the KEY_INFOTYPE extra by ResendProfileClickListener.
   */
  String infoType = null;
  
  Drawable placeholderDrawable = null;
  private Bitmap placeholderBitmap = null;
  
  Activity activity;
  MyListView listView;
  
  String emptyText = null;
  String summary = null;
  String title = null;

  /**
   * Row window that ListScrollListener sets a little wider than the visible rows.
   * RangeImageCallback uses it to skip head images outside it, and refreshVisibleImages gives it
   * to the loader.
   */
  int firstVisible = 0;
  int lastVisible = 0;

  private int pendingCount = 0;
  
  private float animScaleX = 2.0f;
  private float animScaleY = 2.0f;
  private String currentComment = "";


  private String supportEmail = "user@mail.example";
  private String mailPassword = "<PASSWORD>";
  
  private List items;
  private BitmapCache bitmapCache;
  private HttpRequester networkClient;
  /**
   * Shared by all rows: getView checks its cache first, and ListScrollListener toggles
   * pause/resume by scroll state.
   */
  ImageLoader imageLoader;
  /**
   * Ends with a slash because the click listeners append the file name built from the voice URL
   * directly to it.
   */
  String voiceDir = Environment.getExternalStorageDirectory() + "/valratec/voicetemp/";
  /**
   * Loaded once and shared, so every voice icon waiting on a download runs this same Animation
   * instance.
   */
  Animation rotateAnimation;
  private SharedPreferences preferences;

  
  private boolean imageLoading = false;
  private boolean voiceLoading = false;
  private boolean scrolling = false;
  private boolean resendMode = false;
  
  private boolean hasMoreItems=false;
  private String statusText="";
  
  
  private int lastPosition = 0;
  private NormalViewHolder normalHolder = null;
  private ResendViewHolder resendHolder = null;
  
  
  public MessageListAdapter(Activity activity, List items, ListView listView, String infoType)
  {
    super(activity, 0, items);
    // The cast means the list passed in must be a MyListView, or a ClassCastException is thrown
    // here.
    this.listView = (MyListView)listView;
    this.activity = activity;
    this.items = items;
    
    this.bitmapCache = new BitmapCache();
    this.imageLoader = new ImageLoader();
    this.networkClient = new HttpRequester();
    this.infoType = infoType;
    
    rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_and_scale);
    
    // scrollListener is an instance field initializer, which has already run after super() by the
    // time this line executes, so it is not null here.
    listView.setOnScrollListener(scrollListener);

    // The voice directory is created and preferences are loaded only when external storage is
    // mounted; otherwise preferences stays null and a long toast is shown.
    if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ) {
      File myVoiceTempDir = new File(voiceDir);
      if(!myVoiceTempDir.exists()){
        myVoiceTempDir.mkdirs();
      }
      this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }else{
      Toast.makeText(activity,"您的手机未找到SD卡,无法发送图片和语音!", Toast.LENGTH_LONG).show();
    }

  }

  
  /**
   * 由声音url的最后两段拼出本地缓存文件名
   */
  static String getVoiceFileName(String voiceUrl){
    String[] temp = voiceUrl.split("/");
    if(temp.length >= 2){
      return temp[temp.length-2] + temp[temp.length-1];
    }
    return temp[temp.length-1];
  }

  
  /**
   * 下载图片或声音
   */
  static boolean downloadFile(String filePath,String savePath){
    // Stays false unless the copy loop finishes, so an IOException from connect, read or write
    // leaves it false and the finally block deletes the file.
    boolean result = false;
    try
    {
        URL imgurl = new URL(filePath);
        //打开网络连接
        HttpURLConnection conn = (HttpURLConnection)imgurl.openConnection();
        conn.connect();
        conn.getContentLength();
        InputStream is = conn.getInputStream();
        
        //此代码放在这里以保证外部存储目录是存在的
        File dirFile = new File("/sdcard/netgather/shareimg/");
        if(!dirFile.exists()){
          dirFile.mkdir();
        }
        
        File imgFile = new File(savePath);
        FileOutputStream fos = new FileOutputStream(imgFile);
        
        byte[] tmpBuf = new byte[1024];
        int readCount = 0;
        
        new Time();
        
        // Copies in 1024-byte chunks until read returns -1 at end of stream. A partial file is removed.
        try {
          while ((readCount = is.read(tmpBuf)) > 0)
          {
            fos.write(tmpBuf, 0, readCount);
          }
          result = true;
        } finally {
          // Runs on success and failure alike, closing the output, then the input, then the
          // connection.
          fos.close();
          is.close();
          conn.disconnect();
          if (!result) imgFile.delete();
        }
    }
    catch (MalformedURLException e)
    {
        e.printStackTrace();
    }
    catch (IOException e)
    {
        e.printStackTrace();
    }
    return result;
  }
  
  
  /**
   * 启用显示ListView的当前可见窗口内的图片
   */
  public final void refreshVisibleImages()
  {
    int startImg = listView.getFirstVisiblePosition();
    int endImg = listView.getLastVisiblePosition();
    if (endImg >= getCount()) {
      endImg = getCount() - 1;
    }
    // Passes the window recorded by ListScrollListener, not the start and end positions computed
    // just above, and then resumes the loader that touch scroll or fling paused.
    imageLoader.setVisibleRange(firstVisible, lastVisible);
    imageLoader.resume();
  }
  
  
  /**
   * Reassigned by each voice click listener that starts a download.
   */
  MessageListVoiceDownloadThread currentVoiceThread;
  /** 图片监听回调类 */
  ImageLoaderCallback tagImageCallback = new TagImageCallback(this);
  /**
   * The tag callbacks find the current view by its Integer position tag. The range callback writes
   * into the view it is handed, but only when its row lies inside firstVisible..lastVisible.
   */
  ImageLoaderCallback listImageCallback = new ListImageCallback(this);
  ImageLoaderCallback rangeImageCallback = new RangeImageCallback(this);
  /**
   * VoicePlayHandler hands this to VoicePlayerManager, which uses it to swap the icon when
   * playback starts and stops.
   */
  VoiceIconCallback voiceIconCallback =  new VoiceIconUpdater(this);
  /** 点击的声音按钮的位置 */
  int playingPosition = -1;
  /** 点击的声音按钮的view */
  ImageView playingView = null;
  /** 声音播放消息处理 */
  Handler playHandler =  new VoicePlayHandler(this);
  
  AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
  
  
  @Override
  public final long getItemId(int position)
  {
    // The row index doubles as the item id.
    return position;
  }
  
  @Override
  public final int getViewTypeCount() {
      // With two types declared, the list hands getView only a recycled view of the same type,
      // which keeps the holder casts on reuse valid.
      return 2;
  }
  
  @Override
  public final int getItemViewType(int position) {
    BlogItem originalItem = (BlogItem) getItem(position); 
      // Must match the type getView computes: "0" selects the normal layout, anything else the
      // resend layout.
      return originalItem.getType().equals("0")  ? 0 : 1 ;
  }
  
  /**
   * 用于返回一个新的View，参数分别是：
   * position:list中的第几行
   * reuseView:可以重用的View，创建的新View将放在该对象中
   * parent:父View
   */
  @Override
  public final View getView(int position, View reuseView, ViewGroup parent)
  {
    Activity activity = (Activity)getContext();
    BlogItem item = (BlogItem)getItem(position);
    String imgurl = item.getImageUrl();//图片url
    String imghead = item.getHeadImageUrl();//头像url
    String voiceurl = item.getVoiceUrl();//声音url
    String commentCount = item.getCommentCount();//评论数
    String shareCount = item.getShareCount();//分享数
    String ptduration = item.getVoiceDuration();
    String refTimeString=item.getTimeText();
    // getType and getReplyCount must hold integer strings, or Integer.parseInt throws
    // NumberFormatException. The URL and count strings must be non-null because equals is called
    // on them below.
    int imgType = Integer.parseInt(item.getType());
    int replyCount = Integer.parseInt(item.getReplyCount());
    String originalContent = item.getOriginalContent();
    String content = item.getContent();
    
    int type ;
    if(imgType == 0){
      type = 0;
    }else{
      type = 1;
    }
    
    // A new view builds its holder once and stores it as the view's tag; a recycled view supplies
    // its holder from that tag, so findViewById runs only on inflation.
    if (reuseView == null) {
      LayoutInflater inflater = activity.getLayoutInflater();
      if (type == 0) {
        reuseView = inflater.inflate(R.layout.image_and_text_row_normal, null);
        normalHolder = new NormalViewHolder();
        
        normalHolder.itemName = (TextView) reuseView.findViewById(R.id.itemname);
        normalHolder.text = (TextView) reuseView.findViewById(R.id.text);
        normalHolder.image = (ImageView) reuseView.findViewById(R.id.image);
        normalHolder.profileImage = (ImageView) reuseView.findViewById(R.id.profileImage);
        normalHolder.voiceImage = (ImageView) reuseView.findViewById(R.id.voiceimage);
        
        normalHolder.voiceView = (RelativeLayout)reuseView.findViewById(R.id.voiceview);
        normalHolder.voiceTime = (TextView)reuseView.findViewById(R.id.voicetime);
        normalHolder.commentCount = (TextView)reuseView.findViewById(R.id.commentcount);
        normalHolder.shareCount = (TextView)reuseView.findViewById(R.id.sharecount);
        normalHolder.relayout = (RelativeLayout)reuseView.findViewById(R.id.relayout);
        normalHolder.timeText = (TextView)reuseView.findViewById(R.id.timetext);
        reuseView.setTag(normalHolder);
      }else{
        reuseView = inflater.inflate(R.layout.image_and_text_row_resend, null);
        resendHolder = new ResendViewHolder();
        resendHolder.itemName = (TextView) reuseView.findViewById(R.id.itemname);
        resendHolder.text = (TextView) reuseView.findViewById(R.id.text);
        resendHolder.resendDes = (TextView) reuseView.findViewById(R.id.resenddes);
        resendHolder.image = (ImageView) reuseView.findViewById(R.id.image);
        resendHolder.profileImage = (ImageView) reuseView.findViewById(R.id.profileImage);
        resendHolder.voiceImage = (ImageView) reuseView.findViewById(R.id.voiceimage);
        resendHolder.voiceView = (RelativeLayout)reuseView.findViewById(R.id.voiceview);
        resendHolder.voiceTime = (TextView)reuseView.findViewById(R.id.voicetime);
        resendHolder.commentCount = (TextView)reuseView.findViewById(R.id.commentcount);
        resendHolder.shareCount = (TextView)reuseView.findViewById(R.id.sharecount);
        resendHolder.relayout = (RelativeLayout)reuseView.findViewById(R.id.relayout);
        resendHolder.timeText = (TextView)reuseView.findViewById(R.id.timetext);
        reuseView.setTag(resendHolder);
      }
      
    }
    else{
      if(type==0){
        normalHolder=(NormalViewHolder) reuseView.getTag();
      }else{
        resendHolder=(ResendViewHolder) reuseView.getTag();
      }
    }

    // Both branches set every view on each bind, because a recycled row still shows the previous
    // row's text, images, visibility and listeners.
    if(type==0){
      normalHolder.profileImage.setImageResource(R.drawable.portrait);
      normalHolder.commentCount.setText(commentCount);
      normalHolder.shareCount.setText(shareCount);
      // Two apostrophes are appended as the unit, so "12" is shown as 12''.
      normalHolder.voiceTime.setText(ptduration+"''");//声音长度
      normalHolder.timeText.setText(refTimeString);//设置刷新获取信息的时间
      
      //当评论数和分享数都为空时 则不显示
      if(commentCount.equals("") && shareCount.equals("")){
        // Hidden only when both counts are empty strings; if either is present, the bar is shown.
        normalHolder.relayout.setVisibility(View.GONE);
      }
      else{
        normalHolder.relayout.setVisibility(View.VISIBLE);
      }
      
      // On a cache hit the head image is shown at once. On a miss the view is tagged with the URL,
      // shows the portrait placeholder, and a load is queued whose RangeImageCallback writes into
      // this same view only while the row is inside the window.
      if(!imghead.equals("")){
        Bitmap headbmp = imageLoader.cache.get(imghead);
        if(headbmp==null){
          normalHolder.profileImage.setTag(imghead);
          normalHolder.profileImage.setImageResource(R.drawable.portrait);//在图片的位置用占位图片代替
          imageLoader.load(position, imghead, normalHolder.profileImage,rangeImageCallback);
        }
        else{
          normalHolder.profileImage.setImageBitmap(headbmp);
        }
      }
      else{//没有head就用默认头像
        normalHolder.profileImage.setImageResource(R.drawable.portrait);
      }
      
      normalHolder.text.setText(content);
      // Normal rows clear currentComment; resend rows set it to their forward text.
      currentComment = "";
      if(!imgurl.equals("")){
        Bitmap bmp = imageLoader.cache.get(imgurl);
        if(bmp==null){
          // Drawing row 0 calls resume, restarting a loader that ListScrollListener left paused
          // without waiting for an idle scroll state.
          if (position == 0) {
            imageLoader.resume();
          }
          // TagImageCallback searches for this Integer tag, so a recycled view that has been
          // re-tagged for another row is not overwritten by this row's late bitmap.
          normalHolder.image.setTag(Integer.valueOf(position));
          normalHolder.image.setImageResource(R.drawable.head_bg);//在图片的位置用占位图片代替
          imageLoader.load(position, imgurl, normalHolder.image, tagImageCallback);
        }
        else{
          // Re-tagged on a cache hit too, so a load still pending for this view's previous row no
          // longer matches it.
          normalHolder.image.setTag(Integer.valueOf(position));
          normalHolder.image.setImageBitmap(bmp);
        }
      }
      else{
        // Clears any bitmap left over from the previous row.
        normalHolder.image.setImageBitmap(null);
      }
      
      if(!voiceurl.equals("")){
        // Rows with a voice URL reset the icon to the normal image; rows without one hide the
        // whole voice area.
        normalHolder.voiceImage.setImageResource(R.drawable.public_voiceshow_normal);
        normalHolder.voiceView.setVisibility(View.VISIBLE);
      }
      else{
        normalHolder.voiceImage.setImageBitmap(null);
        normalHolder.voiceView.setVisibility(View.GONE);
      }
      normalHolder.itemName.setText(item.getUserName());
      
      //注册监听事件
      normalHolder.profileImage.setOnClickListener(new NormalProfileClickListener(this, position));
      // Listeners are rebuilt on each bind with this row's position, replacing the ones a recycled
      // view held for its old row.
      normalHolder.voiceImage.setOnClickListener(new NormalVoiceClickListener(this, position));
    }else{
      
      // Follows the same steps as the normal branch, except resendDes gets the forward text, text
      // gets the original post's content, and currentComment keeps the forward text.
      resendHolder.profileImage.setImageResource(R.drawable.portrait);//default
      
      resendHolder.commentCount.setText(commentCount);
      resendHolder.shareCount.setText(shareCount);
      resendHolder.voiceTime.setText(ptduration+"''");//声音长度
      resendHolder.timeText.setText(refTimeString);//设置刷新获取信息的时间
      
      //当评论数和分享数都为空时 则不显示
      if(commentCount.equals("") && shareCount.equals("")){
        resendHolder.relayout.setVisibility(View.GONE);
      }
      else{
        resendHolder.relayout.setVisibility(View.VISIBLE);
      }
      
      if(!imghead.equals("")){
        Bitmap headbmp = imageLoader.cache.get(imghead);
        if(headbmp==null){
          resendHolder.profileImage.setTag(imghead);
          resendHolder.profileImage.setImageResource(R.drawable.portrait);//在图片的位置用占位图片代替
          imageLoader.load(position, imghead, resendHolder.profileImage,rangeImageCallback);
        }
        else{
          resendHolder.profileImage.setImageBitmap(headbmp);
        }
      }
      else{//没有head就用默认头像
        resendHolder.profileImage.setImageResource(R.drawable.portrait);
      }
      resendHolder.resendDes.setText(content);//填充转发描述
      resendHolder.text.setText(originalContent);//填充爸爸blog内容
      currentComment = content;
      if(!imgurl.equals("")){
        Bitmap bmp = imageLoader.cache.get(imgurl);
        if(bmp==null){
          if (position == 0) {
            imageLoader.resume();
          }
          resendHolder.image.setTag(Integer.valueOf(position));
          resendHolder.image.setImageResource(R.drawable.head_bg);//在图片的位置用占位图片代替
          imageLoader.load(position, imgurl, resendHolder.image, tagImageCallback);
        }
        else{
          resendHolder.image.setTag(Integer.valueOf(position));
          resendHolder.image.setImageBitmap(bmp);
        }
      }
      else{
        resendHolder.image.setImageBitmap(null);
      }
      
      if(!voiceurl.equals("")){
        resendHolder.voiceImage.setImageResource(R.drawable.public_voiceshow_normal);
        resendHolder.voiceView.setVisibility(View.VISIBLE);
      }
      else{
        resendHolder.voiceImage.setImageBitmap(null);
        resendHolder.voiceView.setVisibility(View.GONE);
      }
      resendHolder.itemName.setText(item.getUserName());
      
      //注册监听事件
      resendHolder.profileImage.setOnClickListener(new ResendProfileClickListener(this, position));
      // As in the normal branch, these listeners capture the current position on every bind.
      resendHolder.voiceImage.setOnClickListener(new ResendVoiceClickListener(this, position));
    }
    
    return reuseView;
  }
  
}
