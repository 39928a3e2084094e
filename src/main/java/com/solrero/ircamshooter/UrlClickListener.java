/*
 * Click handler for help-page links: the clicked view's text is parsed as a URI and opened with a
 * view intent started from the HelpPageFragment.
 */
package com.solrero.ircamshooter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

final class UrlClickListener implements View.OnClickListener {
	final HelpPageFragment fragment;

	UrlClickListener(HelpPageFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Opens the clicked link's own text as the address to view.
	 */
	public final void onClick(View view) {
		String url = ((TextView) view).getText().toString();
		this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
