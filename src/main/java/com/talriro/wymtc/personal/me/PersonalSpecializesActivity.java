/*
 * Lets a doctor edit the list of diseases they specialise in, starting from the diseases and
 * departments passed in with the launching intent. Names are picked by tapping a department's
 * disease grid, which is loaded by department id, or by typing into a search box that queries the
 * server on each edit. addDisease is the single entry point for selection: it keeps the
 * selected-name list, the save-item list, the name-to-item map and the tag views in step. Tag
 * delete buttons undo all four, and both lists re-render so rows show their unselected state
 * again. The action bar saves the current items, or warns before leaving with unsaved changes.
 */
package com.talriro.wymtc.personal.me;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.model.DepartmentItem;
import com.talriro.wymtc.personal.model.Disease;
import com.talriro.wymtc.personal.network.request.DepartmentListTask;
import com.talriro.wymtc.personal.network.request.DiseaseSearchTask;
import com.talriro.wymtc.personal.network.request.SaveSpecializesTask;
import com.talriro.wymtc.personal.network.response.DepartmentListResponse;
import com.talriro.wymtc.personal.network.response.DiseaseSearchResponse;
import com.talriro.wymtc.personal.network.response.DoctorDetail;
import com.talriro.wymtc.personal.network.response.SaveSpecializesResponse;
import com.talriro.wymtc.personal.widget.PersonalAutoNewLineLayout;
import com.talriro.wymtc.personal.widget.PersonalMyLayoutManager;
import com.talriro.wymtc.personal.widget.TagSpacingDecoration;
import com.talriro.wymtc.ui.ActionBarListener;
import com.talriro.wymtc.ui.ActionBarUtils;
import com.talriro.wymtc.ui.DialogUtils;
import com.talriro.wymtc.ui.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each pick is held in three parallel collections keyed by disease name, and all of them are
 * changed together only inside addDisease and its delete listener.
 */
public class PersonalSpecializesActivity extends BaseActivity {

    private TextView tipLabel;
    private TextView departmentLabel;
    private PersonalAutoNewLineLayout selectedTagLayout;
    private EditText searchEdit;
    private ImageView searchClearButton;
    private RecyclerView gridView;
    private RecyclerView searchResultList;
    private LinearLayout selectedLayout;
    private LinearLayout searchEmptyLayout;
    private LinearLayout topLayout;

    private CommonAdapter<DiseaseSearchResponse.Item> searchAdapter;

    /**
     * Display names of the current selection. These drive the 10-item cap, duplicate detection and
     * the selected or unselected state of grid and search rows.
     */
    private ArrayList<String> selectedNames;
    /**
     * Payload sent by the save task. Its entries are the same objects stored in
     * selectedDiseaseMap, so a delete can remove the exact instance.
     */
    private ArrayList<SaveSpecializesTask.Item> selectedDiseaseItems;
    private ArrayList<String> departmentIds;
    /**
     * Lets the delete listener find the save item for a tag from its name alone.
     */
    private HashMap<String,SaveSpecializesTask.Item> selectedDiseaseMap;

