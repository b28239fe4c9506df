/*
 * List adapter for comment rows that binds text, portrait, content image, voice bar and recommend
 * button, and ties together the helper classes around it. Rows use one of two layouts, chosen by
 * whether the item's text is empty. Each click listener, callback and thread receives this adapter
 * and reads or writes its package fields. Long work runs off the UI thread in the image loader,
 * download threads and RecommendThread, and results come back through handler or loader callbacks.
 * ScrollListener keeps the visible range and pauses or resumes image loading, while the voice
 * selection fields track which icon is active.
 */
package com.valratec.define;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.net.http.client.HttpRequester;
import com.valratec.eduesfg.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommentListAdapter extends ArrayAdapter {
	/**
	 * Holders of the row being bound by the latest getView call for each layout. They are
	 * overwritten on every bind, so they only refer to the current row while getView runs.
	 */
	NormalRowHolder normalRowHolder;
	NormalRowHolder noTextRowHolder;
	Drawable placeholderDrawable = null;
	private BitmapCache bitmapCache;
	ImageLoader imageLoader;
	ListView listView;
	private SharedPreferences preferences;
	Activity activity;
	private Bitmap cachedBitmap = null;
	private HttpRequester networkClient;
	String headUrl = null;
	Animation rotateAnimation;
	VoiceDownloadThread voiceThread;
	String voiceUrl = null;
	String imageUrl = null;
	private int savedIndex = 0;
	private float scaleX = 2.0F;
	private float scaleY = 2.0F;
	String accountId = "";
	/**
	 * Local cache folder for voice files; VoiceClickListener looks here for filename(url) before
	 * downloading.
	 */
	String voiceDirectory = Environment.getExternalStorageDirectory()+"/sampleapp/voicetemp/";

	private boolean flag1 = false;
	private boolean flag2 = false;
	private boolean flag3 = false;
	private boolean flag4 = false;
	private boolean flag5 = false;

	private String savedText = "";
	private int savedCount = 0;
	
	/**
	 * Position and icon of the voice row clicked last; they stay -1 and null until the first
	 * click, and VoiceClickListener uses them to reset the previous icon.
	 */
	int selectedPosition = -1;
	ImageView selectedVoiceView = null;
	
	/**
	 * Padded visible range, written by ScrollListener on every scroll event and handed to the
	 * image loader when scrolling stops.
	 */
	int firstVisiblePosition = 0;
	int lastVisiblePosition = 0;
	
	
	/**
	 * Registers the scroll listener on the given ListView and reads the account id from default
	 * preferences, falling back to empty when it is unset. The voice folder is created only when
	 * external storage is mounted; otherwise a long toast warns the user.
	 */
	public CommentListAdapter(Activity a,List objects,ListView lv) {
		super(a, 0,objects) ;
		listView = lv;
		activity = a;
		bitmapCache = new BitmapCache();
		imageLoader = new ImageLoader();
		networkClient = new HttpRequester();
		preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		accountId = preferences.getString("account_id", "");
		rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_and_scale);
		lv.setOnScrollListener(scrollListener);
	    if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
	    	File voiceDir = new File(voiceDirectory);
			if(!voiceDir.exists()) {
				voiceDir.mkdirs();
			}
	    }else{
	    	Toast.makeText(activity, "您的手机未找到SD卡,无法发送图片和语音!", Toast.LENGTH_LONG).show();

	    }
	}
	
	// 本地文件名：取URL最后两段路径拼接
	static String filename(String url) {
		// For voice/17/a.amr the last two parts are 17 and a.amr, giving 17a.amr; a URL without a
		// slash is used whole.
		String[] parts = url.split("/");
		return parts.length >= 2
				? parts[parts.length - 2] + parts[parts.length - 1]
				: parts[parts.length - 1];
	}
	
	 /**
	  * Copies the response body at fileUrl to path in 1 KB chunks and returns true only when the
	  * whole stream was read. A failure inside the copy loop deletes the partial file; connection
	  * or file-open failures are logged and return false.
	  */
	 final boolean downloadFile(String fileUrl, String path)
	    {
	        boolean bln;
	        int i;
	        try
	        {
	           HttpURLConnection httpurlconnection = (HttpURLConnection)(new URL(fileUrl)).openConnection();
	           httpurlconnection.connect();
	            httpurlconnection.getContentLength();
	            java.io.InputStream inputstream = httpurlconnection.getInputStream();
	           File voiceDir = new File(voiceDirectory);
				if(!voiceDir.exists()) {
					voiceDir.mkdir();
				}
	           File file = new File(path);
	           FileOutputStream fos = new FileOutputStream(file);
	           byte[] buffer = new byte[1024];
	           new Time();
	           bln = false;
	           try {
	            while ((i=inputstream.read(buffer)) > 0){
		            fos.write(buffer,0,i);
	            } 
	            bln = true;
	           } finally {
	            fos.close();
	            inputstream.close(); 
	            httpurlconnection.disconnect();
	            if (!bln) file.delete();
	           }
	            
	            return bln;
	            
	        }
	        catch(MalformedURLException e)
	        {
	            e.printStackTrace();
	            
	        }
	        catch(IOException e)
	        {
	            e.printStackTrace();
	        }
	        bln = false;
	       
	        return bln;
	    }
	 
	 
	 /**
	  * Blocking GET that records a recommend for comment cid by the current account, so it must
	  * run off the UI thread, as RecommendThread does. Every outcome is reported through handler:
	  * 768 with the clicked view and numeric count when msg is success, 770 for any other msg, and
	  * 769 for encoding, network or JSON errors. It returns true only on success.
	  */
	 final boolean sendRecommend(String count,String cid,View view)
	    {
		 String param = null;
		 try {
			 param = URLEncoder.encode(cid, "UTF8");

			 

		 } catch (UnsupportedEncodingException e) {  // 不支持的编码
		 e.printStackTrace();
		 Message message = new Message();
			message.what = 769;
			handler.sendMessage(message);
		 return false;
		 }
		 
		 String recommendUrl = "http://www.sns-service.example/webservice/sns.ashx" + "?type=setcommentding&userid=" + accountId + "&cid=" + param;
		 	       
		 
		 URL url = null;
		 HttpURLConnection conn = null;
		 String postRes = null;
		 
		 
		 // 也可使用 URLConnection
		 try {
		 url = new URL(recommendUrl);
		
		 conn = (HttpURLConnection) url.openConnection();
		
		 conn.setRequestMethod("GET");
		
		 // Connect and read each give up after 10 seconds, turning a stalled request into the 769
		 // path.
		 conn.setConnectTimeout(10000);
		
		 conn.setReadTimeout(10000);
		 
		 
		 byte[] data = readStream(conn.getInputStream());
		
		 postRes = new String(data);
		
		 } catch (Exception e) {
			 Message message = new Message();
				message.what = 769;
				handler.sendMessage(message);
		 e.printStackTrace();
		 return false;
		 }
		 
		 String msg = null;
		 
		 try {
		
		 JSONObject jsonObj = new JSONObject(postRes);
		
		 msg = jsonObj.getString("msg");
		 
		 if(msg.equals("success")){
			 
			 Message message = new Message();
			 message.what = 768;
			 message.obj = view;
			 // count must parse as an integer; CommentHandler shows it plus one on the button.
			 message.arg1 = Integer.parseInt(count);
			 handler.sendMessage(message);
			 
		 }else{
			 Message message = new Message();
				message.what = 770;
				handler.sendMessage(message);
			 return false;
		 }
		
		
		 } catch (JSONException e) {
		
		 System.out.println("Something wrong...");
		 e.printStackTrace();
		 Message message = new Message();
			message.what = 769;
			handler.sendMessage(message);
		 return false;
		
		 }
	        
	        return true;
	    }
	 
	  /**
	   * Reads inStream to its end into a byte array, closing the stream even when a read fails.
	   */
	  private static byte[] readStream(InputStream inStream) throws IOException {
          //建立一个Byte数组输出流,这个类装饰流，将读到的内容写入到该流中，然后调用该类的toByteArray（）方法将该流转换成byte数组即可
          ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
          byte[] buffer = new byte[1024];
          int len = -1;
          try {
          while( (len = inStream.read(buffer)) != -1){
              outSteam.write(buffer, 0 ,len);
          }
          } finally {
              inStream.close();
          }
          //关闭流对象
         //将流里面所有的字节转换成byte[]数组
          return outSteam.toByteArray();
      }
	 
	 
	 /**
	  * Created during field initialisation, so it is bound to the Looper of the thread that
	  * constructs the adapter. Background threads post to it so that view changes happen on that
	  * thread.
	  */
	 Handler handler = new CommentHandler(this);
	 
	 
	 /**
	  * headImageCallback finds content images by their position tag; portraitCallback serves
	  * profile images, whose views are tagged with their URL.
	  */
	 ImageLoaderCallback headImageCallback = new TaggedImageCallback(this);
	
	 ImageLoaderCallback portraitCallback = new CommentPortraitCallback(this);
	 
	 
	 
	 VoiceIconCallback voiceStateCallback = new VoiceStateCallback(this);
	 
	 
	 
	 AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

	
	/**
	 * Called when scrolling stops: it gives the loader the range saved by ScrollListener and
	 * resumes the loading that was paused during touch scroll or fling.
	 */
	public final void loadVisibleItems()
	{
		// 可见第一个位置
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();

		if (last >= getCount()) last = getCount()-1; // 注意避免越界
	 
		imageLoader.setVisibleRange(firstVisiblePosition,lastVisiblePosition);
		// 处理可见范围中的未加载图片
		imageLoader.resume();
	}

	/**
	 * Ids are positions, so an item's id changes when items before it are inserted or removed.
	 */
	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	/**
	 * Returns 1 for items with empty text (the notext layout) and 0 otherwise. Because
	 * getViewTypeCount returns 2, ListView recycles only views of the same layout, so a reused
	 * convertView's tag always holds the matching holder.
	 */
	@Override
	public final int getItemViewType(int position)
	{
		return ((BlogItem)getItem(position)).getText().equals("") ? 1 : 0;
	}
	
	/**
	 * Binds one row. On first use it inflates the layout and stores a holder in the view's tag;
	 * for a recycled view it reads the holder back. It then fills portrait, text, content image,
	 * voice bar, name, time and recommend button, and attaches listeners that capture this
	 * position.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// 根据item类型，使用不同布局的view

        Activity activity = (Activity)getContext();
        int curr = getItemViewType(position);
		BlogItem item = (BlogItem)getItem(position);
		String sImage = ((BlogItem)getItem(position)).getImageUrl();
		String sProfile = ((BlogItem)getItem(position)).getHeadUrl();
		String voiceUrl = ((BlogItem)getItem(position)).getVoiceUrl();
		String text = ((BlogItem)getItem(position)).getText();
		String voiceTime = ((BlogItem)getItem(position)).getVoiceDuration();
		String timeText = ((BlogItem)getItem(position)).getTime();
        if (convertView == null)
		{
			LayoutInflater inflater = activity.getLayoutInflater();
			if (curr == 0)
			{
				convertView = inflater.inflate(R.layout.comment_image_and_text_row_normal, null);
				normalRowHolder  = new NormalRowHolder();
				normalRowHolder.itemName = (TextView)convertView.findViewById(R.id.itemname);
				normalRowHolder.text = (TextView)convertView.findViewById(R.id.text);
				normalRowHolder.image = (ImageView)convertView.findViewById(R.id.image);
				normalRowHolder.profileImage = (ImageView)convertView.findViewById(R.id.profileImage);
				normalRowHolder.voiceImage =  (ImageView) convertView
						.findViewById(R.id.voiceimage);
				normalRowHolder.voiceView = (RelativeLayout) convertView
						.findViewById(R.id.voiceview);
				
				normalRowHolder.voiceTime =  (TextView) convertView
						.findViewById(R.id.voicetime);
				normalRowHolder.recommendButton = (Button) convertView.findViewById(R.id.recommend);
				normalRowHolder.timeText = (TextView)convertView.findViewById(R.id.timetext);
				convertView.setTag(normalRowHolder);
		
			} else
			{
				convertView = inflater.inflate(R.layout.comment_image_and_text_row_notext, null);
				
				noTextRowHolder  = new NormalRowHolder();
				noTextRowHolder.itemName = (TextView)convertView.findViewById(R.id.itemname);
				noTextRowHolder.text = (TextView)convertView.findViewById(R.id.text);
				noTextRowHolder.image = (ImageView)convertView.findViewById(R.id.image);
				noTextRowHolder.profileImage = (ImageView)convertView.findViewById(R.id.profileImage);
				noTextRowHolder.voiceImage =  (ImageView) convertView
						.findViewById(R.id.voiceimage);
				noTextRowHolder.voiceView = (RelativeLayout) convertView
						.findViewById(R.id.voiceview);
				
				noTextRowHolder.voiceTime =  (TextView) convertView
						.findViewById(R.id.voicetime);
				noTextRowHolder.recommendButton = (Button) convertView.findViewById(R.id.recommend);
				noTextRowHolder.timeText = (TextView)convertView.findViewById(R.id.timetext);
				convertView.setTag(noTextRowHolder);
			
		}
		}else{
			if(curr==0){
				normalRowHolder =(NormalRowHolder) convertView.getTag();
			}else{
				noTextRowHolder =(NormalRowHolder) convertView.getTag();
			}
					}
        
		// 填充内容数据
	
		if (curr == 0)
		{
			
			
			normalRowHolder.profileImage.setImageResource(R.drawable.portrait);
			normalRowHolder.voiceTime.setText(voiceTime+"''");
			normalRowHolder.timeText.setText(timeText);
			
			
			// A cached portrait is shown directly; otherwise the view is tagged with its URL,
			// shows the default portrait, and a load is queued.
			if (!sProfile.equals(""))
			{
				Bitmap iconBitmap = imageLoader.cache.get(sProfile);
				// 找到缓存图片，则显示
				if (iconBitmap == null)
				{
					normalRowHolder.profileImage.setTag(sProfile);
					normalRowHolder.profileImage.setImageResource(R.drawable.portrait);
					// 未找到缓存，则首先下载
					imageLoader.load(position, sProfile, normalRowHolder.profileImage, portraitCallback);
				}
				else
				{
					normalRowHolder.profileImage.setImageBitmap(iconBitmap);
				}
			} else
			{
				normalRowHolder.profileImage.setImageResource(R.drawable.portrait);
			}
			
			normalRowHolder.text.setText(text);
			if (!sImage.equals(""))
			{
				Bitmap iconBitmap = imageLoader.cache.get(sImage);
				// 找到缓存图片，则显示
				if (iconBitmap == null)
				{
					// Binding row 0 with an uncached image also resumes the loader, in addition to
					// the resume done when scrolling stops.
					if (position == 0)
					{
						// 批处理
						imageLoader.resume();
					}
					// TaggedImageCallback finds this view through the position tag after the
					// download, so a recycled view now showing another row does not receive this
					// bitmap.
					normalRowHolder.image.setTag(position);
					
					normalRowHolder.image.setImageResource(R.drawable.head_bg);
					
					// 未找到缓存，则首先下载
					imageLoader.load(position, sImage, normalRowHolder.image, headImageCallback);
				}
				else
				{
					normalRowHolder.image.setTag(position);
					normalRowHolder.image.setImageBitmap(iconBitmap);
				}				
			}
			else
			{
				normalRowHolder.image.setImageBitmap(null);
			}
			
			
			// Rows without a voice URL hide the whole player bar with GONE, so it takes no space.
			if(!voiceUrl.equals("")){
	    		normalRowHolder.voiceImage.setImageResource(R.drawable.public_voiceshow_normal);
	    		normalRowHolder.voiceView.setBackgroundResource((R.drawable.feed_main_player_bg));
	    		normalRowHolder.voiceView.setVisibility(View.VISIBLE);
	    	}else{
	    		normalRowHolder.voiceImage.setImageBitmap(null);
	    		normalRowHolder.voiceView.setVisibility(View.GONE);
	    	}
			normalRowHolder.itemName.setText(((BlogItem)getItem(position)).getName());
			// The later setOnClickListener on profileImage replaces this one, so portrait clicks
			// open the author's info page.
			normalRowHolder.profileImage.setOnClickListener(new EmptyProfileClickListener(this));
			normalRowHolder.image.setOnClickListener(new ThumbnailClickListener(this ,position));
			normalRowHolder.voiceImage.setOnClickListener(new VoiceClickListener(this, position));
			normalRowHolder.profileImage.setOnClickListener(new UserInfoClickListener(this, position));	
			// The stored count is shown as is; after a successful recommend, CommentHandler
			// updates only this button's text and calls the activity's refresh.
			normalRowHolder.recommendButton.setText("推荐:"+item.getRecommendCount());
			normalRowHolder.recommendButton.setOnClickListener(new RecommendClickListener(this, position));	
		}
		else
		{
			
			noTextRowHolder.profileImage.setImageResource(R.drawable.portrait);
			noTextRowHolder.voiceTime.setText(voiceTime+"''");
			noTextRowHolder.timeText.setText(timeText);
			if (!sProfile.equals(""))
			{
				Bitmap iconBitmap = imageLoader.cache.get(sProfile);
				// 找到缓存图片，则显示
				if (iconBitmap == null)
				{
					// 未找到缓存，则首先下载
					noTextRowHolder.profileImage.setTag(sProfile);
					noTextRowHolder.profileImage.setImageResource(R.drawable.portrait);
					imageLoader.load(position, sProfile, noTextRowHolder.profileImage, portraitCallback);
				}
				else
				{
					noTextRowHolder.profileImage.setImageBitmap(iconBitmap);
				}				
			}
			else
			{
				noTextRowHolder.profileImage.setImageResource(R.drawable.portrait);
			}

			if (!sImage.equals(""))
			{
				Bitmap iconBitmap = imageLoader.cache.get(sImage);
				// 找到缓存图片，则显示
				if (iconBitmap == null)
				{
					if (position == 0)
					{
						// 批处理
						imageLoader.resume();
					}
					noTextRowHolder.image.setTag(position);
					noTextRowHolder.image.setImageResource(R.drawable.head_bg);
					// 未找到缓存，则首先下载
					imageLoader.load(position, sImage, noTextRowHolder.image, headImageCallback);
				}
				else
				{
					noTextRowHolder.image.setTag(position);
					noTextRowHolder.image.setImageBitmap(iconBitmap);
				}				
			}
			else
			{
				noTextRowHolder.image.setImageBitmap(null);
			}
			if(!voiceUrl.equals("")){
				noTextRowHolder.voiceImage.setImageResource(R.drawable.public_voiceshow_normal);
				noTextRowHolder.voiceView.setBackgroundResource((R.drawable.feed_main_player_bg));
				noTextRowHolder.voiceView.setVisibility(View.VISIBLE);
	    	}else{
	    		noTextRowHolder.voiceImage.setImageBitmap(null);
	    		noTextRowHolder.voiceView.setVisibility(View.GONE);
	    	}
			noTextRowHolder.itemName.setText(((BlogItem)getItem(position)).getName());
			noTextRowHolder.profileImage.setOnClickListener(new EmptyRowClickListener(this));
			// No-text rows use BigImageClickListener, which sends the same extras to the same
			// activity as ThumbnailClickListener.
			noTextRowHolder.image.setOnClickListener(new BigImageClickListener(this, position));
			noTextRowHolder.voiceImage.setOnClickListener(new VoiceClickListener(this, position));
			noTextRowHolder.profileImage.setOnClickListener(new UserInfoClickListener(this, position));
			noTextRowHolder.recommendButton.setText("推荐:"+item.getRecommendCount());
			// RecommendButtonListener performs the same self-check and request as
			// RecommendClickListener.
			noTextRowHolder.recommendButton.setOnClickListener(new RecommendButtonListener(this, position));	

		}
		// 返回view
        
		return convertView;
	}

	@Override
	public final int getViewTypeCount()
	{
		return 2;
	}
	

}
