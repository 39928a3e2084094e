package com.solrero.ircamshooter;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.solrero.analytics.AnalyticsTracker;
import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class HelpActivity extends AppCompatActivity {
	private HelpPagerAdapter pagerAdapter;
	private SharedPreferences prefs;

	ViewPager viewPager;
	TextView backButton, nextButton;
	private ImageView nightModeIcon;

	int selectedPage = 0;
	/**
	 * Breadcrumb views carry their page index as view id, so this lookup needs them already added
	 * to the layout. On the first call, selectedPage and pageIdx are both 0, so the same view is
	 * cleared and then set.
	 */
	final void selectPage(int pageIdx)
	{
		findViewById(selectedPage).setSelected(false);
		findViewById(pageIdx).setSelected(true);
		selectedPage = pageIdx;
	}

	@Override
	public void finish()
	{
		super.finish();
		// Called after super.finish() so the exit uses these animations.
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.help_activity);

        // inicia el action bar
        // Set up the action bar.
        setTitle(getString(R.string.menu_Help));

        nightModeIcon = (ImageView) findViewById(R.id.night_mode_help);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // These three titles set the page count, and with it how many breadcrumbs the loop below
        // creates.
        List <String> arr = Arrays.asList("INT SCREEN", "AEB SCREEN", "SETTINGS");
        pagerAdapter = new HelpPagerAdapter(getSupportFragmentManager(), arr);
        // Set up the ViewPager, attaching the adapter.
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageMargin(100);

        int pageMax = pagerAdapter.getCount();

        // Set up the ViewPager's OnPageChangeListener to refresh breadcrumb and button states upon page change
        viewPager.addOnPageChangeListener(new HelpPageChangeListener(this, pageMax));

        LinearLayout breadcrumbContainer = (LinearLayout) this.findViewById(R.id.ly_breadcrumbcontainer);

        // Builds one breadcrumb per page. Each gets a selected and an unselected background,
        // switched by its selected state.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // For each page, inflate a breadcrumb view and add it to the container after setting its page number
            View breadcrumbView = getLayoutInflater().inflate(R.layout.breadcrumb, breadcrumbContainer, false);
            // The id equals the page index, which selectPage relies on.
            breadcrumbView.setId(i);
            // Get the layer list that defines both internal and border drawables for this breadcrumb
            LayerDrawable layerList = (LayerDrawable) getResources().getDrawable(R.drawable.breadcrumb_selected);
            // Get the drawable used for the inside and border drawables
            GradientDrawable drawableSelected = (GradientDrawable) layerList.findDrawableByLayerId(R.id.layerlist_drawable_bc_selected);


            // Set the drawable used for the inside and border on each breadcrumb
            switch (i) {
                case 0:
                    // set drawable background
                     GradientDrawable dg = new GradientDrawable(Orientation.BOTTOM_TOP , new int[] { getResources().getColor(R.color.color_breadcrumb),getResources().getColor(R.color.color_breadcrumb)});
                    dg.setShape(GradientDrawable.RECTANGLE);
                    dg.mutate(); // make changes to this instance only
                    dg.setCornerRadius(2.0f);
                     // mutate() gives this drawable its own state, so the colour change does not
                     // spread to other drawables loaded from the same resource.
                     GradientDrawable gd = (GradientDrawable) drawableSelected.mutate();
                    gd.setColor(getResources().getColor(R.color.color_breadcrumb));
                    break;
                case 1:
                    // set drawable background
                    GradientDrawable dg2 = new GradientDrawable(Orientation.BOTTOM_TOP , new int[] { getResources().getColor(R.color.color_breadcrumb),getResources().getColor(R.color.color_breadcrumb)});
                    dg2.setShape(GradientDrawable.RECTANGLE);
                    dg2.mutate(); // make changes to this instance only
                    dg2.setCornerRadius(2.0f);
                    GradientDrawable gd2 = (GradientDrawable) drawableSelected.mutate();
                    gd2.setColor(getResources().getColor(R.color.color_breadcrumb));
                    break;
                case 2:
                    // set drawable background
                    GradientDrawable dg3 = new GradientDrawable(Orientation.BOTTOM_TOP , new int[] { getResources().getColor(R.color.color_breadcrumb),getResources().getColor(R.color.color_breadcrumb)});
                    dg3.setShape(GradientDrawable.RECTANGLE);
                    dg3.mutate(); // make changes to this instance only
                    dg3.setCornerRadius(2.0f);
                    GradientDrawable gd3 = (GradientDrawable) drawableSelected.mutate();
                    gd3.setColor(getResources().getColor(R.color.color_breadcrumb));
                    break;
                case 3:
                    // set drawable background
                    GradientDrawable dg4 = new GradientDrawable(Orientation.BOTTOM_TOP , new int[] { getResources().getColor(R.color.color_breadcrumb),getResources().getColor(R.color.color_breadcrumb)});
                    dg4.setShape(GradientDrawable.RECTANGLE);
                    dg4.mutate(); // make changes to this instance only
                    dg4.setCornerRadius(2.0f);
                    GradientDrawable gd4 = (GradientDrawable) drawableSelected.mutate();
                    gd4.setColor(getResources().getColor(R.color.color_breadcrumb));

                    break;
                case 4:
                    // set drawable background
                    GradientDrawable dg5 = new GradientDrawable(Orientation.BOTTOM_TOP , new int[] { getResources().getColor(R.color.color_breadcrumb),getResources().getColor(R.color.color_breadcrumb)});
                    dg5.setShape(GradientDrawable.RECTANGLE);
                    dg5.mutate(); // make changes to this instance only
                    dg5.setCornerRadius(2.0f);
                    GradientDrawable gd5 = (GradientDrawable) drawableSelected.mutate();
                    gd5.setColor(getResources().getColor(R.color.color_breadcrumb));
                    break;

            }

            // Create a state list for the selected and unselected states of our breadcrumbs
            StateListDrawable sL = new StateListDrawable();
            // The selected state uses the recoloured drawable; the unselected state uses the plain
            // resource.
            sL.addState(new int[] { android.R.attr.state_selected }, drawableSelected);
            sL.addState(new int[] { -android.R.attr.state_selected }, getResources().getDrawable(R.drawable.breadcrumb_unselected));
            // If we're running on Jelly Bean or newer, set the indicator drawable's fade time to 150ms
            if (Build.VERSION.SDK_INT >= 16) {
                sL.setEnterFadeDuration(150);
                sL.setExitFadeDuration(150);
                breadcrumbView.setBackground(sL);
            } else {
                breadcrumbView.setBackgroundDrawable(sL);
            }

            // Finally, add the breadcrumb to the container
            breadcrumbContainer.addView(breadcrumbView);
        }
        // Runs only after all breadcrumbs are in the container, since it finds them by id.
        selectPage(0);

        backButton = (TextView) this.findViewById(R.id.tv_back);
        // Back button is hidden to start as we are on the first page
        backButton.setVisibility(View.INVISIBLE);
        nextButton = (TextView) this.findViewById(R.id.tv_next);

        nextButton.setOnClickListener(new HelpNextClickListener(this));
        backButton.setOnClickListener(new HelpNextClickListener2(this));


        // Display preferences are applied on every create, so changes made in settings take effect
        // the next time this screen opens.
        if (prefs.getBoolean("preference_keep_screen_on", false))
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (prefs.getBoolean("preference_nightmode", false))
            nightModeIcon.setVisibility(View.VISIBLE);
        else
            nightModeIcon.setVisibility(View.GONE);

        if (prefs.getBoolean("preference_statusbar", false))
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The orientation is stored as a string. Empty means unset and falls back to portrait. A
        // non-numeric value makes parseInt throw NumberFormatException. Numbers other than 1 and 9
        // leave the orientation unchanged.
        String orientationString = prefs.getString("preference_orientation", "");
        if (orientationString.length() != 0)
        {
            int orientation = Integer.parseInt(orientationString);
            switch (orientation)
            {
                case 1: // portrait
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case 9: // reverse portrait
                    // Reverse portrait needs API 9; earlier versions get UNSPECIFIED instead.
                    if (Build.VERSION.SDK_INT >= 9)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    else // reverse portrait not supported, leave unspecified
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
                default:
                    break;
            }
        }
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
            // The screen view is reported before super.onResume() runs.
            AnalyticsTracker.sendScreenView(this, "Help");
        super.onResume();
    }
}
