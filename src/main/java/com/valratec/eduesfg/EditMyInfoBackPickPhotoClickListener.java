/*
 * Dialog button handler that starts the system picker for images in external media storage with
 * request code 2, so the chosen image comes back through the activity's onActivityResult under
 * that code.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

final class EditMyInfoBackPickPhotoClickListener implements DialogInterface.OnClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackPickPhotoClickListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface paramDialogInterface, int which )
	{
		activity.startActivityForResult( new Intent( Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI ), 2 );
	}
}
