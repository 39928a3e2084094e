/*
 * Tells the time dialog's callback that nothing was set, passing -1 for wait, count and minutes,
 * then closes the dialog.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	
	final TimeEditDialog owner;
	
	CancelClickListener(TimeEditDialog owner){
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		try{
			owner.listener.onIntervalSet(-1L, -1L, -1, 0);
			owner.dismiss();
			finalize();
		}
		catch (Throwable ex)	{
			ex.printStackTrace();
		}
	
	}
}
