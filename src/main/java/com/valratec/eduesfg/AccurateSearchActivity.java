/*
 * Screen for a user search or a post search. onCreate looks up the widgets, fills the sex,
 * identity and education spinners from string-array resources, and checks the user-search radio
 * button. It also hands the buttons, the two rows and the radio group to listener objects built
 * with this activity, and reads the stored account id. Results for request codes 4 and 5 arrive in
 * onActivityResult, which copies a location or field string into the matching text view. The
 * static helpers take the activity as an argument: buildSearchCondition copies the widget contents
 * into a new UserProfile, and startSearch opens the user or post result screen from
 * searchCondition.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class AccurateSearchActivity extends Activity
{
	private SharedPreferences preferences;
	
    Spinner sexSpinner;
    Spinner identitySpinner;
    Spinner educationSpinner;

    EditText ageEdit;
    EditText keywordEdit;    

    private RelativeLayout locationLayout;
    TextView locationText;
    
    private RelativeLayout beGoodAtLayout;
    TextView fieldText;
    
    private Button findButton;
    private Button friendsFindButton;
    
    RadioGroup  searchRadioGroup;
    
    /**
     * Source of the values that startSearch sends and that onCreate pre-fills;
     * buildSearchCondition does not write here, it returns a separate profile.
     */
    com.valratec.define.UserProfile searchCondition = new com.valratec.define.UserProfile();
    
    private String sexValue = "";
    private String identityValue = "";
    private String educationValue = "";
    
	private String locationValue = "";
	private String fieldValue = "";

	private String ageValue = "";
	private String keywordValue = "";
	
	private String accountValue = "";
	private String nameValue= "";
	
	private String sexCode = "";
	private String identityCode = "";
	private String educationCode = "";
	
	private String locationCode = "";
	
	private int pendingRequest = 0;
	private String pendingPath = null;

	private final int codeZero = 0;	
	private final int codeOne = 1;	
	private final int codeTwo = 2;
	private final int codeThree = 3;

    /**
     * Positions match the entries of R.array.begoodat shown by dialog 1, and the dialog reads its
     * starting checks from this array by position, so it needs at least as many slots as that list
     * has entries.
     */
    boolean[] fieldChecked = new boolean[21];
    boolean[] identityChecked = new boolean[21];
    boolean[] educationChecked = new boolean[2];
    
    /**
     * These paths are built from the external storage root when the activity object is
     * constructed, before onCreate runs.
     */
    private String sendingTempDir = Environment.getExternalStorageDirectory()
    + "/exampleco/sendingtemp";
    private String compressTempDir = Environment.getExternalStorageDirectory()
    + "/exampleco/yasuotemp";
    private String voiceTempDir = Environment.getExternalStorageDirectory()
    + "/exampleco/voicetemp/";

    private Bitmap bitmap = null;
    
    private boolean recording = false;
	private MediaPlayer mediaPlayer = null;
	
	String accountId = null;
	
    public String keyword = "";
    
    private static String HEX_DIGITS = "0123456789ABCDEF";
    
	private boolean playing = false;
	
	private Thread worker = null;
	
	String noneValue = "--";
	
	String lineBreak = "\r\n";
	
	String imageBeginTag = "#IMGBEGIN#";
	String imageEndTag = "#IMGEND#";
	
	String voiceBeginTag = "#VOICEBEGIN#";
	String voiceEndTag = "#VOICEEND#";

	ProgressDialog progressDialog = null;    
    
    /**
     * Static, so each onCreate replaces it and it refers to the handler of the most recently
     * created instance.
     */
    static Handler searchHandler = null;

    private Dialog dialog = null;

    // searchType 300 searches users, any other value searches posts by keyword
    static void startSearch(AccurateSearchActivity activity, int searchType)
    {
    	if(searchType == 300)
    	{
    		Intent intent = new Intent();
    		intent.setClass(activity, SearchResultActivity.class);
    		Bundle bundle = new Bundle();
    		if(searchType == 300)
    		{
    			// The user search sends the keyword as the name and blank strings for every other
    			// criterion, so the result screen still receives all seven keys.
    			bundle.putString("KEY_USERNAME", activity.searchCondition.getKeyword());
    			bundle.putString("KEY_USERAREA", "");
    			bundle.putString("KEY_USERFIELD", "");
    			bundle.putString("KEY_USEREDUCATION", "");
    			bundle.putString("KEY_USERSEX", "");
    			bundle.putString("KEY_USERAGE", "");
    			bundle.putString("KEY_USERIDENTITY", "");
    		}
    		else
    		{
    			bundle.putString("KEY_USERNAME", "");
    			bundle.putString("KEY_USERAREA", activity.searchCondition.getArea());
    			bundle.putString("KEY_USERFIELD", activity.searchCondition.getField());
    			bundle.putString("KEY_USEREDUCATION", activity.searchCondition.getEducation());
    			bundle.putString("KEY_USERSEX", activity.searchCondition.getSex());
    			bundle.putString("KEY_USERAGE", activity.searchCondition.getAge());
    			bundle.putString("KEY_USERIDENTITY", activity.searchCondition.getIdentity());
    		}
    		intent.putExtras(bundle);
    		activity.startActivity(intent);
    	}
    	else
    	{
    		Intent intent = new Intent();
    		intent.setClass(activity, SearchWeiBoActivity.class);
    		Bundle bundle = new Bundle();
    		// The post search screen receives a single KEY_KEYWORD extra taken from
    		// searchCondition, not from the keyword field on screen.
    		bundle.putString("KEY_KEYWORD", activity.searchCondition.getKeyword());
    		intent.putExtras(bundle);
    		activity.startActivity(intent);
    	}
    }

    // collect the search condition from the input widgets
    static com.valratec.define.UserProfile buildSearchCondition(AccurateSearchActivity activity)
    {
    	// Reads the widgets at call time: the spinners give the label text of the selected row
    	// rather than a code, the edits and text views give their text as shown (possibly empty),
    	// and the account id is the stored one or empty; searchCondition is left untouched.
    	com.valratec.define.UserProfile condition = new com.valratec.define.UserProfile();
    	condition.setAccountId(activity.accountId);
    	condition.setKeyword(activity.keywordEdit.getText().toString());
    	condition.setAge(activity.ageEdit.getText().toString());
    	condition.setSex(activity.sexSpinner.getSelectedItem().toString());
    	condition.setArea(activity.locationText.getText().toString());
    	condition.setEducation(activity.educationSpinner.getSelectedItem().toString());
    	condition.setIdentity(activity.identitySpinner.getSelectedItem().toString());
    	condition.setField(activity.fieldText.getText().toString());
    	return condition;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent     
    intent){  
    	 
        // Request 4 expects a "location" extra and request 5 a "field" extra; any other code, a
        // non-OK result, a missing bundle or a null value leaves the text views as they are.
        switch(requestCode){
	    	case 4:
	    		if(resultCode == RESULT_OK)
	    		{
	    			Bundle bundle = null;
			    	if ((bundle = intent.getExtras()) != null) 
			    	{
			    		String location = bundle.getString("location");
			    		
			    		if(location != null)
			    		{
			    			locationText.setText(location);
			    		}
			    	}
	    		} 
	    		break;
	    	case 5:
	    		if(resultCode == RESULT_OK)
	    		{
	    			Bundle bundle = null;
			    	if ((bundle = intent.getExtras()) != null) 
			    	{
			    		String field = bundle.getString("field");
			    		
			    		if(field != null)
			    		{
			    			fieldText.setText(field);
			    		}
			    	}
	    		} 
	    		break;
	    	default: 
	    		break;
        }
        
        super.onActivityResult(requestCode, resultCode, intent);
    } 
    
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accurate_search);

        ageEdit = (EditText)this.findViewById(R.id.ageedit);
        keywordEdit = (EditText)this.findViewById(R.id.friendsfind_search);
        
        locationLayout = (RelativeLayout)this.findViewById(R.id.locationarea);
        beGoodAtLayout = (RelativeLayout)this.findViewById(R.id.begoodatlayout);
        
        fieldText = (TextView) this.findViewById(R.id.begoodatcontent);
        locationText = (TextView) this.findViewById(R.id.locationcontent);
        
        sexSpinner = (Spinner) findViewById(R.id.sex_spinner);
        identitySpinner = (Spinner) findViewById(R.id.identity_spinner);
        educationSpinner = (Spinner) findViewById(R.id.education_spinner);
	        	
    	findButton = (Button)this.findViewById(R.id.find_search_result);
    	friendsFindButton = (Button)this.findViewById(R.id.friendsfind_search_result);
	        	
    	searchRadioGroup = (RadioGroup)this.findViewById(R.id.searchradiogroup);
    	// The default is checked before the listener is attached, so selecting user search here
    	// does not fire AccurateSearchTypeChangeListener.
    	searchRadioGroup.check(R.id.radioButtonuser);
    	
    	searchRadioGroup.setOnCheckedChangeListener(new AccurateSearchTypeChangeListener(this));
	        	
    	findButton.setOnClickListener(new AccurateSearchFindClickListener(this));
    	
    	friendsFindButton.setOnClickListener(new AccurateSearchFriendsClickListener(this));
    	
    	locationLayout.setOnClickListener(new AreaSelectClickListener(this));
    	beGoodAtLayout.setOnClickListener(new AccurateSearchGoodAtClickListener(this));
        
		// The account id falls back to an empty string when none has been stored, and
		// buildSearchCondition passes it on as is.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);        
        accountId = preferences.getString("account_id", "");
		
        // Each spinner shows a string-array resource with the platform's stock item and dropdown
        // layouts; the first entry stays selected until the user changes it.
        ArrayAdapter<CharSequence> sexAdapter = ArrayAdapter.createFromResource(this,
        R.array.sex, android.R.layout.simple_spinner_item);
        sexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sexSpinner.setAdapter(sexAdapter);        

        ArrayAdapter<CharSequence> identityAdapter = ArrayAdapter.createFromResource(this,
        R.array.identity, android.R.layout.simple_spinner_item);
        identityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        identitySpinner.setAdapter(identityAdapter);

        ArrayAdapter<CharSequence> educationAdapter = ArrayAdapter.createFromResource(this,
        R.array.education, android.R.layout.simple_spinner_item);
        educationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        educationSpinner.setAdapter(educationAdapter);
        
        searchHandler = new SearchHandler(this);
        
    	// Nothing in this method has filled searchCondition, so the age, area and field widgets
    	// start with whatever a new UserProfile returns.
    	com.valratec.define.UserProfile profile = searchCondition;
        
        //set user basic information
        ageEdit.setText(profile.getAge());
        locationText.setText(profile.getArea());
        fieldText.setText(profile.getField());
}
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        AlertDialog.Builder builder = null;
        // Only id 1 builds a dialog; any other id falls through to return null, so showing it
        // produces nothing.
        switch (id)
        {
	    	// 弹出条件选择对话框
	    	case 1:
	            builder = new AlertDialog.Builder(this);
	            builder.setTitle("擅长领域");
	
	            AccurateSearchChoiceListener multiChoiceListener = new AccurateSearchChoiceListener(this);
	
	            // The activity builds a managed dialog once per id and reuses it, so the checks
	            // stay in fieldChecked between showings.
	            builder.setMultiChoiceItems(R.array.begoodat, fieldChecked,
	            		multiChoiceListener);
	            
	            // The dialog offers only a positive button, handled by an
	            // AccurateSearchConfirmListener built with this activity.
	            AlertDialog.OnClickListener listener = new AccurateSearchConfirmListener(this);
	            builder.setPositiveButton("确定", listener);
	            return builder.create();
        }
        return null;
    }
}
