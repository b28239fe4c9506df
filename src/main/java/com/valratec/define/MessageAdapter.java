/*
 * Backs a list of BlogItem posts with two row layouts, plain and forwarded, chosen from each
 * item's type string. getView fills recycled rows through view holders, takes portraits and post
 * images from imageLoader's cache when present and otherwise queues loads whose results return
 * through the callback fields declared at the end. The scroll listener maintains the
 * firstVisible/lastVisible window that limits where portrait results may be applied. Portrait
 * clicks open a person page and voice-icon clicks lead to voice download and playback, whose
 * outcome comes back through messageHandler.
 */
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

public final class MessageAdapter extends ArrayAdapter {
	
	/**
	 * Passed unchanged to InfoActivity as KEY_INFOTYPE by InfoClickListener.
	 */
	String infoType = null;
	Drawable placeholderDrawable = null;
    private Bitmap placeholderBitmap = null;
    String pendingUrl = null;
    String pendingTitle = null;
    String pendingSummary = null;
    
    /**
     * Window of positions in which loaded portraits are applied. UserPageScrollListener sets it with
     * one extra row on each side, and RangeBitmapCallback reads it.
     */
    int firstVisible = 0;
    int lastVisible = 0;
    private int defaultSize = 0;

	private float scaleX = 2.0f;
	private float scaleY = 2.0f;
	
	// 用于区分列表项：普通信息为空串，转发信息为转发描述
	private String lastCommentText = "";
	
	private String accountEmail = "account@mail.example";
	private String accountPassword = "YOUR_PASSWORD";
	
	MyListView listView;
	Activity activity;
	
	/**
	 * Its cache is checked in getView before any load is queued, so an image already fetched is
	 * shown without a new request.
	 */
	ImageLoader imageLoader;
	
	// 录音文件存放目录
	String voiceCacheDir = Environment.getExternalStorageDirectory()+"/valratec/voicetemp/";

    // 缓存
    private BitmapCache imageCache;

	private List items;

	// 网络连接
    private HttpRequester httpClient;
    
    private boolean headerShown = false;	
	private boolean footerShown = false;	
	private boolean scrolledDown = false;	
	private boolean dataLoaded = false;

	// 语音下载,播放
	UserPageVoiceDownloadThread voiceThread;
    private boolean voicePlaying = false;
	
 	private String pendingMessage = "";
 	private int pendingCode = 0;
	
	/**
	 * Holder of the most recently bound row of each kind; getView reassigns it on every call
	 * before using it, so it carries no meaning between calls.
	 */
	private NormalViewHolder normalHolder = null;
	private ResendViewHolder resendHolder = null;
	
	private SharedPreferences preferences; 
	
	// 动画
	Animation rotateAnimation;
    
	/**
	 * @param activity The context used for inflating the view.
	 * @param items The data to show in the list.
	 * @param listView The list view that will be containing the images.
	 */
    public MessageAdapter(Activity activity, List items, ListView listView, String infoType) {
        // Resource id 0 is passed because getView inflates its own layouts and never uses the
        // ArrayAdapter's default row.
        super(activity, 0, items);

        // The cast makes MyListView a precondition: any other ListView type throws
        // ClassCastException here.
        this.listView = (MyListView)listView;
        this.activity = activity;
        this.items = items;
        imageCache = new BitmapCache();
        imageLoader = new ImageLoader();
        
        httpClient = new HttpRequester();

        this.infoType = infoType;
        rotateAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.rotate_and_scale);
		
