/*
 * Shows record items as rows and turns row taps into calls on listeners the screen sets. Items sit
 * in data and selected holds adapter positions. When multiSelect is on, a row tap goes to
 * toggleSelection instead of itemClickListener. The static handleItemClick and handleItemViewClick
 * take the adapter as an argument. A row's bookmark icon changes only when markAddedToBookmarks or
 * markRemovedFromBookmarks is called, not when the button is tapped.
 */
package com.lanleria.voice.changer.component.media.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanleria.voice.changer.R;
import com.lanleria.voice.changer.component.media.listing.model.ListItem;
import com.lanleria.voice.changer.component.settings.dao.SettingsMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of records: name, duration, date and size, a bookmark toggle and a details button. A long
 * press starts multi-select, in which a tap selects or deselects a row; with none left selected
 * multi-select ends.
 */
public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.ItemViewHolder> {

    private final SettingsMapper settingsMapper;
    /**
     * Position i in this list is adapter position i, so every change here needs a matching notify
     * call.
     */
    private final List<ListItem> data = new ArrayList<>();
    /**
     * Holds positions, not ids, so an entry refers to whatever item is at that position.
     */
    private final List<Integer> selected = new ArrayList<>();
    private boolean multiSelect = false;
    /**
     * Any listener may be null; each call site checks first, and a tap with no listener does
     * nothing.
     */
    private ItemClickListener itemClickListener;
    private OnAddToBookmarkListener onAddToBookmarkListener;
    private OnItemOptionListener onItemOptionListener;
    private OnMultiSelectModeListener onMultiSelectModeListener;

    public MediaListAdapter(SettingsMapper settingsMapper) {
        this.settingsMapper = settingsMapper;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_record, parent, false);
        return new ItemViewHolder(view, new ItemClickForwarder(this, view));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ListItem item = data.get(position);
        holder.name.setText(item.getName());
        // The info line joins the duration string, the create time and the size formatted by
        // settingsMapper with ", ".
        holder.info.setText(item.getDurationStr() + ", " + item.getCreateTime() + ", " + settingsMapper.formatSize(item.getSize()));
        holder.bookmark.setImageResource(item.isBookmarked() ? R.drawable.ic_round_bookmark_24 : R.drawable.ic_round_bookmark_border_24);
        // The position is fixed when the listener is made, so it is right only while rows get
        // rebound after changes. deleteItem rebinds every row, and addData inserts only after the
        // last row.
        holder.bookmark.setOnClickListener(new AdapterViewClickListener(this, position));
        holder.details.setOnClickListener(new AdapterViewClickListener(this, position));
        // A recycled holder must be reset on every bind: a holder reused from selected row 2 for
        // unselected row 9 gets false here.
        holder.itemView.setActivated(selected.contains(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static void handleItemViewClick(int position, View view, MediaListAdapter adapter) {
        ListItem item = adapter.data.get(position);
        // The tap only asks the listener to flip the state; the row redraws when the caller
        // reports back through markAddedToBookmarks or markRemovedFromBookmarks.
        if (view.getId() == R.id.btn_bookmark) {
            if (adapter.onAddToBookmarkListener == null) return;
            if (item.isBookmarked()) {
                adapter.onAddToBookmarkListener.onRemoveFromBookmarks(item.getId());
            } else {
                adapter.onAddToBookmarkListener.onAddToBookmarks(item.getId());
            }
        } else if (adapter.onItemOptionListener != null) {
            adapter.onItemOptionListener.onItemOptionSelected(view.getId(), item);
        }
    }

    public static void handleItemClick(int position, View view, MediaListAdapter adapter) {
        // The holder gives NO_POSITION while it is not bound to a position, and such taps are
        // dropped.
        if (position == RecyclerView.NO_POSITION) return;
        if (adapter.multiSelect) {
            adapter.toggleSelection(position);
        } else if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, adapter.data.get(position).getId(), position);
        }
    }

    private void toggleSelection(int position) {
        // Removal goes by Integer object, not index: with selected [3, 7], toggling 7 leaves [3],
        // while remove(7) by index would throw.
        if (!selected.remove(Integer.valueOf(position))) {
            selected.add(position);
        }
        notifyItemChanged(position);
        // The count is reported first, so deselecting the last row reports 0 before
        // cancelMultiSelect sends onMultiSelectMode(false).
        if (onMultiSelectModeListener != null) {
            onMultiSelectModeListener.onSelectDeselect(selected.size());
        }
        if (selected.isEmpty()) {
            cancelMultiSelect();
        }
    }

    private boolean startMultiSelect(int position) {
        // The result is the long-click result: false with no position or with multi-select already
        // on, which leaves that press unconsumed.
        if (position == RecyclerView.NO_POSITION || multiSelect) return false;
        multiSelect = true;
        if (onMultiSelectModeListener != null) {
            onMultiSelectModeListener.onMultiSelectMode(true);
        }
        // selected is empty whenever multiSelect was false, so this adds the pressed row and
        // reports a count of 1.
        toggleSelection(position);
        return true;
    }

    public void cancelMultiSelect() {
        multiSelect = false;
        selected.clear();
        // Every row is redrawn so that no row stays activated.
        notifyDataSetChanged();
        if (onMultiSelectModeListener != null) {
            onMultiSelectModeListener.onMultiSelectMode(false);
        }
    }

    public List<Integer> getSelected() {
        // Returns the live list, so later toggles, setData and cancelMultiSelect change what the
        // caller holds.
        return selected;
    }

    public ListItem getItem(int position) {
        return data.get(position);
    }

    /**
     * The selection is cleared because old positions would point at new items.
     */
    public void setData(List<ListItem> items, int sortType) {
        data.clear();
        data.addAll(items);
        selected.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ListItem> items, int sortType) {
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void markAddedToBookmarks(long id) {
        markBookmarked(id, true);
    }

    public void markRemovedFromBookmarks(long id) {
        markBookmarked(id, false);
    }

    /**
     * Updates every row with that id, not only the first.
     */
    private void markBookmarked(long id, boolean bookmarked) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == id) {
                data.get(i).setBookmarked(bookmarked);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Removes only the first row with that id.
     */
    public void deleteItem(long id) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == id) {
                data.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Counts only ITEM_TYPE_NORMAL items.
     */
    public int getAudioRecordsCount() {
        int count = 0;
        for (ListItem item : data) {
            if (item.getType() == ListItem.ITEM_TYPE_NORMAL) count++;
        }
        return count;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnAddToBookmarkListener(OnAddToBookmarkListener listener) {
        this.onAddToBookmarkListener = listener;
    }

    public void setOnItemOptionListener(OnItemOptionListener listener) {
        this.onItemOptionListener = listener;
    }

    public void setOnMultiSelectModeListener(OnMultiSelectModeListener listener) {
        this.onMultiSelectModeListener = listener;
    }

    /**
     * This is an inner class, so the long-press handler can reach the adapter's startMultiSelect.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;
        final ImageButton bookmark;
        final View details;

        ItemViewHolder(View view, OnItemClickListener listener) {
            super(view);
            name = view.findViewById(R.id.txt_name);
            info = view.findViewById(R.id.txt_info);
            bookmark = view.findViewById(R.id.btn_bookmark);
            details = view.findViewById(R.id.btn_details);
            // Both handlers read the position at the time of the click, not at bind time.
            view.setOnClickListener(v -> listener.onItemClick(getBindingAdapterPosition()));
            view.setOnLongClickListener(v -> startMultiSelect(getBindingAdapterPosition()));
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, long id, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnAddToBookmarkListener {
        void onAddToBookmarks(long id);

        void onRemoveFromBookmarks(long id);
    }

    public interface OnItemOptionListener {
        void onItemOptionSelected(int menuId, ListItem item);
    }

    public interface OnMultiSelectModeListener {
        void onMultiSelectMode(boolean mode);

        void onSelectDeselect(int count);
    }
}
