package com.solrero.ircamshooter;

import android.support.v4.view.ViewPager;
import android.view.View;

final class HelpPageChangeListener implements ViewPager.OnPageChangeListener {
  HelpPageChangeListener(HelpActivity activity, int paginas) {
    this.activity = activity;
    this.pageCount = paginas;
  }

  final HelpActivity activity;
  final int pageCount;

  public final void onPageScrollStateChanged(int p1) {/* empty */}

  public final void onPageScrolled(int p1, float p2, int p3) {/* empty */}

  /**
   * Back is hidden on the first page, next on the last; middle pages show both.
   */
  public final void onPageSelected(int p1) {
    // With one page only back is hidden, because index 0 matches the first branch.
    if (p1 == 0) {
      activity.backButton.setVisibility(View.INVISIBLE);
    } else if (p1 == pageCount - 1) {
      activity.nextButton.setVisibility(View.INVISIBLE);
    } else {
      activity.backButton.setVisibility(View.VISIBLE);
      activity.nextButton.setVisibility(View.VISIBLE);
    }
    activity.selectPage(p1);
  }
}