        // scrollListener is a field initializer, and those run before the constructor body, so it
        // is already built when it is registered here.
        listView.setOnScrollListener(scrollListener);
        // Without mounted external storage neither the voice cache directory nor preferences is
        // set up, preferences stays null, and a toast says images and voice cannot be sent.
        if(android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())){
        	File f = new File(voiceCacheDir);
			if(!f.exists()){
				f.mkdirs();
			}
			preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		}else{
			Toast.makeText(this.activity, "您的手机未找到SD卡,无法发送图片和语音!", Toast.LENGTH_LONG).show();
		}
    }

    /**
     * Blocking download of fileUrl into the file at fileName. It returns false on a malformed URL
     * or any I/O error, so call it off the main thread, as UserPageVoiceDownloadThread does.
     */
    static boolean downloadFile(String fileUrl, String fileName)//传入文件地址和文件名
	{
		try {
			//1. 准备好url地址，用它将固定的资源地址表示出来 
			URL url = new URL(fileUrl);
			//2. 根据这个URL打开Http连接（打开网络通道） 
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.connect();
			conn.getContentLength();//文件长度
			InputStream is = conn.getInputStream();
			int size = 0; //一次读取的长度
			File filePics = new File("/sdcard/netgather/shareimg/");
			if(!filePics.exists()){
				filePics.mkdir();
			}
			File file = new File(fileName); 
			FileOutputStream os = new FileOutputStream(file);   
			byte[] buff = new byte[1024]; 
			new Time();
			boolean done = false;
			// Copies in 1024-byte chunks until read returns -1 at end of stream. A partial file is removed.
			try {
				while ((size= is.read(buff))> 0) {   
					os.write(buff, 0, size); 
				}   
				done = true;
			} finally {
				os.close();   
				is.close();
				conn.disconnect();
				// The finally block closes both streams and disconnects whether the copy finished
				// or threw; an exception then reaches the catch below and the method returns
				// false.
				if (!done) file.delete();
			}
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} 
	}
    

    /**
     * 加载可视见范围内图像
     */
    public final void loadVisibleImages() {
    	
        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();
		if (lastVisible >= getCount()) {
		    lastVisible = getCount();
		}
		imageLoader.setVisibleRange(this.firstVisible, this.lastVisible);
		imageLoader.resume();
    }

    /**
     * The position itself serves as the id, so an id names a row slot, not a particular post.
     */
    public final long getItemId(final int position) {
        return position;
    }
    

	/**
	 * Type string "0" maps to view type 0, the plain layout; any other string maps to 1, the
	 * forwarded layout. getView must choose the same layout, or a recycled row would be cast to
	 * the wrong holder class.
	 */
	public final int getItemViewType(int position){
		return ((BlogItem)getItem(position)).getType().equals("0")? 0:1;
	}

	/**
	 * Two view types make ListView keep separate recycle pools, so a convertView handed to getView
	 * always carries the holder class its type expects.
	 */
	public final int getViewTypeCount(){
		return 2;
	}

    /**
     * Builds or reuses the row for position, then sets every child from the item, including
     * resetting views a recycled row may still show from an earlier post.
     */
    public final View getView(final int position, View convertView, ViewGroup parent) {

        final Activity activity = (Activity)getContext();
        

        final BlogItem item = (BlogItem) getItem(position);
        
        final String headImageURL = item.getImageUrl();
        final String userImageURL = item.getUserImageUrl();
        final String voiceURL = item.getVoiceUrl();
        
        final String commentText = item.getCommentCount();
        final String resendText = item.getResendCount();
        final String voiceLength = item.getVoiceLength();
        final String timeText = item.getTime();
        
        // Integer.parseInt throws NumberFormatException if the item's type or user type is empty
        // or not numeric.
        final int itemType = Integer.parseInt(item.getType());
        final int userTypeNum = Integer.parseInt(item.getUserType());
        String message = item.getMessage();
        String resendDes = item.getDescription();
        // For example, type "2" parses to 2 and selects layout 1, the same choice getItemViewType
        // makes from the string.
        final int itemViewType = itemType == 0 ? 0 : 1;
        
        // A null convertView means no recycled row of this type is available, so the layout is
        // inflated and each child is found once; a recycled row returns its holder from the tag
        // instead.
        if (convertView == null) {
        	
        	LayoutInflater inflater = activity.getLayoutInflater();
        	if (itemViewType == 0) {
        		// 非转发信息
        	    convertView = inflater.inflate(R.layout.image_and_text_row_mypage_normal, null);
        	    normalHolder = new NormalViewHolder();
        	    
        	    normalHolder.itemName = (TextView) convertView.findViewById(R.id.itemname);
                normalHolder.text = (TextView) convertView.findViewById(R.id.text);
                
                normalHolder.image = (ImageView) convertView.findViewById(R.id.image);
                normalHolder.profileImage = (ImageView) convertView.findViewById(R.id.profileImage);
                normalHolder.voiceImage = (ImageView) convertView.findViewById(R.id.voiceimage);
                normalHolder.voiceView = (RelativeLayout) convertView.findViewById(R.id.voiceview);
                normalHolder.voiceTime = (TextView) convertView.findViewById(R.id.voicetime);
                normalHolder.commentCount = (TextView) convertView.findViewById(R.id.commentcount);
                normalHolder.shareCount = (TextView) convertView.findViewById(R.id.sharecount);
                normalHolder.relayout = (RelativeLayout) convertView.findViewById(R.id.relayout);
                normalHolder.timeText = (TextView) convertView.findViewById(R.id.timetext);
                
                convertView.setTag(normalHolder);
        	} else {
        		// 转发的信息
        		convertView = inflater.inflate(R.layout.image_and_text_row_mypage_resend, null);
        		resendHolder = new ResendViewHolder();
        		
        		resendHolder.itemName = (TextView) convertView.findViewById(R.id.itemname);
        		resendHolder.text = (TextView) convertView.findViewById(R.id.text);
                resendHolder.resendDes = (TextView) convertView.findViewById(R.id.resenddes);
                
                resendHolder.image = (ImageView) convertView.findViewById(R.id.image);
                resendHolder.profileImage = (ImageView) convertView.findViewById(R.id.profileImage);
                resendHolder.voiceImage = (ImageView) convertView.findViewById(R.id.voiceimage);
                resendHolder.voiceView = (RelativeLayout) convertView.findViewById(R.id.voiceview);
                resendHolder.voiceTime = (TextView) convertView.findViewById(R.id.voicetime);
                resendHolder.commentCount = (TextView) convertView.findViewById(R.id.commentcount);
                resendHolder.shareCount = (TextView) convertView.findViewById(R.id.sharecount);
                resendHolder.relayout = (RelativeLayout) convertView.findViewById(R.id.relayout);
                resendHolder.timeText = (TextView) convertView.findViewById(R.id.timetext);
                
                convertView.setTag(resendHolder);
        	}
        } else {
        	if (itemViewType == 0) {
        		normalHolder = (NormalViewHolder) convertView.getTag();
        	} else {
        		resendHolder = (ResendViewHolder) convertView.getTag();
        	}
        }
        // 根据转发的信息和当前视图不一样更新信息列表
        if (itemViewType == 0) {
        	// The portrait is reset to the default first, so a recycled row never shows the
        	// previous post's portrait while its own loads.
        	normalHolder.profileImage.setImageResource(R.drawable.portrait);
        	normalHolder.commentCount.setText(commentText);
            normalHolder.shareCount.setText(resendText);
            normalHolder.voiceTime.setText(voiceLength + "''");
            normalHolder.timeText.setText(timeText);
            
            // The counter bar is hidden only when both counts are empty strings; a count such as
            // "0" still shows it.
            if(commentText.equals("") && resendText.equals("")){
            	normalHolder.relayout.setVisibility(View.GONE);
            } else {
            	normalHolder.relayout.setVisibility(View.VISIBLE);
            }
            
            if(!userImageURL.equals("")){
            	// On a cache hit the bitmap is set at once; on a miss the default portrait stays
            	// and portraitCallback applies the result only if position is then inside the
            	// visible window.
            	Bitmap bmp = imageLoader.cache.get(userImageURL);
            	if(bmp == null){
            		normalHolder.profileImage.setTag(userImageURL);
            		normalHolder.profileImage.setImageResource(R.drawable.portrait);
            		imageLoader.load(position, userImageURL, normalHolder.profileImage, portraitCallback);
    			} else {
    				normalHolder.profileImage.setImageBitmap(bmp);
    			}
    		} else {
    			normalHolder.profileImage.setImageResource(R.drawable.portrait);
    		}
            
            // The plain layout shows the item's description in its text view, and lastCommentText
            // is reset to empty to mark a non-forwarded item.
            normalHolder.text.setText(resendDes);
            lastCommentText = "";
            
            if(!headImageURL.equals("")){
    			Bitmap bmp = imageLoader.cache.get(headImageURL);
    			if(bmp == null){
    				if(position == 0){
	                	imageLoader.resume();
	                }
    				// The post image is tagged with its position as an Integer; headImageCallback
    				// later finds the row with findViewWithTag(position), so a view since retagged
    				// for another position no longer receives the old result.
    				normalHolder.image.setTag(position);
    				normalHolder.image.setImageResource(R.drawable.head_bg);
    				imageLoader.load(position, headImageURL, normalHolder.image, headImageCallback);
    			} else{
    				normalHolder.image.setTag(position);
    				normalHolder.image.setImageBitmap(bmp);
    			}
    		} else {
    			// With no image URL the view is cleared, so a recycled row drops any earlier post
    			// image.
    			normalHolder.image.setImageBitmap(null);
    		}
            
            // The voice area appears only when the item has a voice URL; otherwise it is hidden
            // and its icon cleared.
            if(!voiceURL.equals("")){
            	normalHolder.voiceImage.setImageResource(R.drawable.public_voiceshow_normal);
            	normalHolder.voiceView.setVisibility(View.VISIBLE);
            } else {
            	normalHolder.voiceImage.setImageBitmap(null);
            	normalHolder.voiceView.setVisibility(View.GONE);
            }
            
            normalHolder.itemName.setText(item.getUserName());
            // New listeners are created on every bind, so they carry the current position rather
            // than the one this recycled view was first bound to.
            normalHolder.profileImage.setOnClickListener(new InfoClickListener(this, position));
            normalHolder.voiceImage.setOnClickListener(new UserPageNormalVoiceClickListener(this, position));
            
        } else {
        	// Forwarded rows repeat the plain-row steps, but show the description and the message
        	// in separate views and use their own portrait and voice listeners.
        	resendHolder.profileImage.setImageResource(R.drawable.portrait);
        	resendHolder.commentCount.setText(commentText);
            resendHolder.shareCount.setText(resendText);
            resendHolder.voiceTime.setText(voiceLength + "''");
            resendHolder.timeText.setText(timeText);
            
            if(commentText.equals("") && resendText.equals("")){
            	resendHolder.relayout.setVisibility(View.GONE);
            } else {
            	resendHolder.relayout.setVisibility(View.VISIBLE);
            }
            
            if(!userImageURL.equals("")){
            	Bitmap bmp = imageLoader.cache.get(userImageURL);
            	if(bmp == null){
            		resendHolder.profileImage.setTag(userImageURL);
            		resendHolder.profileImage.setImageResource(R.drawable.portrait);
            		imageLoader.load(position, userImageURL, resendHolder.profileImage, portraitCallback);
    			} else {
    				resendHolder.profileImage.setImageBitmap(bmp);
    			}
    		} else {
    			resendHolder.profileImage.setImageResource(R.drawable.portrait);
    		}
            
            resendHolder.resendDes.setText(resendDes);
            resendHolder.text.setText(message);
            // lastCommentText thus holds only the description of the row bound most recently, not
            // of any particular position.
            lastCommentText = resendDes;
            if(!headImageURL.equals("")){
    			Bitmap bmp = imageLoader.cache.get(headImageURL);
    			if(bmp == null){
    				if(position == 0){
	                	imageLoader.resume();
	                }
    				resendHolder.image.setTag(position);
    				resendHolder.image.setImageResource(R.drawable.head_bg);
    				imageLoader.load(position, headImageURL, resendHolder.image, headImageCallback);
    			} else {
    				resendHolder.image.setTag(position);
    				resendHolder.image.setImageBitmap(bmp);
    			}
    		} else {
    			resendHolder.image.setImageBitmap(null);
    		}
            
            if(!voiceURL.equals("")){
            	resendHolder.voiceImage.setImageResource(R.drawable.public_voiceshow_normal);
            	resendHolder.voiceView.setVisibility(View.VISIBLE);
            } else {
            	resendHolder.voiceImage.setImageBitmap(null);
            	resendHolder.voiceView.setVisibility(View.GONE);
            }
            
            resendHolder.itemName.setText(item.getUserName());
            resendHolder.profileImage.setOnClickListener(new UserPageResendProfileClickListener(this, position));
            resendHolder.voiceImage.setOnClickListener(new UserPageResendVoiceClickListener(this, position));
        }
        return(convertView);
    }
    
    /**
	 * 滚动时暂停图片加载，停止后加载可见范围内图片
	 */
	AbsListView.OnScrollListener scrollListener = new UserPageScrollListener(this);
	
    /**
     * Post images are applied by looking up the view tagged with the loaded position;
     * secondTagCallback uses the same lookup.
     */
    ImageLoaderCallback headImageCallback = new TagBitmapCallback(this);
	
	/**
	 * Starts at -1, a value no list position can take.
	 */
	int selectedPosition = -1;
	ImageView selectedVoiceView = null;
	/**
	 * The handler binds to the looper of the thread that constructs the adapter, so messages sent
	 * to it from other threads are handled on that thread.
	 */
	Handler messageHandler = new MessageHandler(this);
	
	VoiceIconCallback voiceAnimCallback = new UserPageVoiceIconListener(this);
	
	// WithTag
	ImageLoaderCallback secondTagCallback = new SecondTagBitmapCallback(this);
	
	// 范围内头像加载
    ImageLoaderCallback portraitCallback = new RangeBitmapCallback(this);

}
