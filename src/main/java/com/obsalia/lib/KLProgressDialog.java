package com.obsalia.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One shared dialog for the whole app. It is created on the first show and reused after that.
 */
public class KLProgressDialog extends Dialog {

	private static ProgressBar __sProgressBar = null;
	private static TextView __sProgressTxt = null;
	
	private static KLProgressDialog __sDlg = null;
	
	public static void hideDialog() {
		if (__sDlg != null) 
		{
			// hide keeps the instance, so the next show reuses it.
			__sDlg.hide();
		}
	}
	
	public static KLProgressDialog show(Context context, CharSequence message) {
		// The context is used only on the first call. Later calls reuse the dialog built with that
		// first context.
		if(__sDlg == null)
		{
			//Create Progress View
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			
			//Create Dialog View		
			__sDlg = new KLProgressDialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			// Not cancelable, so only hideDialog closes it.
			__sDlg.setCancelable(false);
			
			//Add Progress View
			__sProgressBar =  new ProgressBar(context);
			__sDlg.addContentView(__sProgressBar,lp);
		}
		__sDlg.show();
			
		return __sDlg;
	}
	
	public KLProgressDialog(Context context, int theam) {
		super(context, theam);
	}
}
