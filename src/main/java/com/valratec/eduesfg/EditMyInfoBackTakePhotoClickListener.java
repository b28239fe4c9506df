/*
 * Dialog button handler that launches a camera capture with request code 1. It asks the camera app
 * to write the picture into the activity's imageFile rather than return it inline.
 */
package com.valratec.eduesfg;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

final class EditMyInfoBackTakePhotoClickListener implements DialogInterface.OnClickListener
{
	final EditMyInfoActivityBack activity;

	EditMyInfoBackTakePhotoClickListener( EditMyInfoActivityBack activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface paramDialogInterface, int which )
	{
		Intent intent = new Intent( "android.media.action.IMAGE_CAPTURE" );
		// imageFile must be set before this runs, because Uri.fromFile throws on a null file.
		intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile( activity.imageFile ) );
		activity.startActivityForResult( intent, 1 );
	}
}
