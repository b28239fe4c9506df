/*
 * Shows the help layout, whose text view gets a fixed block of contact lines ending with this
 * app's installed version name; all of the work happens once in onCreate.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity {
	private TextView describeView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.help);
		
		describeView = (TextView)this.findViewById(R.id.aboutdescribe);
		//get version information
		String versionname = "";
		try {
			// Flag 0 asks only for basic package info; if the lookup throws, versionname stays
			// empty and the last line shows just its label.
			versionname = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}

		StringBuffer description = new StringBuffer();
		description.append("\n官方网站:http://www.exampleco.example");
		description.append("\n\n邮箱:kefu@exampleco.example");
		description.append("\n\n官方微博:http://weibo.com/exampleco");
		description.append("\n\nQQ群:100000000");
		description.append("\n\n合作及反馈请联系客服邮箱");
		description.append("\n\n当前版本:" + versionname);
		
		// The lines are separated by blank lines, and the first one starts after a single line
		// break.
		String value = description.toString();

		try
		{
			TextView descirbeView = (TextView)this.findViewById(R.id.aboutdescribe);
			descirbeView.setText(value);
		}
		catch(Exception ex)
		{

		}
	}
}