    /**
     * Names the screen opened with. Compared against selectedNames on back press to decide whether
     * there are unsaved edits.
     */
    private ArrayList<String> originalNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_personal_activity_specializes);
        initData();
    }
    private void initData(){
        // A missing extra is replaced just below with an empty DoctorDetail, so the rest of setup
        // runs with no preselected diseases and no departments.
        DoctorDetail detail = (DoctorDetail)bindExtra("diseaseList_extra", true,null);

        selectedDiseaseMap = new HashMap<>();
        selectedDiseaseItems = new ArrayList<>();
        selectedNames = new ArrayList<>();
        originalNames = new ArrayList<>();
        departmentIds = new ArrayList<>();

        if(null == detail){
            detail = new DoctorDetail();
        }

        // Preloads the existing diseases as tags through addDisease. Each name is also recorded in
        // originalNames, even when addDisease skipped it as a repeat.
        if(null != detail.getDiseaseList() && detail.getDiseaseList().size() > 0){
            for(Disease disease : detail.getDiseaseList()){
                String name = disease.getDiseaseName();
                addDisease(name, disease.getDiseaseId());
                originalNames.add(name);
            }
        }

        String departmentNames = "";
        StringBuffer buffer = new StringBuffer();
        if(null != detail && null != detail.getDepartmentList() && detail.getDepartmentList().size() > 0){
            for(DepartmentItem item : detail.getDepartmentList()){
                departmentIds.add(item.getDepartmentId());
                buffer.append(item.getDepartmentName()).append("、");
            }
            // Drops the trailing separator left after the last department. For example,
            // departments A and B build "A、B、", which becomes "A、B".
            departmentNames = buffer.substring(0,buffer.length() - 1);

        }
        ActionBarUtils.setCustomActionBarWithListeners(this, getActionBar(), null, ContextCompat.getDrawable(this,R.drawable.gh_cm_ic_back),
                "专治疾病", "保存",
                null,
                new ActionBarListener() {
            @Override
            public void onLeftClick() {
                if (!isFinishing()) {
                    // Treats the selection as unchanged when each list contains every element of
                    // the other, so order does not matter. For example, original [X, Y] and
                    // selected [Y, X] closes without the dialog.
                    if(originalNames.containsAll(selectedNames) && selectedNames.containsAll(originalNames)){
                        finish();
                    }else {
                        DialogUtils.createCommonDialog(PersonalSpecializesActivity.this,null, "尚未保存编辑内容，确认退出信息将丢失", "确认",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                },"取消",null);
                    }
                }
            }

            @Override
            public void onRightClick() {
                if (!isFinishing()) {
                    // send a single empty entry when nothing is selected
                    if(selectedDiseaseItems.size() == 0){
                        SaveSpecializesTask.Item item = new SaveSpecializesTask.Item();
                        item.setName("");
                        item.setId("");
                        selectedDiseaseItems.add(item);
                    }
                    // On success the screen shows a toast and returns result code 274 to the
                    // caller before closing.
                    new SaveSpecializesTask(selectedDiseaseItems).loading(PersonalSpecializesActivity.this).schedule(new ResultCallback<SaveSpecializesResponse>() {
                        @Override
                        public void onSuccess(SaveSpecializesResponse response) {
                            ToastUtils.show(PersonalSpecializesActivity.this,"保存成功");
                            setResult(274);
                            finish();
                        }

                        @Override
                        public void onFailed(Throwable throwable) {

                        }
                    });
                }
            }
        });

        // The department grid is only built when departments were passed in. Otherwise gridView
        // keeps no adapter, which the delete listener checks for.
        if(departmentIds.size() > 0){

            new DepartmentListTask(departmentIds).loading(PersonalSpecializesActivity.this).schedule(new ResultCallback<DepartmentListResponse>() {
                @Override
                public void onSuccess(DepartmentListResponse response) {

                    PersonalMyLayoutManager layoutManager = new PersonalMyLayoutManager();
                    layoutManager.setAutoMeasureEnabled(true);
                    gridView.setLayoutManager(layoutManager);
                    gridView.setNestedScrollingEnabled(false);

                    // Spacing values are passed by key to TagSpacingDecoration.
                    HashMap<String,Integer> map = new HashMap<String,Integer>();
                    map.put("bottom_decoration",10);
                    map.put("right_decoration",10);
                    gridView.addItemDecoration(new TagSpacingDecoration(map));

                    gridView.setAdapter(new CommonAdapter<DepartmentListResponse.Item>(PersonalSpecializesActivity.this,R.layout.m_personal_specializes_grid_item,response.items) {
                        @Override
                        protected void convert(ViewHolder holder,final DepartmentListResponse.Item item, int position) {
                            holder.setText(R.id.sepcializes_grid_item_name,item.getName());

                            // Chooses between two pairs of color resources depending on whether
                            // this department disease is already selected. The rows are re-bound
                            // after every change so this stays current.
                            if(selectedNames.contains(item.getName())){
                                holder.b(R.id.sepcializes_grid_item_name, R.color.sepcializes_grid_item_bg);
                                holder.c(R.id.sepcializes_grid_item_name,R.color.specializes_search_hint);
                            }else{
                                holder.c(R.id.sepcializes_grid_item_name,R.color.sepcializes_grid_item);
                                holder.b(R.id.sepcializes_grid_item_name,R.color.sepcializes_grid_selected_item_bg);
                            }

                            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The cap is checked before addDisease, so with 10 selected
                                    // the dialog appears even for a name that is already chosen.
                                    if(selectedNames.size() >= 10){
                                        DialogUtils.createSingleButtonDialog(PersonalSpecializesActivity.this,null,"为了给您推荐更精准的疾病患者,输入数量请不要超过10个","知道了",null);
                                    }else {
                                        addDisease(item.getName(),item.getId());
                                        // Rebinds the grid so the newly added name switches to its
                                        // selected colors.
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {

                }
            });
        }

        // Colors only the first character of the tip text.
        SpannableString spannableString1 = new SpannableString(tipLabel.getText());
        spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cm_color_FE4C46)),0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipLabel.setText(spannableString1);


        departmentLabel.setText(getString(R.string.specializes_label2,departmentNames));

        if(!StringUtils.isEmpty(departmentNames)){
            // color the department names that follow the two-character prefix
            SpannableString spannableString = new SpannableString(departmentLabel.getText());
            // The span starts after the two-character prefix and covers exactly the joined names.
            // For example, "A、B" (length 3) is colored from index 2 to 5.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cm_color_3E7CFF)),2, 2+departmentNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            departmentLabel.setText(spannableString);
        }

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query restores the selected-tags view and hides every search view.
                if(StringUtils.isEmpty(searchEdit.getText().toString())){
                    searchClearButton.setVisibility(View.GONE);
                    selectedLayout.setVisibility(View.VISIBLE);
                    searchEmptyLayout.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.GONE);
                    tipLabel.setVisibility(View.VISIBLE);
                }else{
                    // Each edit starts a separate search request. Each response builds a fresh
                    // adapter and replaces whatever the list was showing.
                    new DiseaseSearchTask(searchEdit.getText().toString()).loading(PersonalSpecializesActivity.this).schedule(new ResultCallback<DiseaseSearchResponse>() {
                        @Override
                        public void onSuccess(DiseaseSearchResponse response) {
                            // The empty-result layout and a list with no rows are shown together
                            // when the server returns nothing.
                            searchResultList.setLayoutManager(new LinearLayoutManager(PersonalSpecializesActivity.this));
                            if(response.items.size() == 0){
                                searchEmptyLayout.setVisibility(View.VISIBLE);
                            }else{
                                searchEmptyLayout.setVisibility(View.GONE);
                            }
                            searchAdapter = new CommonAdapter<DiseaseSearchResponse.Item>(PersonalSpecializesActivity.this,R.layout.m_personal_specializes_search_item, response.items) {
                                @Override
                                protected void convert(ViewHolder holder, DiseaseSearchResponse.Item item, int position) {
                                    holder.setText(R.id.specializes_search_name,item.getName());
                                    // Shows the add or the added marker based on the current
                                    // selection. Rows re-render this way after a tag is deleted.
                                    if(selectedNames.contains(item.getName())){
                                        holder.setVisible(R.id.specializes_search_add,false);
                                        holder.setVisible(R.id.specializes_search_added,true);
                                    }else{
                                        holder.setVisible(R.id.specializes_search_add,true);
                                        holder.setVisible(R.id.specializes_search_added,false);
                                    }

                                    holder.getView(R.id.specializes_search_add).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(selectedNames.size() >= 10){
                                                DialogUtils.createSingleButtonDialog(PersonalSpecializesActivity.this,null,"为了给您推荐更精准的疾病患者,输入数量请不要超过10个","知道了",null);
                                            }else {
                                                // The marker is switched directly on this row rather
                                                // than by rebinding the list, and the grid is not
                                                // refreshed here.
                                                holder.setVisible(R.id.specializes_search_add,false);
                                                holder.setVisible(R.id.specializes_search_added,true);
                                                addDisease(item.getName(),item.getId());
                                            }

                                        }
                                    });
                                }
                            };
                            searchResultList.setAdapter(searchAdapter);
                        }

                        @Override
                        public void onFailed(Throwable throwable) {

                        }
                    });
                    // The search views are shown as soon as the request is scheduled, before any
                    // result arrives.
                    searchResultList.setVisibility(View.VISIBLE);
                    selectedLayout.setVisibility(View.GONE);
                    searchClearButton.setVisibility(View.VISIBLE);
                    tipLabel.setVisibility(View.GONE);
                }
            }
        });

        searchClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged with an empty query, which restores
                // the default layout.
                searchEdit.setText("");
            }
        });
    }

    @Override
    protected void injectContentView() {
        super.injectContentView();
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        // initData reads these fields, so they have to be bound before it runs.
        tipLabel = (TextView)bindView(R.id.specializes_label1);
        departmentLabel = (TextView)bindView(R.id.specializes_label2);
        selectedTagLayout = (PersonalAutoNewLineLayout)bindView(R.id.specializes_selected_tag);
        searchEdit = (EditText)bindView(R.id.specializes_search_edit);
        searchClearButton = (ImageView)bindView(R.id.specializes_search_clear);
        gridView = (RecyclerView)bindView(R.id.specializes_grid);
        searchResultList = (RecyclerView)bindView(R.id.specializes_search_hint);
        selectedLayout = (LinearLayout)bindView(R.id.specializes_selected_layout);
        searchEmptyLayout = (LinearLayout)bindView(R.id.specializes_search_empty);
        topLayout = (LinearLayout)bindView(R.id.specializes_top);

        searchResultList.setNestedScrollingEnabled(false);
    }

    /**
     * One Toast is reused so that repeated duplicate warnings replace the message instead of
     * queuing new toasts.
     */
    Toast toast;
    /**
     * Ignores a name that is already selected, so each name appears at most once, whatever its id.
     * Otherwise it records the name and a save item with the given id, then adds a removable tag
     * view.
     */
    private void addDisease(final String name, String id){
        if(selectedNames.contains(name)){
            showToast("已经添加过此疾病了");
        }else {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(PersonalSpecializesActivity.this).inflate(R.layout.m_personal_specializes_tag_item, null);
            final TextView nameView = (TextView) linearLayout.findViewById(R.id.sepcializes_tag_item_name);
            nameView.setText(name);
            selectedNames.add(name);

            SaveSpecializesTask.Item diseaseItem = new SaveSpecializesTask.Item();
            diseaseItem.setId(id);
            diseaseItem.setName(name);

            selectedDiseaseItems.add(diseaseItem);
            selectedDiseaseMap.put(name,diseaseItem);

            ImageView deleteButton = (ImageView) linearLayout.findViewById(R.id.sepcializes_tag_item_delete);
            // The listener needs a final reference so that it removes this exact tag view.
            final View finalLinearLayout = linearLayout;
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the tag's name from all three collections and removes its view. Both
                    // adapters are then refreshed so the name shows as unselected in search
                    // results and the grid.
                    selectedNames.remove(nameView.getText());
                    selectedDiseaseItems.remove(selectedDiseaseMap.get(nameView.getText()));
                    selectedDiseaseMap.remove(nameView.getText());
                    selectedTagLayout.removeView(finalLinearLayout);

                    if (null != searchAdapter) {
                        searchAdapter.notifyDataSetChanged();
                    }
                    if (null != gridView.getAdapter()) {
                        gridView.getAdapter().notifyDataSetChanged();
                    }
                }
            });
            selectedTagLayout.addView(linearLayout);
        }
    }

    /**
     * Reuses the existing toast and resets its text and duration instead of creating a new toast
     * on every call.
     */
    private void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(PersonalSpecializesActivity.this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
