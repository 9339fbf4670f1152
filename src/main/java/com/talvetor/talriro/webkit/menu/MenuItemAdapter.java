/*
 * Binds a list of MenuItem2 entries to rows inflated from the more-menu item layout. Each row
 * shows the item's title, and its icon when the subtitle holds an image address. The item itself
 * is the row's click listener.
 */
package com.talvetor.talriro.webkit.menu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.glide.loader.ImageLoader;
import com.talvetor.talriro.webkit.R;

import java.util.List;

/**
 * The more-menu's row of items: title, icon (loaded from the subtitle when it has one), click.
 */
public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.Holder> {

    /**
     * The caller's list is stored as given, so changes made to it later must be followed by a
     * notify call on this adapter.
     */
    private final List<MenuItem2> items;

    public MenuItemAdapter(List<MenuItem2> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params are resolved.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.m_webkit_more_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MenuItem2 item = items.get(position);
        holder.name.setText(item.getTitle());
        // The subtitle is used as the icon's image URL; with a null subtitle no image request is
        // made.
        if (item.getSubtitle() != null) {
            ImageLoader.getInstance().newRequest(holder.itemView.getContext()).setUrl(item.getSubtitle()).into(holder.icon);
        }
        // MenuItem2 serves as the View.OnClickListener, so each click reaches the item bound at
        // that moment.
        holder.itemView.setOnClickListener(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.more_menu_item_icon);
            name = (TextView) view.findViewById(R.id.more_menu_item_name);
        }
    }
}
