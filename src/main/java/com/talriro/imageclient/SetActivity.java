/*
 * Edits the two service URLs stored in url.properties in app storage. On creation the saved
 * seriesURL and imageURL are loaded into the text fields. OK writes the field contents back, and
 * Cancel closes the screen. The third button switches between two preset URL pairs, writing the
 * chosen pair to both the file and the fields. The static useLocalUrl flag decides which pair
 * comes next and what the button's label says.
 */
package com.talriro.imageclient;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SetActivity extends Activity {

	/**
	 * The flag is static, so the toggle position carries over to the next time this screen opens
	 * in the same process. It starts true, so the first press applies the test pair.
	 */
	private static boolean useLocalUrl = true;
	private EditText  seriesUrlInput = null;
	private EditText  imageUrlInput = null;
	private Button  okButton = null;
	private Button  cancelButton = null; 
	private Button  defaultButton = null;
	/**
	 * Path of the properties file, shared by the OK and toggle handlers; H5Activity seeds the same
	 * file with defaults.
	 */
	String configPath;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		
		seriesUrlInput = (EditText)findViewById(R.id.etSeriesUrl);
		imageUrlInput = (EditText)findViewById(R.id.etImageUrl);
		okButton = (Button)findViewById(R.id.btOK);
		cancelButton = (Button)findViewById(R.id.btCancel);
		defaultButton = (Button)findViewById(R.id.btDefault);
		
		// The label names the pair the next press will apply: settinglocalUrl while useLocalUrl is
		// true, settingDefault otherwise.
		if(useLocalUrl)
			defaultButton.setText(R.string.settinglocalUrl);
		else defaultButton.setText(R.string.settingDefault);
		
		String SeriesUrl;
		String ImageUrl;
		configPath = getApplicationContext().getFilesDir().getAbsolutePath();
		configPath = configPath + "/url.properties";
		SeriesUrl = PropertiesUtils.getProperty("seriesURL",configPath);
		ImageUrl = PropertiesUtils.getProperty("imageURL",configPath);
		
		// The fields show the stored values as they are. OK saves the field text unchanged, so
		// clearing a field stores an empty URL.
		seriesUrlInput.setText(SeriesUrl);
		imageUrlInput.setText(ImageUrl);
		
		okButton.setOnClickListener(new View.OnClickListener() {  
		    @Override  
		    public void onClick(View v) {  
		    	String SeriesUrl = seriesUrlInput.getText().toString();
		    	String ImageUrl = imageUrlInput.getText().toString();
		    	// Both keys are written on every press, even when only one field changed, and the
		    	// screen stays open after saving.
		    	PropertiesUtils.setProperty("seriesURL",SeriesUrl,configPath);
		    	PropertiesUtils.setProperty("imageURL",ImageUrl,configPath);
		    	Toast toast = Toast.makeText(getApplicationContext(), "配置已保存", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
		    }
		});
		
		defaultButton.setOnClickListener(new View.OnClickListener() {  
		    @Override  
		    public void onClick(View v) {  
		    	//在测试地址与默认地址之间切换
		    	if(useLocalUrl)
		    	{
			    	// Writes the test pair to the file and the fields, then clears the flag so the
			    	// next press restores the defaults.
			    	PropertiesUtils.setProperty("seriesURL","http://172.23.225.1:8080/DcmToJpg/services/mi/getImageList",configPath);
			    	PropertiesUtils.setProperty("imageURL","http://172.23.225.1:8080/DcmToJpg/services/mi/getJpgFromDicom",configPath);
			    	seriesUrlInput.setText("http://172.23.225.1:8080/DcmToJpg/services/mi/getImageList");
			    	imageUrlInput.setText("http://172.23.225.1:8080/DcmToJpg/services/mi/getJpgFromDicom");
			    	defaultButton.setText(R.string.settingDefault);
			    	useLocalUrl = false;
			    	Toast toast = Toast.makeText(getApplicationContext(), "测试URL", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
		    	}
		    	else{
			    	// Writes the same default pair that H5Activity seeds when no seriesURL is
			    	// saved, then sets the flag back to true.
			    	PropertiesUtils.setProperty("seriesURL","http://203.0.113.10:8889/medicalrecord/services/v1/getRealTimeHistoryFile",configPath);
			    	PropertiesUtils.setProperty("imageURL","http://203.0.113.10:8889/medicalrecord/services/v1/getAppHistoryImage",configPath);
			    	seriesUrlInput.setText("http://203.0.113.10:8889/medicalrecord/services/v1/getRealTimeHistoryFile");
			    	imageUrlInput.setText("http://203.0.113.10:8889/medicalrecord/services/v1/getAppHistoryImage");
			    	defaultButton.setText(R.string.settinglocalUrl);
			    	useLocalUrl = true;
			    	Toast toast = Toast.makeText(getApplicationContext(), "已恢复默认值", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
		    	}
		    }
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {  
		    @Override  
		    public void onClick(View v) {  
		    	finish();
		    }
		});
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.set, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
