/*
 * On click, moves the help pager to the page before selectedPage; selectedPage is only read here,
 * not changed.
 */
package com.solrero.ircamshooter;

import android.view.View;

final class HelpNextClickListener2 implements View.OnClickListener {
   final HelpActivity activity;

   HelpNextClickListener2(HelpActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      activity.viewPager.setCurrentItem(activity.selectedPage - 1);
   }
}
