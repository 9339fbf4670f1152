/*
 * Shows the exam report for the exam passed in from the viewer. onCreate binds the text views,
 * rewrites the service URL in the received ImageParams so it ends in getRealTimeHistoryXml, and
 * starts ReportLoadTask. The task posts form fields to that URL off the main thread.
 * ExamReport.findReport then picks the report matching the exam id, patient info and study date
 * and stores it in reportData. onPostExecute fills the views, or shows a not-found toast. The
 * static instance field points at the most recently created screen.
 */
package com.talriro.imageclient;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ReportActivity extends Activity {
	public static ReportActivity instance = null;
	private TextView nameView = null;
	private TextView deptView = null;
	private TextView dateView = null;
	private TextView partView = null;
	private TextView methodView = null;
	private TextView imgDescView = null;
	private TextView diagnosisView = null;
	private TextView reportDocView = null;
	private TextView auditDocView = null;
	private ImageView backButton = null;

	private String reportTag = null;
	/**
	 * fetchReport writes this field on the background thread and showReport reads it on the main
	 * thread. It stays null when the request throws or the status is not 200.
	 */
	private ExamReport reportData = null;
	private String patientInfo = null;
	private String studyDate = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(  
				WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_report);
		nameView = (TextView) findViewById(R.id.rpt_name);
		deptView = (TextView) findViewById(R.id.rpt_dept);
		dateView = (TextView) findViewById(R.id.rpt_date);
		partView = (TextView) findViewById(R.id.rpt_part);
		methodView = (TextView) findViewById(R.id.rpt_method);
		imgDescView = (TextView) findViewById(R.id.rpt_imgdesc);
		diagnosisView = (TextView) findViewById(R.id.rpt_diagnosis);
		reportDocView = (TextView) findViewById(R.id.rpt_reportdoc);
		auditDocView = (TextView) findViewById(R.id.rpt_auditdoc);
		instance = this;
		backButton = (ImageView) findViewById(R.id.btnback);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		Intent intent = getIntent();
		// The imageArgsInfo extra must be present, because rewriteFileUrl and fetchReport read its
		// fields directly.
		ImageParams prtParams = (ImageParams)intent.getSerializableExtra("imageArgsInfo");
		patientInfo = intent.getStringExtra("patientinfo");
		studyDate = intent.getStringExtra("studydate");
		rewriteFileUrl(prtParams);
		ReportLoadTask reportTask = new ReportLoadTask();
		reportTask.execute(prtParams);
	}

	private void rewriteFileUrl(ImageParams prtParams) {
		String seriesUrl = prtParams.fileNameServer;
		// Keeps everything up to the last slash and replaces the final path segment, so
		// '.../v1/getRealTimeHistoryFile' becomes '.../v1/getRealTimeHistoryXml'. The URL must
		// contain a slash; otherwise lastIndexOf returns -1 and substring throws.
		seriesUrl = seriesUrl.substring(0, seriesUrl.lastIndexOf("/"))+ "/getRealTimeHistoryXml";  
		prtParams.fileNameServer = seriesUrl;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Applies the slide-in animation when an existing instance is brought back by a new
		// intent.
		overridePendingTransition(R.anim.rightin, R.anim.leftout);
	}
	
	
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.report, menu);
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
	
	/**
	 * Runs fetchReport on a worker thread and hands the raw response text to showReport on the
	 * main thread.
	 */
	class ReportLoadTask extends AsyncTask<ImageParams, Void, String>
	{
		@Override
		protected String doInBackground(ImageParams... prtParams) {
			return loadReport(prtParams);
		}
		
		@Override
		protected void onPostExecute(String result) {
			showReport(result);
		}

		protected String loadReport(ImageParams... prtParams) {
			return fetchReport(prtParams[0]);
		}
		
		protected void showReport(String result) {
			super.onPostExecute(result);
			
			// A non-null result with a null reportData means the server answered but no matching
			// report was kept. That case and a failed request both show the same toast.
			if (result != null && reportData != null)
			{
				nameView.setText(reportData.patientInfo);
				deptView.setText("申请科室: " + reportData.department);
				dateView.setText("检查日期: " + reportData.examDate);
				partView.setText("检查项目: " + reportData.examPart);
		        methodView.setText("检查方式: "+ reportData.examMethod);
		        imgDescView.setText("影像所见: \n" + reportData.imageDescription);
		        diagnosisView.setText("检查结论: \n" + reportData.examDescription);
		        reportDocView.setText("报告: " + reportData.reporter + "    " + reportData.reportDate);
		        auditDocView.setText("审核: " + reportData.verifyDoctor + "    " + reportData.verifyDate);
			}
			else
			{
				Toast toast = Toast.makeText(getApplicationContext(), "未查询到检查报告", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	public String fetchReport(ImageParams prtParams)
	{
		String result = null;
		HttpPost httpPost = null;
		try
		{
			httpPost = new HttpPost(prtParams.fileNameServer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// examid holds the raw argument string, and the exam id is taken from its /examid: token
		// as in ExamArgs.parse. Here split has no limit, so '/examid:12:3' yields only '12'.
		String[] args = prtParams.examid.split(" ");
		String examId = null;
		for (int i=0; i < args.length ; i++)
		{
			if (args[i].toLowerCase().indexOf("/examid:") != -1) 
				examId = args[i].split(":")[1];
		}
		// These are the form fields sent to the service. The exam id is not among them; it is used
		// only to pick the report out of the response.
		params.add(new BasicNameValuePair("nMpi", prtParams.mpi));
		params.add(new BasicNameValuePair("nEhrId", prtParams.ehrid));
		params.add(new BasicNameValuePair("DocID", prtParams.docid));
		params.add(new BasicNameValuePair("ConsuId", prtParams.consuid));
		params.add(new BasicNameValuePair("Path", "PACS/pacsinfo.xml"));
		params.add(new BasicNameValuePair("Decryption", "true"));
		
		try
		{
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpPost);
			// Only a 200 response is parsed. Any other status leaves result null, which leads to
			// the toast.
			if (response.getStatusLine().getStatusCode() == 200)
			{
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
				reportData = ExamReport.findReport(result, examId, patientInfo, studyDate);
			}
		}
		catch (Exception e)
		{
			// A failure is only printed. If it happens after the body has been read, result is
			// non-null but reportData is not assigned, and the toast still appears.
			e.printStackTrace();
		}
        
		return (result);
	}

}
