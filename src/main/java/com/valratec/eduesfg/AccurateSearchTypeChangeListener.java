/*
 * Shows the age, sex, identity and education inputs when the user radio button is checked and
 * hides them for any other choice.
 */
package com.valratec.eduesfg;

import android.view.View;
import android.widget.RadioGroup;

/**
 * AccurateSearchActivity: the people filters show for a user search only, a post search takes just the keyword.
 */
final class AccurateSearchTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final AccurateSearchActivity activity;

	AccurateSearchTypeChangeListener(AccurateSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// GONE, unlike INVISIBLE, also takes the hidden inputs out of the layout, so they leave no
		// blank space.
		int users = checkedId == R.id.radioButtonuser ? View.VISIBLE : View.GONE;
		activity.ageEdit.setVisibility(users);
		activity.sexSpinner.setVisibility(users);
		activity.identitySpinner.setVisibility(users);
		activity.educationSpinner.setVisibility(users);
	}
}
