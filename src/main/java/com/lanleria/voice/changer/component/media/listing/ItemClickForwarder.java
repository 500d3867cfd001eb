/*
 * Adapts the adapter's item-click callback to its static handleItemClick, pairing each reported
 * position with the view and adapter captured at construction.
 */
package com.lanleria.voice.changer.component.media.listing;

import android.view.View;

public final class ItemClickForwarder implements MediaListAdapter.OnItemClickListener {
    public final MediaListAdapter adapter;
    public final View view;

    public ItemClickForwarder(MediaListAdapter mediaListAdapter, View view) {
        this.adapter = mediaListAdapter;
        this.view = view;
    }

    @Override
    public final void onItemClick(int position) {
        MediaListAdapter.handleItemClick(position, this.view, adapter);
    }
}
