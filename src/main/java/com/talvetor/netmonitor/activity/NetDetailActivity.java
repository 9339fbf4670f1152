/*
 * Shows every stored field of one captured network request. onCreate binds the labels, reads the
 * request id from the "net_requestid" extra and asks the NetMonitorGreenDaoUtils singleton for
 * that record. The callback hands the record to showEntity on the main thread and keeps its URL.
 * Tapping back just closes the screen. Tapping about closes it with result code 2 and the URL in a
 * "url" extra, which NetListActivityII turns into a search.
 */
package com.talvetor.netmonitor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talvetor.netmonitor.R;
import com.talvetor.netmonitor.callback.NetMonitorCallback;
import com.talvetor.netmonitor.greendao.NetMonitorEntity;
import com.talvetor.netmonitor.utils.NetMonitorGreenDaoUtils;
import com.talvetor.netmonitor.utils.NetUtil;

/**
 * function 网络请求数据详情展进示
 */
public class NetDetailActivity extends Activity implements View.OnClickListener{

    private TextView backText;
    private TextView idText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView ipText;
    private TextView requestUrlText;
    private TextView requestBodyText;
    private TextView requestHeadText;
    private TextView statusCodeText;
    private TextView responseHeadText;
    private TextView receiveDataText;
    private TextView errorText;
    private TextView uploadText;
    private TextView aboutText;
    private TextView ownerInfoText;
    private TextView networkText;

    /**
     * Id taken from the launching intent; when it is null or empty no query runs and every label
     * keeps its layout text.
     */
    private String requestId;
    /**
     * URL of the loaded record, filled only when the query callback runs; it stays null until
     * then, so an about tap before that returns a null "url" extra.
     */
    private String requestUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because the framework rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_net_detail);
        backText = (TextView) findViewById(R.id.netdetail_back_txt);
        idText = (TextView) findViewById(R.id.netdetail_id_txt);
        startTimeText = (TextView) findViewById(R.id.netdetail_starttime_txt);
        endTimeText = (TextView) findViewById(R.id.netdetail_endtime_txt);
        ipText = (TextView) findViewById(R.id.netdetail_ip_txt);
        requestUrlText = (TextView) findViewById(R.id.netdetail_requeturl_txt);
        requestBodyText = (TextView) findViewById(R.id.netdetail_requestbody_txt);
        requestHeadText = (TextView) findViewById(R.id.netdetail_requesthead_txt);
        statusCodeText = (TextView) findViewById(R.id.netdetail_statuscode_txt);
        responseHeadText = (TextView) findViewById(R.id.netdetail_responsehead_txt);
        receiveDataText = (TextView) findViewById(R.id.netdetail_receivedata_txt);
        errorText = (TextView) findViewById(R.id.netdetail_error_txt);
        uploadText = (TextView) findViewById(R.id.netdetail_upload_txt);
        aboutText = (TextView) findViewById(R.id.netdetail_about_txt);
        ownerInfoText = (TextView)findViewById(R.id.netdetail_ownerInfo_txt);
        networkText = (TextView) findViewById(R.id.netdetail_network_txt);
        // Only back and about react to taps; all other labels are display-only.
        backText.setOnClickListener(this);
        aboutText.setOnClickListener(this);

        requestId = getIntent().getStringExtra("net_requestid");
        if(!TextUtils.isEmpty(requestId)){
            NetMonitorGreenDaoUtils utils = NetMonitorGreenDaoUtils.getGreenDaoUtils();
            utils.querySingleById(new NetMonitorCallback() {
                @Override
                public void onNetMonitor(final NetMonitorEntity entity) {
                    // the query answers on its own thread; views are set on the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showEntity(entity);
                        }
                    });
                    // Assigned right after the UI update is posted, without waiting for showEntity
                    // to run; onClick reads it later.
                    requestUrl = entity.getRequestURLString();
                }
            },requestId);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.netdetail_back_txt){
            finish();
        }else if(v.getId() == R.id.netdetail_about_txt){
            Intent intent = new Intent().putExtra("url",requestUrl);
            // Result code 2 together with request code 1 is the pair NetListActivityII checks
            // before running a search on the URL.
            setResult(2,intent);
            finish();
        }
    }

    /**
     * Fills each label as a "name:value" line. A null or empty field is skipped, so that label
     * keeps its previous text. The upload flag is a primitive boolean and is always written, e.g.
     * "isupload:false".
     */
    private void showEntity(NetMonitorEntity entity){
        String requestID = entity.getRequestID();
        if(!TextUtils.isEmpty(requestID)){
            idText.setText("reuqestid:"+requestID);
        }

        String startDateString = entity.getStartDateString();
        if(!TextUtils.isEmpty(startDateString)){
            // The start time is stored as a string; NetUtil.formatTimeMillis turns it into display
            // text before the prefix is added.
            startTimeText.setText("starttime:"+ NetUtil.formatTimeMillis(startDateString));
        }

        String endDateString = entity.getEndDateString();
        if(!TextUtils.isEmpty(endDateString)){
            endTimeText.setText("endtime:"+ NetUtil.formatTimeMillis(endDateString));
        }

        String serverIP = entity.getServerIP();
        if(!TextUtils.isEmpty(serverIP)){
            ipText.setText("serverip:"+serverIP);
        }

        String requestURLString = entity.getRequestURLString();
        if(!TextUtils.isEmpty(requestURLString)){
            requestUrlText.setText("requesturl:"+requestURLString);
        }

        String requestHTTPBody = entity.getRequestHTTPBody();
        if(!TextUtils.isEmpty(requestHTTPBody)){
            requestBodyText.setText("requestbody:"+requestHTTPBody);
        }

        String requestAllHTTPHeaderFields = entity.getRequestAllHTTPHeaderFields();
        if(!TextUtils.isEmpty(requestAllHTTPHeaderFields)){
            requestHeadText.setText("requesthead:"+requestAllHTTPHeaderFields);
        }

        String responseStatusCode = entity.getResponseStatusCode();
        if(!TextUtils.isEmpty(responseStatusCode)){
            statusCodeText.setText("statuscode:"+responseStatusCode);
        }

        String responseAllHeadFields = entity.getResponseAllHeadFields();
        if(!TextUtils.isEmpty(responseAllHeadFields)){
            responseHeadText.setText("responsehead:"+responseAllHeadFields);
        }

        String receiveJSONData = entity.getReceiveJSONData();
        if(!TextUtils.isEmpty(receiveJSONData)){
            receiveDataText.setText("receivedata:"+receiveJSONData);
        }

        String errorDesc = entity.getErrorDesc();
        if(!TextUtils.isEmpty(errorDesc)){
            errorText.setText("errordesc:"+errorDesc);
        }

        boolean booleanValue = entity.getIsUpload();
        uploadText.setText("isupload:"+booleanValue);

        String ownerInfo = entity.getOwnerInfo();
        if(!TextUtils.isEmpty(ownerInfo)){
            ownerInfoText.setText("ownerInfo:"+ownerInfo);
        }

        String network = entity.getNetwork();
        if(!TextUtils.isEmpty(network)){
            networkText.setText("netType:"+network);
        }
    }
}
