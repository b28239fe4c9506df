/*
 * Lets the user edit the phone and QQ fields of an account; the name and email, along with the
 * starting values, come from intent extras. Clicking save posts a 0x99 message to handler and
 * starts SaveAccountTask with the four values. saveContact sends the update as a GET request and
 * reports back through handler, with 0x100 on success and 0x101 on any failure. The static
 * progress dialog helpers manage progressDialog and keep at most one open.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.define.DialogFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账号设置
 * @ClassName EditMyAccountActivity 
 */
public class EditMyAccountActivity extends Activity implements View.OnClickListener{
	private Button saveButton; 
    private TextView nameView;
    private TextView emailView;
    private EditText phoneEdit;
    private EditText qqEdit;
    /**
     * Static and replaced by each onCreate, so messages go to the AccountHandler of the most
     * recently created instance.
     */
    private static Handler handler = null;
    private SharedPreferences preferences;
    Dialog progressDialog = null;
    private String accountId = "";
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editmyaccount);
        
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Empty when no account is stored, in which case saveContact sends an empty userid.
        accountId = preferences.getString("account_id", "");
        saveButton = (Button) this.findViewById(R.id.btn_save);
        //设置点击监听
        saveButton.setOnClickListener(this);
        
        nameView = (TextView) this.findViewById(R.id.name);
        emailView = (TextView) this.findViewById(R.id.email);
        phoneEdit = (EditText) this.findViewById(R.id.phone);
        qqEdit = (EditText) this.findViewById(R.id.qq);
        
        // All four extras, KEY_ACCOUNT, KEY_EMAIL, KEY_PHONE and KEY_QQ, are required; a missing
        // one throws a NullPointerException in the setText calls below.
        Bundle b = getIntent().getExtras();
        //用户名
        nameView.setText(b.getString("KEY_ACCOUNT").toString());
        //设置邮箱
        emailView.setText(b.getString("KEY_EMAIL").toString());
        //设置手机号码
        phoneEdit.setText(b.getString("KEY_PHONE").toString());
        //设置QQ号码
        qqEdit.setText(b.getString("KEY_QQ").toString());
  
        handler = new AccountHandler(this);
    }
    
    /**
     * 显示等待对话框
     * @param activity
     */
    static void showProgressDialog(EditMyAccountActivity activity) {
        // Any open dialog is dismissed first, so repeated calls never stack dialogs.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        activity.progressDialog = DialogFactory.createLoadingDialog(activity, "正在注册,请稍后");
        activity.progressDialog.show();
    }
    
    /**
     * 关闭等待对话框
     * @param activity
     */
    static void dismissProgressDialog(EditMyAccountActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }
    
    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_save://保存
        {
        	//取用户
        	String name =  nameView.getText().toString();
        	String email = emailView.getText().toString();
        	String phone = phoneEdit.getText().toString();
            String qq = qqEdit.getText().toString();
            
        	// Only the name is checked; an empty email, phone or qq is sent as an empty string.
        	if(!nameView.getText().toString().equals("") )
            {
        		Message m = new Message();
        		m.what = 0x99;
        		m.obj = "保存中";
        		// Sent before the worker starts, so this message is queued ahead of any result the
        		// worker posts.
        		handler.sendMessage(m);
        		new SaveAccountTask(this, name, email, phone, qq).start();
                
            }else
            {
            	Toast.makeText(this,"亲,邮箱都不能为空哦",
            			Toast.LENGTH_SHORT).show();
            }
            break;
        }
        }
    }
    
    /**
     * 保存用户新信息
     * @param email
     * @param phone
     * @param qq
     * @return
     */
    final boolean saveContact(String email, String phone, String qq)  
    {
        // Performs blocking network I/O, so it must run off the UI thread, where Android throws
        // NetworkOnMainThreadException.
        String response = "";
        try 
        {
        	// email, qq and phone are URL-encoded as UTF-8, while accountId is inserted unchanged.
        	String url = "http://www.edu-portal.example/webservice/sns.ashx?type=setusercontact&userid=" + accountId
        			+ "&email=" + URLEncoder.encode(email, "UTF-8")
        			+ "&qq=" + URLEncoder.encode(qq, "UTF-8")
        			+ "&tel=" + URLEncoder.encode(phone, "UTF-8");
            HttpURLConnection urlc = (HttpURLConnection) new URL(url).openConnection();
            urlc.setRequestMethod("GET");
            // Connection timeout (milliseconds)
            urlc.setConnectTimeout(10000);
            // Read response timeout (milliseconds)
            urlc.setReadTimeout(10000);
            response = new String(readStream(urlc.getInputStream()));
        } catch (Exception e1) 
        {
        	Message m = new Message();  
	    	m.what=0x101;
	    	m.obj = "请检查网络是否连接到了互联网";
			handler.sendMessage(m);
            e1.printStackTrace();
            // Returns false only when building the request or reading the body fails, after
            // posting 0x101.
            return false;
        }
        
        try 
        {
            JSONObject json = new JSONObject(response);
            // {"msg":"success"} gives 0x100 and any other msg value gives 0x101; a body that is
            // not JSON or lacks msg throws JSONException and also gives 0x101.
            if(json.getString("msg").equals("success"))
            {
            	Message m = new Message();
            	m.what=0x100;
            	m.obj = "修改账户成功！";
           		handler.sendMessage(m);	 
            }
            else
            {
            	Message m = new Message();
            	m.what=0x101;
            	m.obj = "修改账户失败";
           		handler.sendMessage(m);	 
       		}
        		
        } catch (JSONException e) 
        {
            System.out.println("Something wrong...");
            e.printStackTrace();
            
            Message m = new Message();
        	m.what=0x101;
        	m.obj = "修改账号异常";
       		handler.sendMessage(m);	
        }
        // True means a response was read, not that the update succeeded; the actual outcome is
        // carried in the message sent to handler.
        return true;
    }

    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i;      
        byte[] buffer = new byte[1024];
        // Read bytes to the Buffer until there is nothing more to read(-1)
        try {
        // Copies only the i bytes read, and the stream is closed even if a read throws.
        while((i = in.read(buffer)) != -1) {
            bo.write(buffer, 0, i);
        } 
        } finally {
            in.close();
        }
        return bo.toByteArray();
    }
}
