/*
 * Binds an adapter and one fixed item position to a view click, then passes both with the clicked
 * view to the adapter's static handleItemViewClick.
 */
package com.lanleria.voice.changer.component.media.listing;

import android.view.View;

public final class AdapterViewClickListener implements View.OnClickListener {
    public final int position;
    public final MediaListAdapter adapter;

    public AdapterViewClickListener(MediaListAdapter mediaListAdapter, int position) {
        this.adapter = mediaListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MediaListAdapter.handleItemViewClick(this.position, view, adapter);
    }
}
