/*
 * Hosts a WebView that, 200 ms after creation, loads the page named by the ACCESS_URL property and
 * shows a full-screen start dialog until loading reaches 100%. Network images are blocked during
 * that first load and then unblocked. Links are routed by scheme: tel opens the dialer, mailto
 * opens a mail chooser, and same-site http(s) links stay in the WebView while other http(s) links
 * go out to another app. When there is back history, the back key asks for exit confirmation and
 * clears the WebView cache.
 */
package com.obnevel.app.a29e52c4f73f249099289faecb01289a1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CacheManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnevel.app.a29e52c4f73f249099289faecb01289a1.util.Util;

import java.io.File;

public class AppKitMainActivity extends Activity{
	private WebView webView;
	Handler handler = new Handler();
	final static String TAG = "MyActivity";
	
	/**
	 * True while setBlockNetworkImage(true) is in force, so the progress callback lifts the block
	 * only once.
	 */
	boolean blockLoadingNetworkImage = false;
	
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_kit_main);
		webView = findViewById(R.id.webview);
		
		WebSettings webSettings = webView.getSettings();  
        webSettings.setBuiltInZoomControls(true);  
        webSettings.setJavaScriptEnabled(true);  
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(true);
        blockLoadingNetworkImage = true;
        
        webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Acts only while the start dialog is showing, so images are unblocked and the
				// dialog dismissed at the first 100% reached with the dialog up.
				if(loadingProgressDialog != null && loadingProgressDialog.isShowing()){
					if(newProgress >= 100){
						if(blockLoadingNetworkImage){
							webView.getSettings().setBlockNetworkImage(false);
							blockLoadingNetworkImage = false;
						}
						if(loadingProgressDialog != null && loadingProgressDialog.isShowing()){
							dismissDialog(PROGRESS_DIALOG_CONNECTING);
						}
					}
				}
			}
		});
		
		webView.setWebViewClient(new WebViewClient(){
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every branch returns true, so the WebView itself loads only same-site http(s)
				// links, and other schemes are ignored.
				if(url.startsWith("tel:")){
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));  
	            	startActivity(intent);
				}else if(url.startsWith("mailto:")){
					//收件人地址  
					String extraEmail = "";
					if(url.length() > 7){
						extraEmail = url.substring(7).split("\\?")[0];  
					}
				    //发送邮件  
				    Intent email = new Intent(Intent.ACTION_SEND, Uri.parse(url));
				    email.putExtra(Intent.EXTRA_EMAIL, new String[] {extraEmail});  
				    email.setType("message/rfc822");  
				    startActivity(Intent.createChooser(email, "发送"));  
				}else if (url.startsWith("http:") || url.startsWith("https:") ) { 
					String accessUrl = Util.getPropertiesValue("ACCESS_URL"); 
					accessUrl = accessUrl.substring(0, accessUrl.indexOf("/ark2013/"));
					if(url.startsWith(accessUrl + "/")){
						view.loadUrl(url);
					}else{
						Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		                startActivity(intent);
					}
				}
				return true;
			}
			
			public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {}
		});
		// onDestroy removes this delayed callback if the activity is destroyed before it runs.
		handler.postDelayed(new Runnable() {
			public void run() {
				/*加载首页及显示进度框*/
				webView.loadUrl(Util.getPropertiesValue("ACCESS_URL"));
				showDialog(PROGRESS_DIALOG_CONNECTING);
			}

		}, 200);
	}
	
	static final int PROGRESS_DIALOG_CONNECTING = 1000;
	AppKitStartBar loadingProgressDialog = null;
	
	/**
	 * The activity keeps the dialog it creates for each id, so this runs once and
	 * loadingProgressDialog then refers to that same instance.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
        switch(id) {
        case PROGRESS_DIALOG_CONNECTING:
        	dialog	= loadingProgressDialog = new AppKitStartBar(this);
            break;
        } 
        return dialog;
    }
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch(id) {
        case PROGRESS_DIALOG_CONNECTING:
        	dialog.show();
        	break;
		}
	}
	
	/**
	 * Shows the start dialog again on return while the page is still loading.
	 */
	protected void onResume() {
		super.onResume();
		if(webView.getProgress() < 100){
			showDialog(PROGRESS_DIALOG_CONNECTING);
		}
	}
	
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Applies only when there is back history; otherwise the default back handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			new AlertDialog.Builder(AppKitMainActivity.this).
			setIcon(android.R.drawable.dark_header).setTitle("确定退出？").
			setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AppKitMainActivity.this.finish(); 
					System.exit(0);
				}
			}).
			setNegativeButton("取消",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
			
			/**
			 * 
			 * 	清除WebView缓存
			 */
			File file_cache = CacheManager.getCacheFileBaseDir();
			// show() does not wait for an answer, so the cache files and WebView databases below
			// are deleted whether or not exit is confirmed.
			if (file_cache != null) {
				Log.d("Clear Cache -- >",file_cache.getName());
			}
			if (file_cache != null && file_cache.exists() && file_cache.isDirectory()) {
				for (File item : file_cache.listFiles()) {
					item.delete();
				}
				file_cache.delete();
			}
			deleteDatabase("WebView.db");
			deleteDatabase("WebViewCache.db");
			return true; 
		} 
		return super.onKeyDown(keyCode, event); 
	}


}
