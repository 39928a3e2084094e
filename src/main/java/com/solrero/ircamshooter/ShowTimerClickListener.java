/*
 * On click, opens a WheelDialog in mode 5, with hour and minute wheels preset to now, and
 * TfTimeSelectListener stores the choice as the end time.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class ShowTimerClickListener implements View.OnClickListener {

	final TimeEditDialog owner;

	ShowTimerClickListener(TimeEditDialog owner) {
		this.owner = owner;
	}

    @Override
	public final void onClick(View v) {
		new WheelDialog(owner.context, new TfTimeSelectListener(owner),
				0, 5).show();
	}

}
