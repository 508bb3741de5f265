/*
 * A full-screen start dialog that shows the app_start layout centred, fully opaque and without
 * dimming what lies behind it. The same dismiss animation style is set in the constructor and
 * again just before each dismissal.
 */
package com.obnevel.app.a29e52c4f73f249099289faecb01289a1;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

public class AppKitStartBar extends Dialog {

    private Context mContext;
    private WindowManager.LayoutParams mParams;

    public AppKitStartBar(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setContentView(inflater.inflate(R.layout.app_start, null));
        mParams = getWindow().getAttributes();
        mParams.gravity = Gravity.CENTER;
        // A zero dim amount leaves the content behind the dialog undarkened.
        mParams.dimAmount = 0f;
        mParams.alpha=1.0f; 
        getWindow().setWindowAnimations(R.style.dialog_dismiss_style);
        getWindow().setAttributes(mParams);
        
        
    }

	@Override
	public void dismiss() {
        // Reapplies the dismiss animation before closing, so the exit animation holds even if the
        // window's animation was changed in the meantime.
        getWindow().setWindowAnimations(R.style.dialog_dismiss_style);
        Log.d("Dismiss : ", getWindow().getAttributes().windowAnimations+"");
		super.dismiss();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
