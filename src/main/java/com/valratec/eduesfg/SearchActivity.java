/*
 * Collects search criteria from a form and opens SearchResultActivity with them as Intent extras.
 * The form has a name box, an age box, sex, identity and education spinners, and area and
 * specialty texts filled by returned results. buildCriteria reads the current form into a new
 * UserProfile. openSearchResult reads activity.criteria rather than the form, so form values reach
 * the result screen only once such a profile is stored there. Area and specialty arrive through
 * onActivityResult with request codes 4 and 5. Dialog id 1 offers the specialty multi-choice list.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valratec.define.UserProfile;

public class SearchActivity extends Activity {

	private static String HEX_DIGITS = "0123456789ABCDEF";

	static Handler handler = null;
	private SharedPreferences prefs;
	private RelativeLayout locationLayout;
	private RelativeLayout beGoodAtLayout;
	Spinner sexSpinner;
	Spinner educationSpinner;
	Spinner identitySpinner;
	TextView beGoodAtText;
	EditText ageEdit;
	EditText friendsFindEdit;
	com.valratec.define.UserProfile criteria = new com.valratec.define.UserProfile();
	private String draftX = "";
	private String draftY = "";
	private String draftZ = "";
	private String textSlot4 = "";
	private String textSlot5 = "";
	private String textSlot6 = "";
	private String textSlot7 = "";
	private String textSlot8 = "";
	private String textSlot9 = "";
	private String textSlot10 = "";
	private String textSlot11 = "";
	private String textSlot12 = "";
	private String textSlot13 = "";
	TextView locationText;
	private Button searchButton;
	private Button friendsSearchButton;
	
	private final int codeM = 0;
	private final int codeN = 1;
	private final int codeO = 2;
	private final int codeP = 3;
	/**
	 * Passed to the multi-choice dialog as its checked-state array, which needs one entry per item
	 * in R.array.begoodat. The dialog writes the user's ticks back into it.
	 */
	boolean[] beGoodAtChecked = new boolean[21];
	boolean[] beGoodAtSelected = new boolean[21];
	boolean[] twoOptionChecked = new boolean[2];
    /**
     * These paths are built when the activity object is constructed, from the external storage
     * directory.
     */
    private String sendingTempDir = Environment.getExternalStorageDirectory()+"/studyapp/sendingtemp";
    private String compressTempDir = Environment.getExternalStorageDirectory()+"/studyapp/yasuotemp";
    private String voiceTempDir = Environment.getExternalStorageDirectory()
            + "/studyapp/voicetemp/";
	private Bitmap cachedBitmap = null;
	private boolean flagU = false;
	private MediaPlayer player = null;
	String accountId = null;
	public String draft = "";
	private boolean recording = false;
	private Thread worker = null;
	String placeholder = "--";
	String lineBreak = "\r\n";
	String imageBeginTag = "#IMGBEGIN#";
	String imageEndTag = "#IMGEND#";
	String voiceBeginTag = "#VOICEBEGIN#";
	String voiceEndTag = "#VOICEEND#";
	ProgressDialog progressDialog = null;
	private Dialog dialog = null;

	private int selectedCount = 0;

	private String pendingKeyword = null;

	/**
	 * 打开搜索结果页; searchType 为 300 时只按用户名搜索, 否则按各条件搜索
	 */
	static void openSearchResult(SearchActivity activity, int searchType) {
		Intent intent = new Intent();
		intent.setClass(activity, SearchResultActivity.class);
		Bundle bundle = new Bundle();
		// Type 300 sends only the name. Every one of the seven keys is always put, with empty
		// strings for the unused ones, so the result screen can read each key.
		if (searchType == 300) {
			bundle.putString("KEY_USERNAME", activity.criteria.getName());
			bundle.putString("KEY_USERAREA", "");
			bundle.putString("KEY_USERFIELD", "");
			bundle.putString("KEY_USEREDUCATION", "");
			bundle.putString("KEY_USERSEX", "");
			bundle.putString("KEY_USERAGE", "");
			bundle.putString("KEY_USERIDENTITY", "");
		} else {
			// Any other type blanks the name and sends the remaining six criteria.
			bundle.putString("KEY_USERNAME", "");
			bundle.putString("KEY_USERAREA", activity.criteria.getArea());
			bundle.putString("KEY_USERFIELD", activity.criteria.getField());
			bundle.putString("KEY_USEREDUCATION", activity.criteria.getEducation());
			bundle.putString("KEY_USERSEX", activity.criteria.getSex());
			bundle.putString("KEY_USERAGE", activity.criteria.getAge());
			bundle.putString("KEY_USERIDENTITY", activity.criteria.getIdentity());
		}
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * 根据界面上的输入生成搜索条件
	 */
	static UserProfile buildCriteria(SearchActivity activity) {
		UserProfile profile = new UserProfile();
		// Reads views and the account id directly, so it needs onCreate to have run first.
		profile.setAccountId(activity.accountId);
		profile.setName(activity.friendsFindEdit.getText().toString());
		profile.setAge(activity.ageEdit.getText().toString());
		profile.setSex(activity.sexSpinner.getSelectedItem().toString());
		profile.setArea(activity.locationText.getText().toString());
		profile.setEducation(activity.educationSpinner.getSelectedItem().toString());
		profile.setIdentity(activity.identitySpinner.getSelectedItem().toString());
		profile.setField(activity.beGoodAtText.getText().toString());
		return profile;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 4:
			// Extras are read only on RESULT_OK, so a cancelled pick leaves the text as it was.
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String location = bundle.getString("location");
					// A missing value also leaves the current text unchanged.
					if (location != null) {
						locationText.setText(location);
					}
				}
			}
			break;
		case 5:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String field = bundle.getString("field");
					if (field != null) {
						beGoodAtText.setText(field);
					}
				}
			}
			break;
		}
		// The base class is called after both request codes have been handled.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		ageEdit = (EditText) findViewById(R.id.ageedit);
		friendsFindEdit = (EditText) findViewById(R.id.friendsfind_search);
		locationLayout = (RelativeLayout) findViewById(R.id.locationarea);
		beGoodAtLayout = (RelativeLayout) findViewById(R.id.begoodatlayout);
		beGoodAtText = (TextView) findViewById(R.id.begoodatcontent);
		locationText = (TextView) findViewById(R.id.locationcontent);
		sexSpinner = (Spinner) findViewById(R.id.sex_spinner);
		identitySpinner = (Spinner) findViewById(R.id.identity_spinner);
		educationSpinner = (Spinner) findViewById(R.id.education_spinner);
		searchButton = (Button) findViewById(R.id.find_search_result);
		friendsSearchButton = (Button) findViewById(R.id.friendsfind_search_result);
		// Search by criteria and search by name use separate buttons and listeners.
		searchButton.setOnClickListener(new SearchByCriteriaClickListener(this));
		friendsSearchButton.setOnClickListener(new SearchByNameClickListener(this));
		
		locationLayout.setOnClickListener(new SearchAreaClickListener(this));
		
		beGoodAtLayout.setOnClickListener(new SpecialtyClickListener(this));

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		accountId = prefs.getString("account_id", "");

		// Each spinner's items come from a string array resource shown with the platform's simple
		// spinner layouts.
		ArrayAdapter<?> adapter = ArrayAdapter.createFromResource(this,
				R.array.sex, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sexSpinner.setAdapter(adapter);

		adapter = ArrayAdapter.createFromResource(this, R.array.identity,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		identitySpinner.setAdapter(adapter);

		adapter = ArrayAdapter.createFromResource(this, R.array.education,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		educationSpinner.setAdapter(adapter);
		// The static handler is replaced each time this screen is created.
		handler = new SearchHandler(this);

		// Pre-fills age, area and specialty from criteria, which at this point is the freshly
		// constructed field.
		UserProfile u = criteria;

		ageEdit.setText(u.getAge());
		locationText.setText(u.getArea());
		beGoodAtText.setText(u.getField());
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// This local shadows the dialog field, which is left untouched.
		Dialog dialog = null;
		// With the showDialog(int) mechanism, Android calls this once per id and reuses the dialog
		// afterwards.
		switch (id) {
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
			builder.setTitle("擅长领域");
			DialogInterface.OnMultiChoiceClickListener listener = new SpecialtyChoiceListener(
					this);
			// Shares beGoodAtChecked with the dialog, so earlier ticks are shown again when it
			// reopens.
			builder.setMultiChoiceItems(R.array.begoodat, beGoodAtChecked,
					listener);

			builder.setPositiveButton("确定", new SpecialtyConfirmListener(this));
			dialog = builder.create();
			break;
		}
		// Any id other than 1 returns null.
		return dialog;
	}
}
