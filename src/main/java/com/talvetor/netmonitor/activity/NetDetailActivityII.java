/*
 * Shows one stored G-trace record in the same layout as NetDetailActivity, reusing its labels for
 * different fields. onCreate reads the id from the "net_requestid" extra and queries the
 * GtraceGreenDaoUtils singleton. The callback posts showTrace to the main thread and keeps the
 * record's name. The about button closes the screen with result code 2 and that name in a "url"
 * extra; back only closes it.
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
import com.talvetor.netmonitor.callback.GtraceCallback;
import com.talvetor.netmonitor.greendao.GtraceEntity;
import com.talvetor.netmonitor.utils.GtraceGreenDaoUtils;
import com.talvetor.netmonitor.utils.NetUtil;

/**
 * function G-trace数据详情展进示
 */
public class NetDetailActivityII extends Activity implements View.OnClickListener{

    private TextView backText;
    private TextView traceIdText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView ipText;
    private TextView requestUrlText;
    private TextView bodyText;
    private TextView versionText;
    private TextView statusCodeText;
    private TextView osVersionText;
    private TextView jsonDataText;
    private TextView errorText;
    private TextView uploadText;
    private TextView aboutText;
    private TextView ownerInfoText;
    private TextView networkText;

    private String requestId;
    /**
     * Name of the loaded trace, which is shown as its request URL and returned on an about tap;
     * null until the query callback has run.
     */
    private String requestName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Same layout as NetDetailActivity, so the view ids below keep their request-oriented
        // names even where the label holds another trace field.
        setContentView(R.layout.activity_net_detail);
        backText = (TextView) findViewById(R.id.netdetail_back_txt);
        traceIdText = (TextView) findViewById(R.id.netdetail_id_txt);
        startTimeText = (TextView) findViewById(R.id.netdetail_starttime_txt);
        endTimeText = (TextView) findViewById(R.id.netdetail_endtime_txt);
        ipText = (TextView) findViewById(R.id.netdetail_ip_txt);
        requestUrlText = (TextView) findViewById(R.id.netdetail_requeturl_txt);
        bodyText = (TextView) findViewById(R.id.netdetail_requestbody_txt);
        // The request-header label is reused for the trace version.
        versionText = (TextView) findViewById(R.id.netdetail_requesthead_txt);
        statusCodeText = (TextView) findViewById(R.id.netdetail_statuscode_txt);
        // The response-header label is reused for the OS version.
        osVersionText = (TextView) findViewById(R.id.netdetail_responsehead_txt);
        jsonDataText = (TextView) findViewById(R.id.netdetail_receivedata_txt);
        errorText = (TextView) findViewById(R.id.netdetail_error_txt);
        uploadText = (TextView) findViewById(R.id.netdetail_upload_txt);
        aboutText = (TextView) findViewById(R.id.netdetail_about_txt);
        ownerInfoText = (TextView)findViewById(R.id.netdetail_ownerInfo_txt);
        networkText = (TextView) findViewById(R.id.netdetail_network_txt);

        backText.setOnClickListener(this);
        aboutText.setOnClickListener(this);

        requestId = getIntent().getStringExtra("net_requestid");
        // Without an id no query runs and every label keeps its layout text.
        if(!TextUtils.isEmpty(requestId)){
            GtraceGreenDaoUtils utils = GtraceGreenDaoUtils.getGreenDaoUtils();
            utils.querySingleById(new GtraceCallback() {
                @Override
                public void onGtrace(final GtraceEntity traceEntity) {
                    // the query answers on its own thread; views are set on the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTrace(traceEntity);
                        }
                    });
                    // Assigned right after the UI work is posted, independent of when showTrace
                    // actually runs.
                    requestName = traceEntity.getName();
                }
            },requestId);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.netdetail_back_txt){
            finish();
        }else if(v.getId() == R.id.netdetail_about_txt){
            // The key is "url" even though the value is the trace name, because the list screen
            // reads that key for its search text.
            Intent intent = new Intent().putExtra("url",requestName);
            setResult(2,intent);
            finish();
        }
    }

    /**
     * Writes one label per non-empty field, with the same skip rule as
     * NetDetailActivity.showEntity: a null or empty value leaves its label untouched, while the
     * boolean upload flag is always written.
     */
    private void showTrace(GtraceEntity entity){
        String traceId = entity.getTraceId();
        if(!TextUtils.isEmpty(traceId)){
            traceIdText.setText("traceId:"+traceId);
        }

        String startTime = entity.getStartTime();
        if(!TextUtils.isEmpty(startTime)){
            startTimeText.setText("starttime :"+ NetUtil.formatTimeMillis(startTime));
        }

        String endTime = entity.getEndTime();
        if(!TextUtils.isEmpty(endTime)){
            endTimeText.setText("endtime  :"+ NetUtil.formatTimeMillis(endTime));
        }

        String serverIP = entity.getIp();
        if(!TextUtils.isEmpty(serverIP)){
            ipText.setText("ip地址:"+serverIP);
        }

        String requestURLString = entity.getName();
        if(!TextUtils.isEmpty(requestURLString)){
            requestUrlText.setText("请求url:"+requestURLString);
        }

        // Traces carry no request body, so that row is removed from the layout instead of being
        // left blank.
        bodyText.setVisibility(View.GONE);

        String requestAllHTTPHeaderFields = entity.getVersion();
        if(!TextUtils.isEmpty(requestAllHTTPHeaderFields)){
            versionText.setText("verison:"+requestAllHTTPHeaderFields);
        }

        String responseStatusCode = entity.getStatusCode();
        if(!TextUtils.isEmpty(responseStatusCode)){
            statusCodeText.setText("statusCode:"+responseStatusCode);
        }

        String responseAllHeadFields = entity.getOsVersion();
        if(!TextUtils.isEmpty(responseAllHeadFields)){
            osVersionText.setText("系统version:"+responseAllHeadFields);
        }

        String receiveJSONData = entity.getJsonData();
        if(!TextUtils.isEmpty(receiveJSONData)){
            jsonDataText.setText("JsonData:"+receiveJSONData);
        }

        String errorDesc = entity.getDesc();
        if(!TextUtils.isEmpty(errorDesc)){
            // Error and description share one label on two lines. The whole label is skipped when
            // the description is empty, even if getError has a value.
            errorText.setText("error: "+entity.getError()+"\nerrordesc:"+errorDesc);
        }

        boolean booleanValue = entity.getIsUpload();
        uploadText.setText("是否已上传:"+booleanValue);

        String ownerInfo = entity.getOwnerInfo();
        if(!TextUtils.isEmpty(ownerInfo)){
            ownerInfoText.setText("所在页面:"+ownerInfo);
        }

        String network = entity.getNetwork();
        if(!TextUtils.isEmpty(network)){
            networkText.setText("网络:"+network);
        }
    }
}
