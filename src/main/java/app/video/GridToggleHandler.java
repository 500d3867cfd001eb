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
        boolean booleanValue = (Boolean) checked;
        fragment.hasGrid = booleanValue;
        AppPreferences value = (AppPreferences) fragment.prefsDelegate.getValue();
        value.getClass();
        // The choice is saved under "sPrefGridVideo" so it outlives the fragment. apply() writes
        // asynchronously.
        value.preferences.edit().putBoolean("sPrefGridVideo", booleanValue).apply();
        fragment.getBinding().groupGridLines.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
