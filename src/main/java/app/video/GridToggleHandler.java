/*
 * Applies a new grid state to a VideoFragment in three places: the hasGrid field, the saved
 * "sPrefGridVideo" preference, and the visibility of the grid-line group.
 */
package app.video;

import android.view.View;

import com.robertlevonyan.demo.camerax.fragments.VideoFragment;

import kotlin.Unit;
import utils.AppPreferences;

public final class GridToggleHandler implements kotlin.jvm.functions.Function1 {
    public final VideoFragment fragment;

    public GridToggleHandler(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object checked) {
        boolean showGrid = (Boolean) checked;
        fragment.hasGrid = showGrid;
        AppPreferences appPreferences = (AppPreferences) fragment.prefsDelegate.getValue();
        // Throws NullPointerException if the delegate yields null. By then hasGrid is already
        // updated, but nothing has been saved.
        appPreferences.getClass();
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        appPreferences.preferences.edit().putBoolean("sPrefGridVideo", showGrid).apply();
        // GONE rather than INVISIBLE, so the hidden grid lines take up no layout space.
        fragment.getBinding().groupGridLines.setVisibility(showGrid ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
