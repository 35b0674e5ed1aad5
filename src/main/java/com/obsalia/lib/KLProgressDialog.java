package com.obsalia.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One shared dialog for the whole app. It is created on the first show and reused while the same
 * context shows it.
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
		// A new context (such as a recreated activity) gets a new dialog, since the old one's window
		// belongs to the old context.
		if(__sDlg == null || __sProgressBar.getContext() != context)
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
			
			//Add Message View
			__sProgressTxt = new TextView(context);
			__sDlg.addContentView(__sProgressTxt, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
		}
		__sProgressTxt.setText(message);
		__sDlg.show();
			
		return __sDlg;
	}
	
	public KLProgressDialog(Context context, int theme) {
		super(context, theme);
	}
}
