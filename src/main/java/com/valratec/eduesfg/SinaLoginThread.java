/*
 * Calls loginWithSina on the listener's activity with the uid and token it was given, running on
 * its own thread.
 */
package com.valratec.eduesfg;

final class SinaLoginThread extends Thread {
	final SinaAuthListener listener;
	private final String uid;
    private final String token;
    
    SinaLoginThread(SinaAuthListener authListener,String uid,String token){
    	listener=authListener;
		this.uid=uid;
		this.token=token;
    }
    
	public final void run() {
		listener.activity.loginWithSina(uid, token);
	}
}
