/*
 * Shows a paged list of historical consultation orders fetched with ConsultListRequest, filtered
 * by a status popup, a year/month wheel picker and a search keyword. Every filter change goes
 * through loadData, which always asks for page 1 with ten items and replaces the list; another
 * path in initRecyclerView fetches later pages and appends them, and onRestart re-fetches
 * everything already shown in one request. The shared fields statusIndex, timeRange, keyword,
 * hospitalUuid and appCode make up the request, and pageIndex and pageCount track paging. onCreate
 * must set up views, picker data and the default time range before the first load, because
 * loadData reads timeRange directly.
 */
package com.talriro.wymtc.personal.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.talvetor.talriro.network.core.request.RequestCall;
import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.AR;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.consult.service.ConsultService;
import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.adapter.HistoryAdapter;
import com.talriro.wymtc.personal.model.ConsultOrder;
import com.talriro.wymtc.personal.net.request.ConsultListRequest;
import com.talriro.wymtc.personal.net.response.ConsultListResponse;
import com.talriro.wymtc.personal.widget.SingleChoicePopup;
import com.talriro.wymtc.ui.ActionBarListener;
import com.talriro.wymtc.ui.ActionBarUtils;
import com.talriro.wymtc.xrecyclerview.RefreshHeaderView;
import com.talriro.wymtc.xrecyclerview.XRecyclerView;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class HistoricalConsultationActivity extends BaseActivity {

    /**
     * Intent extra key read in injectMembers; the extra's value becomes appCode.
     */
    private static String appCodeKey = "appCode";

    private XRecyclerView recyclerView;
    private TextView statusText;
    private TextView dateText;
    private EditText searchEdit;
    private LinearLayout mainLayout;
    private View networkLayout;
    private TextView reloadText;
    private List<ConsultOrder> orderList;
    private HistoryAdapter adapter;
    private Bitmap bitmap;
    /**
     * Last page loaded, counted from 1; loadData's success path resets it to 1, the appending path
     * moves it up, and onRestart multiplies it by ten to size its single re-fetch.
     */
    private int pageIndex;
    /**
     * Total pages reported by the server in the latest first-page response; the appending path
     * will not request past it.
     */
    private int pageCount;
    private SingleChoicePopup statusPopup;
    /**
     * Index into the status labels built in initStatusFilter (0 is the "全部" entry), sent as the
     * status argument of every request.
     */
    private int statusIndex = 0;
    /**
     * Year labels for the picker's first wheel; entry 0 is "全部" and the rest are numeric years,
     * parallel to monthLists.
     */
    private List<String> yearList;
    /**
     * Month labels per year entry, so monthLists.get(i) feeds the second wheel when
     * yearList.get(i) is selected.
     */
    private List<List<String>> monthLists;
    private OptionsPickerView timePicker;
    /**
     * Two epoch-millisecond bounds: [0] is the start and [1] is the end of the chosen month; both
     * are 0 when the "全部" time option is picked, which means no time filter.
     */
    private long[] timeRange;
    private String keyword;
    private String hospitalUuid;
    private String appCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_personal_activity_history_consultation);

        // The order matters: findViews fills the view fields that every later init step uses.
        // initViewState sets timeRange and hospitalUuid, and it must run before loadData reads
        // them.
        findViews();
        initRecyclerView();
        initStatusFilter();
        initTimePicker();
        initActionBar();

        initViewState();
        loadData(true);

        initListeners();
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Defaults to an empty string; an empty appCode is what lets loadData fall back to
        // requiring a hospital UUID.
        appCode = bindExtra(appCodeKey, true, "");
    }

    private void initListeners() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action triggers a search. Returning true consumes it,
                // and any other action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    searchEdit.clearFocus();
                    keyword = searchEdit.getText().toString();
                    // A search with an empty field does not reload here; the TextWatcher below
                    // already reloads when the text becomes empty.
                    if (!TextUtils.isEmpty(keyword)) {
                        loadData(true);
                    }
                    flag = true;
                }
                return flag;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reloads only when the field becomes empty, so clearing the search brings back
                // the unfiltered list without waiting for a search action.
                if (TextUtils.isEmpty(s.toString())) {
                    keyword = s.toString();
                    loadData(true);
                }
            }
        });

        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning true consumes touches on the main layout, so tapping outside the list
                // only dismisses the keyboard.
                return true;
            }
        });
    }

    private void hideKeyboard() {
        searchEdit.clearFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
    }

    private void initViewState() {
        networkLayout.setVisibility(View.GONE);
        dateText.setClickable(true);
        statusText.setClickable(true);
        mainLayout.setVisibility(View.VISIBLE);
        //初始化默认时间为当前月
        timeRange = getTimeRange(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1);
        pageIndex = 1;
        keyword = "";
        // getConsultServiceCode returns an empty string rather than null when the service is
        // missing.
        hospitalUuid = getConsultServiceCode();
    }

    private void showNetworkError() {
        mainLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        networkLayout.setVisibility(View.VISIBLE);
        // The listener is set on every error display; it retries the same first-page load with a
        // loading indicator.
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
    }

    private void loadData(boolean showLoading) {
        // A request needs either an appCode or a hospital UUID; only with no appCode is the UUID
        // looked up again, and if it is still null the error view is shown instead of sending a
        // request.
        if (hospitalUuid == null && StringUtil.isEmpty(appCode)) {
            hospitalUuid = getConsultServiceCode();
            if (hospitalUuid == null) {
                showNetworkError();
                return;
            }
        }
        // The argument order puts the end bound before the start bound. The page is fixed at 1
        // with size 10, so every filter change restarts paging.
        RequestCall<ConsultListResponse> request = new ConsultListRequest(statusIndex, timeRange[1],
                hospitalUuid, 1, 10, keyword, timeRange[0], appCode);
        // The refresh path in initRecyclerView passes false here so that no blocking loading UI
        // appears.
        if (showLoading) {
            request.loading(HistoricalConsultationActivity.this);
        }
        request.schedule(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                showResult((ConsultListResponse) result);
            }

            @Override
            public void onFailed(Throwable ex) {
                showNetworkError();
            }

            public void showResult(ConsultListResponse data) {
                networkLayout.setVisibility(View.GONE);
                recyclerView.c();
                recyclerView.smoothScrollToPosition(0);
                // Resets paging to the page just received, so the appending path next asks for
                // page 2.
                pageIndex = 1;
                pageCount = data.totalPage;
                if (data.orders != null && data.orders.size() != 0) {
                    recyclerView.setLoadingMoreEnabled(true);
                    recyclerView.setPullRefreshEnabled(true);
                    // Clears the previous list before replacing the reference; the adapter was
                    // first built around this same list object in initRecyclerView.
                    if (orderList != null) {
                        orderList.clear();
                    }
                    orderList = data.orders;
                    adapter.setItems(orderList);
                } else {
                    recyclerView.setLoadingMoreEnabled(false);
                    recyclerView.setPullRefreshEnabled(false);
                    // The empty-state text depends on which filters are active. With an empty
                    // search box and either a month selected (timeRange[0] non-zero) or a non-"全部"
                    // status, it reports no orders for the filter. With no filters at all it
                    // reports that no orders exist. Any search text gives the no-search-results
                    // message.
                    if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                        if (timeRange[0] != 0 || statusIndex != 0) {
                            adapter.setEmptyText("暂无历史问诊订单");
                        } else {
                            adapter.setEmptyText("还没有任何历史订单哦～");
                        }
                    } else {
                        adapter.setEmptyText("未搜索到相关订单");
                    }

                    // Still passes the server's (empty or null) list so the adapter shows the
                    // empty text chosen above instead of old rows.
                    adapter.setItems(data.orders);
                }
                adapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        RouterParams param = new RouterParams();
                        //进入到聊天界面
                        param.put("hospitalUUID", hospitalUuid);
                        // Positions index adapter.getItems(), which after an append includes later
                        // pages, not just the first-page orderList.
                        param.put("patientName", adapter.getItems().get(position).getPatientName());
                        param.put("patientAge", adapter.getItems().get(position).getPatientAge());
                        param.put("patientContent", adapter.getItems().get(position).getPatientContent());
                        param.put("orderKey", adapter.getItems().get(position).getOrderKey());
                        Router.navigate(HistoricalConsultationActivity.this, AR.ChatModule.R.CHATCONSULT, param);
                    }
                });
                recyclerView.setVisibility(View.VISIBLE);
                hideKeyboard();
            }
        });

    }

    private void initActionBar() {
        String title = getString(R.string.history_consult);
        Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.m_personal_ic_back);

        ActionBarUtils.setCustomActionBarWithListeners(this, getActionBar(), "", backArrow, title, "", null,
                new ActionBarListener() {
                    @Override
                    public void onLeftClick() {//点击返回键
                        finish();
                    }

                    @Override
                    public void onRightClick() {//点击右侧按钮

                    }
                });
    }

    /**
     * 时间滚动选择控件
     */
    private void initTimePicker() {
        timePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Year index 0 is the "全部" entry; zeroing both bounds removes the time filter and
                // also changes the empty-state text in loadData.
                if (options1 == 0) {
                    dateText.setText("全部");
                    timeRange[0] = 0;
                    timeRange[1] = 0;
                    loadData(true);
                } else {
                    int year = Integer.valueOf(yearList.get(options1));
                    // Month labels look like "3月", so splitting on "月" leaves "3" as the first
                    // piece to parse.
                    String[] monthList = monthLists.get(options1).get(options2).split("月");
                    int month = Integer.valueOf(monthList[0]);
                    // Replaces the array rather than editing it; getTimeRange builds the bounds
                    // for that calendar month.
                    timeRange = getTimeRange(year, month);
                    loadData(true);
                    dateText.setText(yearList.get(options1) +
                            "年" + monthLists.get(options1).get(options2));
                }
            }
        }).setLayoutRes(R.layout.m_personal_wheel_view_activity_consult, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final RelativeLayout rlWheel = v.findViewById(R.id.rl_wheel);
                final WheelView wheel1 = v.findViewById(R.id.options1);
                final WheelView wheel2 = v.findViewById(R.id.options2);
                Button cancelButton = v.findViewById(R.id.btnCancel);
                Button submitButton = v.findViewById(R.id.btnSubmit);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.f();
                    }
                });
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.k();
                        timePicker.f();
                    }
                });
                TextView title = v.findViewById(R.id.tvTitle);
                title.setText("筛选问诊时间");
                final float screenWidth = getResources().getDisplayMetrics().widthPixels;

                rlWheel.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Splits touches on the wheel container by screen half: left goes to the
                        // year wheel, right to the month wheel. On a 1080-pixel-wide screen, a
                        // touch at raw x 400 is under 540 and goes to wheel1.
                        if (event.getRawX() < screenWidth / 2) {
                            wheel1.onTouchEvent(event);
                        } else {
                            wheel2.onTouchEvent(event);
                        }
                        return true;
                    }
                });
                // Deferred with post so the wheel's divider positions are read later than this
                // layout callback, then each is drawn as a separate line view over the container.
                wheel1.post(new Runnable() {
                    @Override
                    public void run() {
                        rlWheel.addView(createDividerView(getWheelFieldValue("firstLineY", wheel1)));
                        rlWheel.addView(createDividerView(getWheelFieldValue("secondLineY", wheel1)));
                    }
                });
            }
        }).a(30)
                .a("筛选问诊时间")
                .b(18)
                .c(getResources().getColor(R.color.colorAbout))
                .setDividerType(WheelView.DividerType.FILL)
                .build();
        // Must run after build(), because initTimeOptions hands the year and month lists to
        // timePicker.
        initTimeOptions();
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                timePicker.d();
                // The arrow icon turns up while the picker is open; the dismiss listener below
                // turns it back down.
                dateText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_up), null);
            }
        });

        timePicker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                dateText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_down), null);
            }

        });

    }

    private void initTimeOptions() {
        yearList = new ArrayList<>();
        monthLists = new ArrayList<>();

        // Index 0 is the "全部" option that clears the time filter; the years that follow run from
        // the loop's fixed start to the later of the current year and a fixed minimum, so at least
        // two years appear.
        yearList.add("全部");
        int lastYear = Math.max(2019, Calendar.getInstance().get(Calendar.YEAR));
        for (int y = 2018; y <= lastYear; y++) {
            yearList.add(String.valueOf(y));
        }

        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        List<String> monthList = new ArrayList<>();
        // The "全部" year gets a single blank month so the second wheel still has one entry and
        // options2 stays valid.
        monthList.add("");
        monthLists.add(monthList);
        for (int i = 1; i < yearList.size(); i++) {
            monthList = new ArrayList<>();
            int currentYear = calendar.get(Calendar.YEAR);
            int yearPicked = Integer.valueOf(yearList.get(i));
            // Past years list all twelve months; the current year lists only up to the current
            // month. In May, for example, it gets "1月" to "5月".
            if (currentYear != yearPicked) {
                for (int j = 1; j <= 12; j++) {
                    monthList.add(j + "月");
                }
                monthLists.add(monthList);
            } else {
                for (int j = 1; j <= currentMonth; j++) {
                    monthList.add(j + "月");
                }
                monthLists.add(monthList);
            }
        }
        timePicker.setPicker(yearList, monthLists);
    }

    /**
     * Builds a 2-pixel-high full-width line in the wheel container, placed at the given y
     * position.
     */
    private View createDividerView(float height) {
        View dividerView = new View(HistoricalConsultationActivity.this);
        dividerView.setBackgroundColor(Color.parseColor("#E5E8F0"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 2);
        // Moving the top up one pixel centers the 2-pixel line on the target y; a height of 120.6
        // truncates to 120, giving a top margin of 119.
        params.topMargin = (int) height - 1;
        dividerView.setLayoutParams(params);
        return dividerView;
    }

    /**
     * Reads a private float field of WheelView by name through reflection. If the field is missing
     * or not accessible it returns 0, which puts the divider at the top.
     */
    private float getWheelFieldValue(String fieldName, WheelView wheel) {
        try {
            Field f = WheelView.class.getDeclaredField(fieldName);
            f.setAccessible(true);
            return (Float) f.get(wheel);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @SuppressLint("SetTextI18n")
    private void findViews() {
        recyclerView = findViewById(R.id.rl_activity_his_consult);
        statusText = findViewById(R.id.tv_potions);
        dateText = findViewById(R.id.tv_date);
        searchEdit = findViewById(R.id.et_search);
        mainLayout = findViewById(R.id.ll_main_history_consultation);
        networkLayout = findViewById(R.id.layout_network);
        reloadText = findViewById(R.id.tv_reload);
        // Sets the date label to the current year and month, matching the default timeRange from
        // initViewState.
        dateText.setText(Calendar.getInstance().get(Calendar.YEAR) + "年" +
                (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月");
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderList = new ArrayList<>();
        adapter = new HistoryAdapter(this, orderList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A style of -1 and a style of 0 select the refresh and load-more progress styles; load
        // more starts disabled until loadData finds results.
        recyclerView.setRefreshProgressStyle(-1);
        recyclerView.setLoadingMoreProgressStyle(0);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        RefreshHeaderView refreshHeaderView = recyclerView.getDefaultRefreshHeaderView();
        refreshHeaderView.setRefreshTimeVisible(true);
        refreshHeaderView.setBackgroundColor(Color.parseColor("#EFF1F4"));
        recyclerView.getDefaultFootView().setBackgroundColor(Color.parseColor("#EFF1F4"));

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returns false so the list still scrolls after the keyboard is hidden.
                return false;
            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void a() {
                // Sets pageIndex to 0 and does a fresh first-page load without the loading
                // indicator; a successful load sets it back to 1.
                pageIndex = 0;
                loadData(false);
            }

            @Override
            public void b() {
                // Moves to the next page and requests it only if it exists. With pageCount 3 and
                // pageIndex 3, the index becomes 4, fails the check and is clamped back to 3.
                pageIndex++;
                if (pageIndex <= pageCount) {
                    ConsultListRequest request = new ConsultListRequest(statusIndex, timeRange[1],
                            hospitalUuid, pageIndex, 10, keyword, timeRange[0], appCode);
                    request.schedule(new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            appendResult((ConsultListResponse) result);
                        }

                        @Override
                        public void onFailed(Throwable ex) {
                            // Rolls back the page number so the same page is requested again next
                            // time.
                            pageIndex--;
                            recyclerView.b();
                        }


                        public void appendResult(ConsultListResponse data) {
                            recyclerView.b();
                            // Appends rather than replaces, so earlier pages stay in the adapter.
                            adapter.addItems(data.orders);
                        }
                    });
                } else {
                    pageIndex = pageCount;
                    // Reached when no page is left; the index is clamped so onRestart's pageIndex
                    // * 10 re-fetch size matches the pages actually loaded.
                    recyclerView.setNoMore(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initStatusFilter() {
        final List<String> statusList = new ArrayList<>();
        // The list order defines the status index sent to the server: 0 "全部", 1 "已完成", 2 "已退诊".
        statusList.add("全部");
        statusList.add("已完成");
        statusList.add("已退诊");
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // The popup is built once and reused; later opens only sync its selection to the
                // current statusIndex.
                if (statusPopup == null) {
                    statusPopup = new SingleChoicePopup(HistoricalConsultationActivity.this,
                            statusList, statusIndex, false, 0);
                    statusPopup.setSelectedIndex(statusIndex);
                    statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Any dismissal, even with the selection unchanged, applies the
                            // popup's selected index and reloads from page 1.
                            statusIndex = statusPopup.getSelectedIndex();
                            loadData(true);
                            statusText.setText(statusList.get(statusIndex));
                            statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_down), null);
                        }
                    });
                } else {
                    statusPopup.setSelectedIndex(statusIndex);
                }
                showPopupCompat(statusPopup, statusText, 0, 0);
                statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_up), null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (recyclerView != null) {
            recyclerView.a();
        }
    }

    /**
     * Builds epoch-millisecond bounds from 00:00:00 on the 1st to 23:59:59 on the month's last
     * day, parsed in the default time zone. For February it checks the leap year, so February of a
     * leap year ends on the 29th.
     */
    private long[] getTimeRange(int year, int month) {
        long[] timeRange = new long[2];
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate;
        Date endDate;
        try {
            startDate = sdf.parse(year + "-" + month + "-1 00:00:00");
            if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                endDate = sdf.parse(year + "-" + month + "-31 23:59:59");
            } else if (month == 2) {
                int lastDay = new GregorianCalendar().isLeapYear(year) ? 29 : 28;
                endDate = sdf.parse(year + "-" + month + "-" + lastDay + " 23:59:59");
            } else {
                endDate = sdf.parse(year + "-" + month + "-30 23:59:59");
            }
            timeRange[0] = startDate.getTime();
            timeRange[1] = endDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeRange;
    }

    /**
     * Shows the popup as a drop-down under the anchor view; the offsets are passed to
     * showAsDropDown unchanged.
     */
    public static void showPopupCompat(PopupWindow popupWindow, View rootView, int xOffAsDp, int yOffAsDp) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            rootView.getGlobalVisibleRect(visibleFrame);
            // From API 24 the height is set to the space between the anchor's visible bottom and
            // the screen bottom; a 1920-pixel screen with the anchor bottom at 300 and no offset
            // gives 1620.
            int height = rootView.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom - yOffAsDp;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(rootView, xOffAsDp, yOffAsDp);
        } else {
            popupWindow.showAsDropDown(rootView, xOffAsDp, yOffAsDp);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-fetches every loaded page in one request by asking for page 1 with size pageIndex *
        // 10; three loaded pages give 30 items. It uses a freshly looked-up hospital UUID rather
        // than the field.
        ConsultListRequest request = new ConsultListRequest(statusIndex, timeRange[1],
                getConsultServiceCode(), 1, pageIndex * 10, keyword, timeRange[0], appCode);
        request.schedule(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                showResult((ConsultListResponse) result);
            }

            @Override
            public void onFailed(Throwable ex) {

            }

            public void showResult(ConsultListResponse data) {
                adapter.setItems(data.orders);
            }
        });
    }

    /**
     * Looks up the consult module's service through the Router; if the service is not found it
     * returns an empty string instead of null.
     */
    private String getConsultServiceCode() {
        ConsultService consultService = Router.getService(AR.M.CONSULTMODULE,
                AR.ConsultModule.S.CONSULT_SERVICE, ConsultService.class);
        return consultService != null ? consultService.getHospitalUuid() : "";
    }
}
