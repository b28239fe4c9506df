/*
 * Screen for editing the user's nickname and contact. onCreate reads account_id from the default
 * preferences, installs MyIntentionHandler in the static handler and starts
 * MyIntentionContactRunnable, which calls fetchUrl and parseContacts to fill the string fields.
 * refreshViews copies nickname and contact into the inputs. Saving goes through startSaving, which
 * shows a progress dialog and starts SaveIntentionThread; saveIntention then reports the outcome
 * to the same handler. The five string fields are shared between the worker threads and the UI
 * thread.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 我的意向: nickname and contact, saved with the category and remark fetched from getusercontact.
 */
public class MyIntentionActivity extends Activity {
	/**
	 * Static, so the worker runnables can reach it without a reference; each onCreate overwrites
	 * it with the newest instance's handler.
	 */
	static Handler handler = null;
	ProgressDialog progressDialog = null;
	EditText nicknameInput;
	EditText contactInput;
	/**
	 * Read from preferences in onCreate; when no account is stored it stays empty and is sent as
	 * an empty userid.
	 */
	String userId = "";
	String nickname = "";
	String category = "";
	String contact = "";
	String remark = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myintention);
		nicknameInput = (EditText) findViewById(R.id.intention_niname);
		contactInput = (EditText) findViewById(R.id.intention_contact);
		((Button) findViewById(R.id.btn_save)).setOnClickListener(new SaveIntentionClickListener(this));
		userId = PreferenceManager.getDefaultSharedPreferences(this).getString("account_id", "");
		// Must be set before the thread starts, because the runnable posts to handler at once.
		handler = new MyIntentionHandler(this);
		new Thread(new MyIntentionContactRunnable(this)).start();
	}

	/**
	 * Reads the whole body in 1024-byte chunks and decodes it as UTF-8; the stream is closed even
	 * when a read throws. Connecting and reading each time out after 10 seconds, and every failure
	 * propagates to the caller.
	 */
	static String fetchUrl(String address) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			for (int len; (len = in.read(buffer)) != -1;)
				out.write(buffer, 0, len);
		} finally {
			in.close();
		}
		return new String(out.toByteArray(), "UTF-8");
	}

	final boolean parseContacts(String json) {
		try {
			JSONObject jb = new JSONObject(json);
			// A count of "0" means there is no record; returning false keeps the earlier field
			// values.
			if (jb.getString("count").equals("0"))
				return false;
			// Only the first entry of msg is used. A missing key throws and returns false, which
			// can happen after some fields were already overwritten.
			JSONObject item = jb.getJSONArray("msg").getJSONObject(0);
			nickname = item.getString("niname");
			category = item.getString("category");
			contact = item.getString("contact");
			remark = item.getString("remark");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	final void refreshViews() {
		nicknameInput.setText(nickname);
		contactInput.setText(contact);
	}

	/**
	 * The positive button goes to MyIntentionSaveConfirmListener, which calls startSaving; the
	 * negative button only cancels the dialog.
	 */
	final void confirmWithoutContact() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("您还没有填写联系方式,确定保存吗?")
				.setPositiveButton("确定", new MyIntentionSaveConfirmListener(this))
				.setNegativeButton("取消", new MyIntentionDialogCloseListener(this)).create().show();
	}

	/**
	 * The progress dialog is dismissed first, so it does not stay open under the warning.
	 */
	final void showDuplicateWarning() {
		hideProgress();
		new AlertDialog.Builder(this).setTitle("提示").setMessage("该昵称已被使用,请换一个昵称")
				.setPositiveButton("确定", new MyIntentionDialogCloseListener(this)).create().show();
	}

	/**
	 * Does nothing before the first save, while progressDialog is still null; the reference is
	 * never cleared, so a later call dismisses the same dialog again.
	 */
	final void hideProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * progressDialog is assigned before the thread starts, so it exists when saveIntention answers
	 * and hideProgress runs.
	 */
	final void startSaving(String userId, String nickname, String category, String contact, String remark) {
		progressDialog = ProgressDialog.show(this, "请稍等...", "正在保存...", true);
		new SaveIntentionThread(this, userId, nickname, category, contact, remark).start();
	}

	/** setintention; answers 256 (saved), 153 (nickname taken) or 257 (failed) to the handler. */
	final void saveIntention(String userId, String nickname, String category, String contact, String remark) {
		Message m = new Message();
		try {
			// Every value except userId is URL-encoded as UTF-8, so spaces or an ampersand in the
			// nickname cannot split the query.
			JSONObject answer = new JSONObject(fetchUrl("http://www.service.example/webservice/sns.ashx?type=setintention&userid="
					+ userId + "&niname=" + URLEncoder.encode(nickname, "UTF-8") + "&category=" + URLEncoder.encode(category, "UTF-8")
					+ "&contact=" + URLEncoder.encode(contact, "UTF-8") + "&remark=" + URLEncoder.encode(remark, "UTF-8")));
			if (answer.getString("msg").equals("success")) {
				m.what = 256;
				m.obj = "保存成功!";
			} else if (answer.optString("check").equals("niname")) {
				m.what = 153;
			} else {
				m.what = 257;
				m.obj = "保存失败";
			}
		} catch (Exception e) {
			// Network errors, non-JSON replies and a missing msg key all end up here.
			m.what = 257;
			m.obj = "请检查网络是否连接到了互联网";
		}
		handler.sendMessage(m);
	}
}
