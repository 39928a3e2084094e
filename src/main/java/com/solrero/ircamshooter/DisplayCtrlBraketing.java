/*
 * Shows a bracketing counter, darker and brighter times and further text readouts on a horizontal
 * layout inflated from controldisplay_brak. The attribute-set constructor must run before any
 * setter, since it inflates the layout, fills the view fields and applies the digitaln.ttf asset
 * font to each text view it looks up. Setters either format raw milliseconds through formatTime or
 * print minute, second and fraction values the caller has already split. The bracket icon is
 * swapped between a dark and a bright drawable.
 */
package com.solrero.ircamshooter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DisplayCtrlBraketing extends LinearLayout {
    public Context context;

    TextView brakCounterText, brakCounterDecText;
    TextView darkerText, darkerDecText;
    TextView brighterText, brighterDecText;
    TextView expText, expTotalText;
    TextView repeatseqText, repeatseqTotalText;
    TextView interseqText;
    ImageView brakIcon;
	TextView betweenExpText;
    private String opcion = "";

    /**
     * Leaves every view field unset; the setters need an instance made through the attribute-set
     * constructor.
     */
    public DisplayCtrlBraketing(Context context) {
        super(context);
    }

    public DisplayCtrlBraketing(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) this.context.getSystemService(inflater);
        li.inflate(R.layout.controldisplay_brak, this, true);

        Typeface custom_font = Typeface.createFromAsset(this.context.getAssets(), "digitaln.ttf");

        brakCounterText = (TextView) findViewById(R.id.time_brakcounter);
        brakCounterDecText = (TextView) findViewById(R.id.time_brakcounter_dec);
        darkerText = (TextView) findViewById(R.id.time_darker);
        darkerDecText = (TextView) findViewById(R.id.time_darker_dec);
        brighterText = (TextView) findViewById(R.id.time_brighter);
        brighterDecText = (TextView) findViewById(R.id.time_brighter_dec);
        expTotalText = (TextView) findViewById(R.id.time_exp_total);
        expText = (TextView) findViewById(R.id.time_exp);
        repeatseqTotalText = (TextView) findViewById(R.id.time_repeatseq_total);
        repeatseqText = (TextView) findViewById(R.id.time_repeatseq);
        interseqText = (TextView) findViewById(R.id.time_interseq);
        brakIcon = (ImageView) findViewById(R.id.ic_brak);
        betweenExpText = (TextView) findViewById(R.id.time_betweenExp);

        betweenExpText.setTypeface(custom_font);
        brakCounterText.setTypeface(custom_font);
        brakCounterDecText.setTypeface(custom_font);
        darkerText.setTypeface(custom_font);
        darkerDecText.setTypeface(custom_font);
        brighterText.setTypeface(custom_font);
        brighterDecText.setTypeface(custom_font);
        expTotalText.setTypeface(custom_font);
        expText.setTypeface(custom_font);
        repeatseqTotalText.setTypeface(custom_font);
        repeatseqText.setTypeface(custom_font);
        interseqText.setTypeface(custom_font);

    }

    /**
     * Same split as in DisplayCtrl: whole seconds become minutes:seconds with no hour cap, so
     * 90000 ms prints "01:30".
     */
    private static String formatTime(long millis) {
        int seconds = (int) ((millis / 1000) % 60);
        int minutes = (int) ((millis / 1000) / 60);
        return String.format("%02d:%02d",minutes ,seconds);

    }

	public final void setBrakIconDark() {
		brakIcon.setImageResource(R.drawable.brak_lcd_ic_dark);
	}

	public final void setInterseqClock(int h, int m) {
		// This readout has no separate fraction field, so unlike the other clock setters there is
		// nothing to reset.
		interseqText.setText(String.format("%02d:%02d",h ,m));
	}

	/**
	 * The three parts arrive already split; each is padded to two digits, so 1, 5, 7 shows "01:05"
	 * and "07".
	 */
	public final void setDarkerTime(int m, int s, int dec) {
		darkerText.setText(String.format("%02d:%02d",m ,s));
		darkerDecText.setText(String.format("%02d",dec));
	}

	public final void setBrakCounter(long millis){
		brakCounterText.setText(formatTime(millis));
		// Leftover milliseconds divided by 10 give the 0 to 99 fraction shown beside the counter.
		int decimas = (int) ((millis % 1000) / 10);
		brakCounterDecText.setText(String.format("%02d", decimas));
	}

	public final void setBrakIconBright() {
		brakIcon.setImageResource(R.drawable.brak_lcd_ic_bright);
	}

	public final void setBrighterTime(int m, int s, int dec) {
		brighterText.setText(String.format("%02d:%02d",m ,s));
		brighterDecText.setText(String.format("%02d",dec));
	}

	public final void setInterseqRemaining(long millis) {
		// Adding 999 before formatTime truncates makes the display round up to whole seconds: 1500
		// ms becomes 2499 and shows "00:02", 1 ms shows "00:01", and only 0 shows "00:00".
		millis+=999;
		interseqText.setText(formatTime(millis));
	}

	public String getOpcion() {
        return opcion;
    }

}
