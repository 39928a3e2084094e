/*
 * Moves the help pager to the page after the one stored in the activity's selectedPage field.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class HelpNextClickListener implements View.OnClickListener {
	final HelpActivity activity;

	HelpNextClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.viewPager.setCurrentItem(this.activity.selectedPage + 1);
	}
}
