/*
 * Runs the chat sign-in step behind a state text and a cancel button: onCreate wires
 * CancelClickListener, creates the LoginAnimTask and binds the chat service with BIND_AUTO_CREATE
 * through LoginAnimServiceConnection, which is handed the service once it connects.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.beem.project.beem.service.a.ae;

/**
 * 登录聊天服务器: binds the chat service and runs LoginAnimTask on it; the result goes back to the caller
 * (RESULT_OK, or RESULT_CANCELED with the extra "message").
 */
public class LoginAnim extends Activity {
	static final Intent serviceIntent = new Intent();
	static {
		serviceIntent.setComponent(new ComponentName("com.valratec.edu", "com.beem.project.beem.BeemService"));
	}

	ae boundService;
	AsyncTask loginTask;
	Button cancelButton;
	TextView stateText;
	private ServiceConnection connection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loganim);
		stateText = (TextView) findViewById(R.id.loganim_state);
		cancelButton = (Button) findViewById(R.id.loganim_cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		loginTask = new LoginAnimTask(this);
		connection = new LoginAnimServiceConnection(this);
		bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		// Unbinds with the same connection object onCreate bound, so the binding made there is
		// released when the screen goes away.
		unbindService(connection);
		super.onDestroy();
	}
}
