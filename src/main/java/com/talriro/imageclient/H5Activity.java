/*
 * Hosts a bundled HTML page in a WebView and lets that page open the image viewer through a
 * JavaScript bridge named demo. On creation it makes sure url.properties in app storage holds
 * series and image service addresses, then loads index.html. The bridge callback runs on the main
 * thread, checks that the page is still a bundled asset, decodes the JSON arguments and starts the
 * viewer. The options menu opens the settings screen.
 */
package com.talriro.imageclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Activity extends Activity {
	
	private WebView webView = null;
	private Handler handler = new Handler();
	private WebSettings settings;
	private String filePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5);
		
		filePath = getApplicationContext().getFilesDir().getAbsolutePath();
		filePath = filePath + "/url.properties";
		String seriesUrl = PropertiesUtils.getProperty("seriesURL",filePath);
		// Both defaults are written only when seriesURL is absent, so URLs saved from the settings
		// screen survive restarts.
		if(seriesUrl==null)
		{
			PropertiesUtils.setProperty("seriesURL", "http://203.0.113.10:8889/medicalrecord/services/v1/getRealTimeHistoryFile",filePath);//默认的配置
			PropertiesUtils.setProperty("imageURL", "http://203.0.113.10:8889/medicalrecord/services/v1/getAppHistoryImage",filePath);//默认的配置
		}
		
		webView = (WebView) findViewById(R.id.webView);
		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		webView.setHapticFeedbackEnabled (false );
		// 所有跳转都在当前 WebView 中加载
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				  view.loadUrl(url); 
				  return true; 
			}
		});
		
		// Exposes JsBridge to page scripts as window.demo; only its methods marked
		// @JavascriptInterface can be called.
		webView.addJavascriptInterface(new JsBridge(),"demo");
		webView.loadUrl("file:///android_asset/index.html");
		
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.h5, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
        	
        	Intent intent = new Intent();
			intent.setClass(H5Activity.this, SetActivity.class); 
			startActivity(intent);
			return true;
        }
        return super.onOptionsItemSelected(item);
    }
    

    /**
     * Pages send slashes as a ##slash## marker, so 'a##slash##b' becomes 'a/b'. Null and empty
     * strings are returned unchanged.
     */
    private String decodeSlash(String param) {
    	if(param == null || param.length() == 0){
    		return param;
    	}
		return param.replaceAll("##slash##", "/");
	}

    private boolean isAssetPage() {
    	String url = webView.getUrl();
    	// Accepts only a bundled asset URL that has no '..' segment, so the bridge acts only for
    	// pages shipped inside the app.
    	return url != null && url.startsWith("file:///android_asset/") && !url.contains("..");
    }
    
    final class JsBridge {
		@JavascriptInterface
		public void onClickJpg(final String json) {
			// JavaScript interface methods run on a WebView background thread. The work is
			// therefore posted to the Handler created on the main thread, where getUrl and
			// startActivity are called.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!isAssetPage()) {
						return;
					}
					Intent intent = new Intent();
					JSONObject json1 = null;
					try {
						json1 = new JSONObject(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A missing key becomes an empty string through optString, not null.
					String params = json1.optString("params","");
					params = decodeSlash(params);
					String fileNameServer = json1.optString("fileNameServer","");
					fileNameServer = decodeSlash(fileNameServer);
					String imageServer = json1.optString("imageServer","");
					imageServer = decodeSlash(imageServer);
					// The page's exam and server URLs are handed to the viewer.
					ImageParams args = new ImageParams();
					args.examid = params;
					args.fileNameServer = fileNameServer;
					args.imageServer = imageServer;
					intent = ImageActivity.createIntent(H5Activity.this, args);
					startActivity(intent);
				}
			});
		}
	}

}
