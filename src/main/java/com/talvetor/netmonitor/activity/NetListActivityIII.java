/*
 * Shows stored trace records in a paged list, with keyword search and a detail screen for each
 * row. onCreate loads the first 15 rows. The load listener posts message 2, while the search
 * button and a result from the detail screen call search. Each query callback refills the shared
 * entities list and posts message 3, and RefreshHandler then redraws the adapter. pageSize and
 * keyword are shared state: load-more re-queries with the current keyword and a page 15 rows
 * larger, replacing the list rather than appending to it.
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
import com.talvetor.netmonitor.callback.GtraceListCallback;
import com.talvetor.netmonitor.greendao.GtraceEntity;
import com.talvetor.netmonitor.utils.GtraceGreenDaoUtils;
import com.talvetor.netmonitor.utils.NetUtil;
import com.talvetor.netmonitor.view.SwipeRefreshView;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NetListActivityIII extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Created in onCreate on the main thread, so its messages are handled there; query callbacks
     * reach the adapter only through it.
     */
    private RefreshHandler refreshHandler;

    private SwipeRefreshView refreshLayout;

    private TraceListAdapter adapter;

    private EditText searchEdit;

    private ListView listView;

    private TextView backTxt, finishTxt;

    /**
     * Running row count requested from the database; it starts at 15, grows by 15 per load-more
     * and goes back to 15 on each search.
     */
    private int pageSize = 15;

    /**
     * Last searched text; it stays null until search runs, and load-more reuses it.
     */
    private String keyword;

    /**
     * The same list instance the adapter reads, so it is changed in place and never reassigned
     * after onCreate.
     */
    private List<GtraceEntity> entities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_net_list_ii);

        backTxt = (TextView) findViewById(R.id.net_fresh_back_txt);
        finishTxt = (TextView) findViewById(R.id.net_fresh_finish_txt);
        searchEdit = (EditText) findViewById(R.id.net_fresh_search_edit);
        refreshLayout = (SwipeRefreshView) findViewById(R.id.srl);
        listView = (ListView) findViewById(R.id.lv);

        backTxt.setOnClickListener(this);
        finishTxt.setOnClickListener(this);
        backTxt.setFocusableInTouchMode(true);

        refreshHandler = new RefreshHandler(this);

        entities = new ArrayList<GtraceEntity>();
        // The first page is queried without a keyword; the callback appends to the still-empty
        // list and posts message 3 to redraw.
        GtraceGreenDaoUtils.getGreenDaoUtils().queryPart(pageSize, new GtraceListCallback() {
            @Override
            public void onGtraceList(List<GtraceEntity> list) {
                entities.addAll(list);
                Message message = new Message();
                message.what = 3;
                refreshHandler.sendMessage(message);
            }
        });

        // The adapter is attached before the query result arrives, so it shows an empty list until
        // message 3 triggers notifyDataSetChanged.
        adapter = new TraceListAdapter(NetListActivityIII.this, entities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);

        // Pull-to-refresh only hides the spinner; no data is reloaded.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
            }
        });

        // Load-more is delayed by 1200 ms through message 2; the actual query and the pageSize
        // increase happen in RefreshHandler.
        refreshLayout.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                Message message = new Message();
                message.what = 2;
                refreshHandler.sendMessageDelayed(message, 1200);
            }
        });
    }

    /**
     * position indexes entities directly because the adapter renders that same list in the same
     * order.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        GtraceEntity entity = entities.get(position);
        String requestId = entity.getTraceId();
        Intent intent = new Intent(NetListActivityIII.this, NetDetailActivityII.class);
        intent.putExtra("net_requestid", requestId);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.net_fresh_back_txt) {
            finish();

        } else if (id == R.id.net_fresh_finish_txt) {
            search(searchEdit.getText().toString());
        }
    }

    /**
     * Resets paging to the first 15 rows and stores the key for later load-more queries; the
     * callback replaces the list contents rather than appending.
     */
    private void search(String key) {
        this.keyword = key;
        pageSize = 15;
        GtraceGreenDaoUtils.getGreenDaoUtils().queryPartByCondition(new GtraceListCallback() {
            @Override
            public void onGtraceList(List<GtraceEntity> list) {
                if (entities.size() > 0) {
                    entities.clear();
                }
                entities.addAll(list);
                Message message = new Message();
                message.what = 3;
                refreshHandler.sendMessage(message);
            }
        }, key, pageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search runs only for result code 2 from the detail screen started with code 1, using
        // its "url" extra; data is read without a null check, so that result must carry an Intent.
        if (requestCode == 1 && resultCode == 2) {
            String url = data.getStringExtra("url");
            if (!TextUtils.isEmpty(url))
                searchEdit.setText(url);
            // Only the setText above is guarded by the empty check; search runs with the url
            // either way.
            search(url);

        }
    }

    /**
     * Messages use two codes: 2 runs a load-more query, and 3 redraws the list from entities.
     */
    class RefreshHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public RefreshHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns without doing any work once the activity has been collected, using the weak
            // reference.
            Activity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            if (msg.what == 2) {
                // Example: after the initial page of 15 and two load-mores, pageSize is 45, and
                // the whole list is replaced with the query result for 45.
                pageSize = pageSize + 15;
                GtraceGreenDaoUtils.getGreenDaoUtils().queryPartByCondition(new GtraceListCallback() {
                    @Override
                    public void onGtraceList(List<GtraceEntity> list) {
                        if (entities.size() > 0) {
                            entities.clear();
                        }
                        entities.addAll(list);
                        Message message = new Message();
                        message.what = 3;
                        refreshHandler.sendMessage(message);
                    }
                }, keyword, pageSize);
                // The toast and setLoading(false) run right after the query call, not in its
                // callback, and the toast always reports 15 rows whatever the query returns.
                Toast.makeText(NetListActivityIII.this, "加载了" + 15 + "条数据", Toast.LENGTH_SHORT).show();
                refreshLayout.setLoading(false);
            } else if (msg.what == 3) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the list passed in by reference, so changes to the activity's entities appear after
     * notifyDataSetChanged.
     */
    class TraceListAdapter extends BaseAdapter {

        private List<GtraceEntity> entities;

        private Context context;

        public TraceListAdapter(Context context, List<GtraceEntity> entities) {
            this.entities = entities;
            this.context = context;
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int i) {
            return entities.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just the position; no stable ids are exposed.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder vh;

            // Inflates the six TextViews and caches them in a ViewHolder tag the first time;
            // recycled rows reuse the holder.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.net_item, null);
                vh.idTxt = (TextView) convertView.findViewById(R.id.id_txt);
                vh.contentTxt = (TextView) convertView.findViewById(R.id.content_txt);
                vh.timeTxt = (TextView) convertView.findViewById(R.id.time_txt);
                vh.urlTxt = (TextView) convertView.findViewById(R.id.url_txt);
                vh.statusCodeTxt = (TextView) convertView.findViewById(R.id.responseStatusCode_txt);
                vh.methodTxt = (TextView) convertView.findViewById(R.id.requestHTTPMethod_txt);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            GtraceEntity entity = entities.get(i);
            vh.contentTxt.setText(entity.getJsonData());
            vh.idTxt.setText(entity.getTraceId());
            vh.urlTxt.setText(entity.getName());
            try {
                // The start time is formatted with NetUtil and parsed back with this pattern to
                // get a Date for the relative "time ago" text; if the formatted string does not
                // match the pattern, the catch shows the formatted time instead.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                Date from = sdf.parse(NetUtil.formatTimeMillis(entity.getStartTime()));
                String ago = NetUtil.getTimeAgo(context, from);
                vh.timeTxt.setText(ago);
            } catch (ParseException e) {
                e.printStackTrace();
                vh.timeTxt.setText(NetUtil.formatTimeMillis(entity.getStartTime()));
            }
            // A null or empty status code or component is shown as an empty string.
            vh.statusCodeTxt.setText(TextUtils.isEmpty(entity.getStatusCode()) ? "" : entity.getStatusCode());
            vh.methodTxt.setText(TextUtils.isEmpty(entity.getComponent()) ? "" : entity.getComponent());
            return convertView;
        }

        class ViewHolder {
            TextView idTxt;
            TextView contentTxt;
            TextView timeTxt;
            TextView urlTxt;
            TextView statusCodeTxt;
            TextView methodTxt;
        }
    }
}
