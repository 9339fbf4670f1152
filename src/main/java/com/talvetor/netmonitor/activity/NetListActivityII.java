/*
 * Lists stored network requests page by page, with search and load-more. onCreate fills the shared
 * entities list with the first 15 records and binds it to NetItemAdapter. Every query callback
 * replaces or extends that list and sends message 3 to RefreshHandler, which calls
 * notifyDataSetChanged. A search, or a result from the detail screen, resets the page size to 15
 * and queries by condition; each load-more raises the size by 15 and queries the whole range
 * again. Tapping a row opens NetDetailActivity with request code 1.
 */
package com.talvetor.netmonitor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvetor.netmonitor.R;
import com.talvetor.netmonitor.callback.NetMonitorListCallback;
import com.talvetor.netmonitor.greendao.NetMonitorEntity;
import com.talvetor.netmonitor.utils.NetMonitorGreenDaoUtils;
import com.talvetor.netmonitor.utils.NetUtil;
import com.talvetor.netmonitor.view.SwipeRefreshView;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NetListActivityII extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private SwipeRefreshView refreshLayout;
    private ListView listView;
    private RefreshHandler handler;
    private NetItemAdapter adapter;
    /**
     * Same list instance the adapter holds, so callbacks must change it in place rather than
     * replace it, or the adapter keeps showing the old list.
     */
    private List<NetMonitorEntity> entities;
    private TextView backText;
    private TextView finishText;
    private EditText searchEdit;
    /**
     * Number of records requested: it grows 15, 30, 45 with each load-more and returns to 15 on a
     * new search.
     */
    private int pageSize = 15;
    /**
     * Filter text for queryPartByCondition. It stays null until a search or a detail result sets
     * it, so a load-more before any search queries with a null condition.
     */
    private String condition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_net_list_ii);
        backText = (TextView) findViewById(R.id.net_fresh_back_txt);
        finishText = (TextView) findViewById(R.id.net_fresh_finish_txt);
        searchEdit = (EditText) findViewById(R.id.net_fresh_search_edit);
        refreshLayout = (SwipeRefreshView) findViewById(R.id.srl);
        listView = (ListView) findViewById(R.id.lv);
        backText.setOnClickListener(this);
        finishText.setOnClickListener(this);
        backText.setFocusableInTouchMode(true);
        //创建对象
        handler = new RefreshHandler(this);
        //创建集合对象
        entities = new ArrayList<>();
        //查询数据
        NetMonitorGreenDaoUtils utils = NetMonitorGreenDaoUtils.getGreenDaoUtils();
        // The first page is fetched without any condition.
        utils.queryPart(pageSize,new NetMonitorListCallback() {
            @Override
            public void onNetMonitorList(List<NetMonitorEntity> lists) {
                // Rows are appended, then message 3 makes the handler redraw the adapter.
                entities.addAll(lists);
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
        //动态设置对象
        adapter = new NetItemAdapter(this,entities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // 设置进度条背景颜色
        refreshLayout.setProgressBackgroundColorSchemeResource(
                android.R.color.white);
        // 设置刷新圆圈的颜色
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorPrimaryDark);

        // 下拉刷新
        refreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pulling down only hides the spinner; no data is reloaded.
                        refreshLayout.setRefreshing(false);
                    }
                });

        // 加载更多
        refreshLayout.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                Message msg = new Message();
                msg.what = 2;
                // Load-more waits 1200 ms before the handler runs the larger query.
                handler.sendMessageDelayed(msg,1200);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes entities directly, which lines up with the rows because the adapter
        // uses the same list.
        String requestId = entities.get(position).getRequestID();
        Intent intent = new Intent(NetListActivityII.this,NetDetailActivity.class);
        intent.putExtra("net_requestid",requestId);
        // Request code 1 is what onActivityResult checks for.
        startActivityForResult(intent,1);
    }

    @Override
    public void onClick(View v) {
       int id = v.getId();
       if (id == R.id.net_fresh_back_txt){
           finish();
       } else if (id == R.id.net_fresh_finish_txt){
           String condition = searchEdit.getText().toString();
           refreshList(condition);
       }
    }

    /**
     *function 数据刷新
     */
    private void refreshList(String condition){
        // Kept so that later load-more queries use the same filter.
        this.condition = condition;
        Log.e("NetListActivityII", "refresh:condition "+condition );
        // A new search starts from a single page again, e.g. after two load-mores pageSize drops
        // from 45 back to 15.
        pageSize = 15;
        NetMonitorGreenDaoUtils utils = NetMonitorGreenDaoUtils.getGreenDaoUtils();
        utils.queryPartByCondition(new NetMonitorListCallback() {
            @Override
            public void onNetMonitorList(List<NetMonitorEntity> lists) {
                // Old rows are dropped so the list holds only the new result.
                if (entities.size()>0){
                    entities.clear();
                }
                entities.addAll(lists);
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        },condition,pageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finish through the detail screen's about button matches; back finishes with
        // RESULT_CANCELED and is ignored here.
        if(requestCode == 1 && resultCode == 2){
            String name = data.getStringExtra("url");
            if(!TextUtils.isEmpty(name)){
                searchEdit.setText(name);
            }
            // Runs even when the name is empty, which queries with that empty or null condition.
            refreshList(name);
        }
    }

    /**
     *function 处理加载更多与列表刷新的消息
     */
    class RefreshHandler extends Handler{
        /**
         * Messages are handled only while the referenced activity is still reachable.
         */
        private WeakReference<Activity> activityRef;

        public RefreshHandler(Activity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = activityRef.get();
            if(activity != null){
                // 更新界面
                if(msg.what == 2){
                    // Asks for the whole range again, not just the next 15: e.g. a size of 15
                    // becomes 30 and the list is replaced with up to 30 records.
                    pageSize = pageSize + 15;
                    NetMonitorGreenDaoUtils utils = NetMonitorGreenDaoUtils.getGreenDaoUtils();
                    utils.queryPartByCondition(new NetMonitorListCallback() {
                        @Override
                        public void onNetMonitorList(List<NetMonitorEntity> lists) {
                            if (entities.size()>0){
                                entities.clear();
                            }
                            entities.addAll(lists);
                            Message msg = new Message();
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    },condition,pageSize);
                    // The toast always reports 15, and both it and the loading reset happen right
                    // after the query is started, not when its results arrive.
                    Toast.makeText(NetListActivityII.this,"加载了"+15+"条数据",Toast.LENGTH_SHORT).show();
                    refreshLayout.setLoading(false);
                }else if(msg.what == 3){
                    // Redraws the rows from the shared entities list.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     *function 数据item适配器
     */
     class NetItemAdapter extends BaseAdapter {

        private Context context;
            private List<NetMonitorEntity> items;

            public NetItemAdapter(Context context, List<NetMonitorEntity> items) {
                this.items = items;
                this.context = context;
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The row id is simply its position.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    // A row is inflated only when there is no recycled view; the holder is stored
                    // as the tag so reused rows skip the findViewById calls.
                    convertView = LayoutInflater.from(context).inflate(R.layout.net_item, null);
                    holder.idText = (TextView) convertView.findViewById(R.id.id_txt);
                    holder.contentText = (TextView) convertView.findViewById(R.id.content_txt);
                    holder.timeText = (TextView) convertView.findViewById(R.id.time_txt);
                    holder.urlText = (TextView) convertView.findViewById(R.id.url_txt);
                    holder.statusCodeText = (TextView)convertView.findViewById(R.id.responseStatusCode_txt);
                    holder.methodText = (TextView)convertView.findViewById(R.id.requestHTTPMethod_txt);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                NetMonitorEntity netEntity = items.get(position);
                holder.contentText.setText(netEntity.getReceiveJSONData());
                holder.idText.setText(netEntity.getRequestID());
                holder.urlText.setText(netEntity.getRequestURLString());
                try {
                    // Turns the stored start time into text, then parses that text with the
                    // pattern yyyy-MM-dd HH:mm:ss:SSS so getTimeAgo gets a Date; parsing succeeds
                    // only if formatTimeMillis produced that exact pattern.
                    String string1 = NetUtil.formatTimeMillis(netEntity.getStartDateString());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                    Date date = format.parse(string1);
                    String timeAgo = NetUtil.getTimeAgo(context,date);
                    holder.timeText.setText(timeAgo);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // When parsing fails, the formatted time is shown as it is instead of a
                    // relative time.
                    String string = NetUtil.formatTimeMillis(netEntity.getStartDateString());
                    holder.timeText.setText(string);
                }
                // A null or empty status code or method is shown as blank, so a recycled row never
                // keeps the previous row's text.
                holder.statusCodeText.setText(TextUtils.isEmpty(netEntity.getResponseStatusCode())?""
                        :netEntity.getResponseStatusCode());
                holder.methodText.setText(TextUtils.isEmpty(netEntity.getRequestHTTPMethod())?""
                        :netEntity.getRequestHTTPMethod());
                return convertView;
            }

            /**
             * Caches the six labels of one row.
             */
            class ViewHolder{
                TextView idText;
                TextView contentText;
                TextView timeText;
                TextView urlText;
                TextView statusCodeText;
                TextView methodText;
            }
        }
}
