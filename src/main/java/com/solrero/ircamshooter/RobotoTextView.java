/*
 * Text view that sets its typeface from the Roboto-Thin.ttf asset in each of its three
 * constructors, so XML-inflated and code-built instances get the same font.
 */
package com.solrero.ircamshooter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoTextView extends TextView{ 
	
	public RobotoTextView(Context context) 
	{ 
		super(context); 
		applyRobotoFont(); 
	} 
	
	public RobotoTextView(Context context, AttributeSet attrs) 
	{ 
		super(context, attrs); 
		applyRobotoFont(); 
	} 
	
	public RobotoTextView(Context context, AttributeSet attrs, int defStyle) 
	{ 
		super(context, attrs, defStyle); 
		applyRobotoFont(); 
	} 
	
	private void applyRobotoFont() 
	{ 
		// A new Typeface is loaded from assets for every instance; if the asset is missing,
		// construction throws.
		this.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(),"Roboto-Thin.ttf")); 
	} 

}
