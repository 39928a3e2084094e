/*
 * Keeps the help screen's back and next buttons in step with the ViewPager page, and passes each
 * selected page to HelpActivity.selectPage.
 */
package com.solrero.ircamshooter;

import android.support.v4.view.ViewPager;
import android.view.View;

final class HelpPageChangeListener implements ViewPager.OnPageChangeListener {
  HelpPageChangeListener(HelpActivity activity, int pageCount) {
    this.activity = activity;
    this.pageCount = pageCount;
  }

  final HelpActivity activity;
  final int pageCount;

  public final void onPageScrollStateChanged(int state) {/* empty */}

  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {/* empty */}

  public final void onPageSelected(int position) {
    // Page 0 hides only back, and the last page (pageCount - 1) hides only next, so only middle
    // pages make both visible again. With pageCount 1, page 0 takes the first branch and next
    // keeps its current visibility.
    if (position == 0) {
      activity.backButton.setVisibility(View.INVISIBLE);
    } else if (position == pageCount - 1) {
      activity.nextButton.setVisibility(View.INVISIBLE);
    } else {
      activity.backButton.setVisibility(View.VISIBLE);
      activity.nextButton.setVisibility(View.VISIBLE);
    }
    activity.selectPage(position);
  }
}
