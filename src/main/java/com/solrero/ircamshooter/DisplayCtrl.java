/*
 * Shows three time readouts (timer, bulb, interval) plus mode icons on a horizontal layout
 * inflated from controldisplay. The attribute-set constructor must run first: it inflates the
 * layout, looks up the text and image views into fields, and gives the readouts the digitaln.ttf
 * asset font. Callers then push either milliseconds, which formatTime splits into minutes:seconds
 * with a separate two-digit fraction, or a clock pair. Icons are toggled between VISIBLE and
 * INVISIBLE so the layout keeps its spacing.
 */
package com.solrero.ircamshooter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DisplayCtrl extends LinearLayout {
    public Context context;
    TextView timerText;
    TextView timerDecText;
    TextView bulbText;
    TextView bulbDecText;
    TextView intervalText;
    TextView intervalDecText;
	ImageView timerIcon;
	ImageView bulbIcon;
	ImageView intervalIcon;
    ImageView lcdModelIcon;
    ImageView irModeIcon;
    ImageView cableModeIcon;
    ImageView planeModeIcon;
    ImageView holdModeIcon;
    Animation blinkAnimation;

    private String opcion = "";

    /**
     * Only builds the bare LinearLayout and leaves the view fields unset, so the setters below
     * need an instance made through the attribute-set constructor, as XML inflation does.
     */
    public DisplayCtrl(Context context) {
        super(context);
    }

    public DisplayCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) this.context.getSystemService(inflater);
        // Attaching to this view makes the inflated layout its children, which is why findViewById
        // below can find them.
        li.inflate(R.layout.controldisplay, this, true);
        
        timerText = (TextView) findViewById(R.id.timeTimer);
        timerDecText = (TextView) findViewById(R.id.timeTimer_dec);
        bulbText = (TextView) findViewById(R.id.timeBulb);
        bulbDecText = (TextView) findViewById(R.id.timeBulb_dec);
        intervalText = (TextView) findViewById(R.id.timeIntervalometro);
        intervalDecText = (TextView) findViewById(R.id.timeIntervalometro_dec);
        numExposuresText = (TextView) findViewById(R.id.textNumExpos);
 
        Typeface custom_font = Typeface.createFromAsset(this.context.getAssets(), "digitaln.ttf");
        timerText.setTypeface(custom_font);
        bulbText.setTypeface(custom_font);
        intervalText.setTypeface(custom_font);
        timerDecText.setTypeface(custom_font);
        bulbDecText.setTypeface(custom_font);
        intervalDecText.setTypeface(custom_font);
        numExposuresText.setTypeface(custom_font);

        blinkAnimation = AnimationUtils.loadAnimation(this.context, R.anim.blink);

        timerIcon = (ImageView) findViewById(R.id.icntimer);
        bulbIcon = (ImageView) findViewById(R.id.icnbulb);
        intervalIcon = (ImageView) findViewById(R.id.icninter);
        lcdModelIcon = (ImageView) findViewById(R.id.lcd_modelo);
        irModeIcon = (ImageView) findViewById(R.id.mode_ir);
        cableModeIcon = (ImageView) findViewById(R.id.mode_cable);
        planeModeIcon = (ImageView) findViewById(R.id.mode_plane);
        holdModeIcon = (ImageView) findViewById(R.id.mode_hold);
         
    }

	/**
	 * Whole seconds are split into minutes and seconds with no hour field, so minutes can pass 59:
	 * 3723456 ms gives 3723 s and "62:03".
	 */
	private static String formatTime(long millis) {
	    int seconds = (int) ((millis / 1000) % 60);
	    int minutes = (int) ((millis / 1000) / 60);
	    return String.format("%02d:%02d",minutes ,seconds);
	}

	public final void setTimerClock(int h, int m) {
    	timerText.setText(String.format("%02d:%02d",h ,m));
    	// Clock mode has no fraction, so the small field is reset to 00 rather than keeping a
    	// value left by an earlier setTimer.
    	timerDecText.setText(String.format("%02d",0));
	}

	public final void setTimer(long millis) {
		timerText.setText(formatTime(millis));
		// Leftover milliseconds divided by 10 give 0 to 99; for 3723456 ms, the leftover 456
		// becomes 45.
		int decimas = (int) ((millis % 1000) / 10);
		timerDecText.setText(String.format("%02d", decimas));
	}

	public final void setTimerIconVisible(boolean vis) {
		// INVISIBLE rather than GONE keeps the icon's space, so the readouts do not shift when it
		// toggles.
		if (vis) timerIcon.setVisibility(View.VISIBLE);
		else timerIcon.setVisibility(View.INVISIBLE);
	}

	public final void setBulbClock(int h, int m) {
		bulbText.setText(String.format("%02d:%02d",h ,m));
		bulbDecText.setText(String.format("%02d",0));
	}

	public final void setBulb(long millis) {
		bulbText.setText(formatTime(millis));
		int decimas = (int) ((millis % 1000) / 10);
		bulbDecText.setText(String.format("%02d", decimas));
	}

	public final void setBulbIconVisible(boolean vis) {
		if (vis) bulbIcon.setVisibility(View.VISIBLE);
		else bulbIcon.setVisibility(View.INVISIBLE);
	}

	public final void setIntervalClock(int h, int m) {
		intervalText.setText(String.format("%02d:%02d",h ,m));
		intervalDecText.setText(String.format("%02d",0));
	}

	public final void setInterval(long millis) {		
		intervalText.setText(formatTime(millis));
		int decimas = (int) ((millis % 1000) / 10);
		intervalDecText.setText(String.format("%02d", decimas));
	}

	public final void setIntervalIconVisible(boolean vis) {
		if (vis) intervalIcon.setVisibility(View.VISIBLE);
		else intervalIcon.setVisibility(View.INVISIBLE);
	}

    public String getOpcion() {
        return opcion;
    }

    /**
     * sel is a drawable resource id; 0, which Android never assigns to a resource, is the signal
     * to hide the icon instead.
     */
    public void setImageModelo( int sel ){
		if( sel==0 ) {
			lcdModelIcon.setVisibility(View.INVISIBLE);
			return;
		}
		lcdModelIcon.setVisibility(View.VISIBLE);
		lcdModelIcon.setImageResource( sel );
	}

    public void setImageModoHold( boolean sel ){
        if( sel )
            holdModeIcon.setVisibility( View.VISIBLE );
        else
            holdModeIcon.setVisibility( View.INVISIBLE );
    }
    /**
     * Exactly one of the cable and IR icons is visible after each call: true shows cable, false
     * shows IR.
     */
    public void setImageModoShoot( boolean value) {
        if( value ) {
            cableModeIcon.setVisibility( View.VISIBLE );
            irModeIcon.setVisibility( View.INVISIBLE );
        }
        else {
            cableModeIcon.setVisibility( View.INVISIBLE );
            irModeIcon.setVisibility( View.VISIBLE );
        }
    }

	public void setPlaneMode( boolean value ){
		if( !value ){
			planeModeIcon.setVisibility( View.INVISIBLE );
		}
		else
			planeModeIcon.setVisibility( View.VISIBLE );
	}

	/**
	 * Looked up and set to the digital font in the constructor along with the other readouts.
	 */
	TextView numExposuresText;

}
