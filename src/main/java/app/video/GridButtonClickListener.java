/*
 * Click listener for the VideoFragment's grid button. It passes the current hasGrid state, the two
 * grid icons and 180f to ViewToggles.toggleButton, with a GridToggleHandler to apply the change.
 */
package app.video;

import android.view.View;

import com.excellent.tools.voice.changer.R;
import com.robertlevonyan.demo.camerax.fragments.VideoFragment;

import utils.ViewToggles;

public final class GridButtonClickListener implements View.OnClickListener {
    public final VideoFragment fragment;

    public GridButtonClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ViewToggles.toggleButton(fragment.getBinding().btnGrid, fragment.hasGrid, 180f, R.drawable.ic_grid_off, R.drawable.ic_grid_on, new GridToggleHandler(fragment));
    }
}
