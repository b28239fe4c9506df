/*
 * Background thread that hands the UserProfile given at construction to the static saveProfile, so
 * the save runs off the thread that calls start.
 */
package com.valratec.eduesfg;

import com.valratec.define.UserProfile;

final class EditMyInfoBackUploadThread extends Thread
{
	final EditMyInfoActivityBack activity;
	private final UserProfile profile;

	EditMyInfoBackUploadThread( EditMyInfoActivityBack activity, UserProfile profile )
	{
		this.activity = activity;
		this.profile = profile;
	}

	@Override
	public final void run()
	{
		EditMyInfoActivityBack.saveProfile( activity, profile );
	}
}
