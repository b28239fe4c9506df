/*
 * Calls activity.login with the account and password given at construction, on its own thread so
 * the starting thread doesn't wait.
 */
package com.valratec.eduesfg;

final class LoginThread extends Thread {
	final LoginActivity activity;
	private final String account;
    private final String password;
    
    LoginThread(LoginActivity loginActivity,String account,String passWord){
    	activity=loginActivity;
		this.account=account;
		this.password=passWord;
    }
    
	public final void run() {
		activity.login(account, password);
	}
}
