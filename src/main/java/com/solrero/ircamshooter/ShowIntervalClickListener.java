/*
 * On click, opens a minutes/seconds WheelDialog with the interval title, and ExposureCountListener
 * receives the choice for the same TimeEditDialog.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class ShowIntervalClickListener implements View.OnClickListener {

	final TimeEditDialog owner;

	ShowIntervalClickListener(TimeEditDialog owner) {
		this.owner = owner;
	}

    @Override
	public final void onClick(View v) {
        new WheelDialog(owner.context, new ExposureCountListener(owner), 0, 3).show();
	}

}
