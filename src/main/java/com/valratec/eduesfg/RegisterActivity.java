/*
 * Collects the registration fields and checks them on the main thread, then registers over HTTP on
 * a worker thread and reports back through RegisterHandler messages. onClick requires a password
 * and email, a nickname, and a password of at least six characters that matches its confirmation.
 * It also requires an email that matches the regex, then posts 0x099 and starts a
 * RegisterRunnable. register builds a GET query from URL-encoded values, reads the JSON reply and
 * posts either 0x100 with a success text or 0x101 with an error text; on success it also stores
 * the email and password in the default shared preferences. showProgressDialog and
 * dismissProgressDialog keep at most one loading dialog in progressDialog.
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
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import com.valratec.define.DialogFactory;

public class RegisterActivity extends Activity implements View.OnClickListener {
	//用于注册用户
	private Button registerButton;
	private EditText email,confirmPassword, password, phone, qq, nickname;
	/**
	 * Static and assigned in onCreate; register posts to it from the worker thread, so onCreate
	 * must have run first.
	 */
	private static Handler handler = null;
	private SharedPreferences preferences;
	Dialog progressDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		setContentView(R.layout.register);

		registerButton = (Button) findViewById(R.id.register_btn);
		registerButton.setOnClickListener(this);

		confirmPassword = (EditText) findViewById(R.id.confirmpassword);
		password = (EditText) findViewById(R.id.password);
		email = (EditText) findViewById(R.id.email);
		phone = (EditText) findViewById(R.id.phone);
		qq = (EditText) findViewById(R.id.qq);
		nickname = (EditText) findViewById(R.id.niname);

		handler = new RegisterHandler(this);
	}

	/**
	 * Runs on the worker thread and blocks on the network. It returns false only when encoding or
	 * the request fails; a parsed reply, whether success or an error code, and an unparsable reply
	 * all return true, so the outcome reaches the UI only through the handler message.
	 */
	final boolean register(String password, String email, String name) { // username为email
		// 向服务器执行注册操作
		
		String url = "http://www.campus-sns.example/webservice/sns.ashx?type=register";
		try {
			// The nickname is encoded here but appended after the try, so all three values reach
			// the query encoded as UTF-8.
			name = URLEncoder.encode(name,"UTF8");
			url = url + "&pwd="+URLEncoder.encode(password,"UTF8")+"&email="+URLEncoder.encode(email,"UTF8");
		} catch (UnsupportedEncodingException e) {
			
			Message mg = new Message();
			mg.what = 0x101;
			mg.obj = "昵称字符出现异常";
			handler.sendMessage(mg);
			e.printStackTrace();
			return false;
		}
		url = url + "&niname="+name;
		
		String jsonString;
		try {
			// Create a URL for the desired page
			URL myURL = new URL(url);
			// Open a connection
			HttpURLConnection con = (HttpURLConnection) myURL.openConnection();
			 con.setRequestMethod("GET");//设置请求方法
		        con.setConnectTimeout(10*1000);//设置链接超时
		        con.setReadTimeout(10* 1000);//设置读取的超时时间
		        // Read all the text returned by the server
				byte[] data = readAll(con.getInputStream());
				// Decoded with the platform default charset.
				jsonString = new String(data);
		} catch (Exception e) {
			
			Message mg = new Message();
			mg.what = 0x101;
			mg.obj = "请检查网络是否连接到了互联网";
			handler.sendMessage(mg);//发送消息给handler处理

			e.printStackTrace();
			return false;
		}
				
		try{
			JSONObject json = new JSONObject(jsonString);

			String message = json.getString("msg");
			// When msg is not success, check names the rejected field; both keys must be present,
			// otherwise the reply goes to the JSONException branch.
			String errCode = json.getString("check");
			
			if(message.equals("success")){
				Message mg = new Message();
				mg.what = 0x100;
				mg.obj = "恭喜您，成功注册了知新社！";
				handler.sendMessage(mg);
				// 保存刚刚注册的邮箱和密码
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("login_email", email);
				editor.putString("account_password", password);
				editor.putString("normalaccount_password", password);
				editor.commit();
			}
			else{
				if(errCode.equals("email")){
					Message mg = new Message();
					mg.what = 0x101;
					mg.obj = "此邮箱已被注册";
					handler.sendMessage(mg);
				}
				else if(errCode.equals("niname")){
					Message mg = new Message();
					mg.what = 0x101;
					mg.obj = "该昵称已被占用";
					handler.sendMessage(mg);
				}
				else{	
					Message mg = new Message();
					mg.what = 0x101;
					mg.obj = "注册失败";
					handler.sendMessage(mg);
				}
			}
	
		
		} catch(JSONException ex){
			System.out.println("Something wrong...");
			ex.printStackTrace();
			Message mg = new Message();
			mg.what = 0x101;
			mg.obj = "注册异常";
			handler.sendMessage(mg);
		
		}
		
		return true;
	
	}

	/**
	 * Reads the stream to its end in 1 KB chunks and closes it in finally, even when a read
	 * throws.
	 */
	private static byte[] readAll(InputStream input) throws IOException {
	    ByteArrayOutputStream output = new ByteArrayOutputStream();
	    byte[] buffer = new byte[1024];
	    int n = 0;
	    try {
	    while ((n = input.read(buffer)) != -1) {
	    	output.write(buffer, 0, n);//读取全部数据，且不进行编码
	        
	    }
	    } finally {
	    	input.close();
	    }
	    return output.toByteArray();
	}

	/**
	 * Dismisses any existing dialog before creating a new one, so repeated calls never stack
	 * dialogs.
	 */
	static void showProgressDialog(RegisterActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		activity.progressDialog = DialogFactory.createLoadingDialog(activity, "正在注册,请稍后");
		activity.progressDialog.show();
	}

	static void dismissProgressDialog(RegisterActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btn:

			String register_password = password.getText().toString();
			String register_email = email.getText().toString();
			String register_phone = phone.getText().toString();
			String register_qq = qq.getText().toString();
			String register_nickname = nickname.getText().toString();
		

			// 对输入的密码邮箱和昵称都进行空判断；
			if (!password.getText().toString().equals("")
					&& !email.getText().toString().equals("")) {// 第一层判断
				if (!nickname.getText().toString().equals("")) {// 第二层判断

					// ...针对密码做一些基本的校验
					if (password.getText().toString().length() >= 6) {
						String pass1 = password.getText().toString();
						String pass2 = confirmPassword.getText().toString();
						if (pass1.equals(pass2)) {
							
							String email2 = email.getText().toString();
							String regex = 
									"^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"; //邮箱的正则表达式验证
							 
							Pattern emailReg = Pattern.compile(regex);
				            Matcher matcher = emailReg.matcher(email2);
				            boolean isMatched = matcher.matches();
								
							if(isMatched){
							// 向服务器发送请求进行注册
							
							Message mg = new Message();
							// Sent before the thread starts, so it is queued ahead of any result
							// message from register.
							mg.what = 0x099;
							mg.obj = "注册中";
							handler.sendMessage(mg);//发送消息给handler处理
							// Phone and QQ are passed to the runnable as well, though register's
							// own signature has no parameter for them.
							Thread registerThread = new RegisterRunnable(this,register_password, register_email, register_phone, register_qq, register_nickname);
							registerThread.start();
							}
							else{
								Toast.makeText(this,"账户邮箱的格式不正确哦",Toast.LENGTH_SHORT).show();
							}
							
						} else {
							Toast.makeText(this, "两次输入的密码不一致,请检查",

							Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "密码太短啦,请输入6位以上密码",

						Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "您还没有填写昵称哦",

					Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "账号密码不能为空哦",

				Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}

	}
}
