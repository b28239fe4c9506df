/*
 * Turns message codes from the feedback submission into UI on the activity's thread: 665 shows a
 * non-cancellable progress dialog, 768 and 769 dismiss it with a success or failure toast.
 */
package com.valratec.eduesfg;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FeedBackHandler extends Handler
{
	final FeedBackActivity activity;

	FeedBackHandler( FeedBackActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage( Message msg )
	{
		if ( msg.what == 665 )
		{
			activity.progressDialog = ProgressDialog.show(
					activity, "请稍等...", "正在提交...", true );
			activity.progressDialog
					.setCancelable( false );
		}
		else
		{
			// 768 and 769 dismiss the dialog stored by the 665 branch, so they expect a 665
			// message to have been handled first; 768 also closes the screen.
			if ( msg.what == 768 )
			{
				activity.progressDialog.dismiss();
				Toast.makeText(
						activity,
						"留言成功,感谢您为我们提出宝贵意见!",
						Toast.LENGTH_LONG ).show();

				this.activity.finish();
			}
			else
			{
				if ( msg.what == 769 )
				{
					activity.progressDialog.dismiss();
					Toast.makeText( activity,
							"抱歉,留言失败,请检查网络!", Toast.LENGTH_SHORT ).show();
				}
				else
				{
					// Only 771 does anything here, showing an empty-content toast; 770 and any
					// other code are ignored.
					if ( msg.what != 770 && msg.what == 771 )
						Toast.makeText( activity, "发布内容不能为空!",
								Toast.LENGTH_SHORT ).show();
				}
			}
		}
	}

}
