/*
 * Builds a TabLayout with one custom tab per entry in the FragmentFactoryRegistry singleton and
 * forwards tab selections to a TabSelectListener as plain positions. Each tab takes its title and
 * icon from the factory at the same index. The inflated views of each tab are kept in a holder
 * array with the same indexing, which selectTab, setMessageCount and hideMessage use later. Errors
 * from bad positions are caught and logged, not thrown.
 */
package com.talriro.wymtc.consult.ui;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talriro.devkit.home.FragmentFactoryRegistry;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.consult.R;
import com.talriro.wymtc.view.MsgView;

public class TabBarHelper {
    private TabLayout tabLayout;
    private Context context;
    private TabItemHolder[] tabItems;
    private TabSelectListener listener;

    public TabBarHelper(TabLayout tabLayout, TabSelectListener listener) {
        this.tabLayout = tabLayout;
        this.listener = listener;
        this.context = tabLayout.getContext();
        initTabs();
    }

    private void initTabs() {
        // Only selection is forwarded. The listener is added before any tab, so it also fires for
        // the first tab, which TabLayout selects automatically when a tab is added to an empty
        // bar.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (listener != null) {
                    listener.onTabSelected2(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The registry size sets both the array length and the number of tabs, so tab i, holder i
        // and factory i all share one index.
        int fragmentCount = FragmentFactoryRegistry.getInstance().size();
        tabItems = new TabItemHolder[FragmentFactoryRegistry.getInstance().size()];
        for (int i = 0; i < fragmentCount; i++) {
            TabItemHolder tabItemHolder = createTabItem(i);
            tabItems[i] = tabItemHolder;
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabItemHolder.rootView));
        }
    }

    public void selectTab(int position) {
        try {
            // getTabAt returns null for a position outside the tabs, so the resulting exception is
            // caught and only logged.
            tabLayout.getTabAt(position).select();
        }catch (Exception e){
            LogUtils.error("TabBarHelper","setSelected error:"+e.getMessage());
        }

    }

    private TabItemHolder createTabItem(int position) {
        TabItemHolder tabItemHolder = new TabItemHolder();
        tabItemHolder.rootView = View.inflate(tabLayout.getContext(), R.layout.item_consult_bottom_tab, null);
        tabItemHolder.titleView = tabItemHolder.rootView.findViewById(R.id.m_consult_tab_text);
        tabItemHolder.iconView = tabItemHolder.rootView.findViewById(R.id.m_consult_tab_icon);
        tabItemHolder.badgeView = tabItemHolder.rootView.findViewById(R.id.tv_consult_tab_num);
        // If there is no factory at this index, the tab keeps whatever title and icon the item
        // layout defines.
        FragmentFactoryRegistry.FragmentFactory factory = FragmentFactoryRegistry.getInstance().getFactory(position);
        if (factory != null) {
            tabItemHolder.titleView.setText(factory.getTitle(context));
            tabItemHolder.iconView.setImageDrawable(factory.getIcon(context));
        }
        return tabItemHolder;
    }

    /**
     * Position 0 shows the fixed text "New" in place of the count, and other positions show the
     * number through setTextNum. A count of zero or less hides the badge. A position past the
     * array throws inside the try and is only logged.
     */
    public void setMessageCount(int position, int count) {
        try {
            if (position == 0) {
                Log.d("MESSAGENUM",count+"");
                if (count > 0) {
                    tabItems[position].badgeView.setText("New");
                    tabItems[position].badgeView.setVisibility(View.VISIBLE);
                } else {
                    tabItems[0].badgeView.setVisibility(View.GONE);
                }
            } else {
                if (count > 0) {
                    tabItems[position].badgeView.setTextNum(count);
                    tabItems[position].badgeView.setVisibility(View.VISIBLE);
                } else {
                    hideMessage(position);
                }
            }
        }catch (Exception e){
            LogUtils.error("TabBarHelper","setMessageView error:"+e.getMessage());
        }
    }

    /**
     * Negative positions are ignored outright, and a position past the end is caught and logged.
     */
    public void hideMessage(int position) {
        if (position >= 0) {
            try {
                tabItems[position].badgeView.setVisibility(View.GONE);
            } catch (Exception e) {
                LogUtils.error("TabBarHelper", "setMessageView error:" + e.getMessage());
            }
        }
    }

    private static class TabItemHolder {
        View rootView;
        TextView titleView;
        ImageView iconView;
        MsgView badgeView;
    }

    public interface TabSelectListener {
        void onTabSelected2(int index);
    }
}
