/*
 * Shows one help page chosen by its position. newInstance sets the position, and the saved state
 * carries it across recreation under "keypos". Page 0 can hide its airplane-mode texts, and page 2
 * makes its URL text clickable.
 */
package com.solrero.ircamshooter;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public final class HelpPageFragment extends Fragment {
	private RobotoTextView airplaneTextView;
	private RobotoTextView
			airplaneTitleView;
	private View pageView;
	private int position;
	private RobotoTextView urlView;

	public static HelpPageFragment newInstance(int position) {
		HelpPageFragment fragment = new HelpPageFragment();
		fragment.position = position;
		return fragment;
	}

	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated fragment is built through the no-argument constructor with position 0, so
		// the saved value is what brings back the right page.
		if (savedInstanceState != null && savedInstanceState.containsKey("keypos")) {
			this.position = savedInstanceState.getInt("keypos");
		}

	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		switch (this.position) {
			case 0:
				this.pageView = (ScrollView) inflater.inflate(R.layout.help_page_0, container, false);
				this.airplaneTitleView = (RobotoTextView) this.pageView.findViewById(R.id.tv_airplanemode_t);
				this.airplaneTextView = (RobotoTextView) this.pageView.findViewById(R.id.tv_airplanemode_c);
				// The airplane-mode texts are hidden on API level 17 and above.
				if (Build.VERSION.SDK_INT > 16) {
					this.airplaneTitleView.setVisibility(View.GONE);
					this.airplaneTextView.setVisibility(View.GONE);
				}
				break;
			case 1:
				this.pageView = (ScrollView) inflater.inflate(R.layout.help_page_1, container, false);
				break;
			case 2:
				this.pageView = (ScrollView) inflater.inflate(R.layout.help_page_2, container, false);
				this.urlView = (RobotoTextView) this.pageView.findViewById(R.id.tv_url);
				this.urlView.setOnClickListener(new UrlClickListener(this));
				break;
		}

		// For a position other than 0, 1 or 2 nothing is inflated, and on a new fragment pageView
		// is still null.
		return this.pageView;
	}

	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("keypos", this.position);
	}
}
