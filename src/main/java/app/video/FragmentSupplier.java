/*
 * Supplies a value chosen by kind, for one of two fragments. Kind 0 returns, for a VideoFragment,
 * a String naming where captured media goes: a relative DCIM path on API 29 and above, or an
 * absolute path under the app's external-files DCIM directory below that. Any other kind reports a
 * fixed result code from a PHSettingsFragment and returns Unit.
 */
package app.video;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telriro.premiumhelper.ui.settings.PHSettingsActivity;
import com.telriro.premiumhelper.ui.settings.PHSettingsFragment;

import com.robertlevonyan.demo.camerax.fragments.VideoFragment;

import kotlin.Unit;

public final class FragmentSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Fragment fragment;

    public FragmentSupplier(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Directory where captured media is stored
                Fragment fragment = (VideoFragment) this.fragment;
                // Example: on API 29 the result is "DCIM/CameraXDemo/". On API 28 it is the app's
                // external DCIM files directory followed by "/CameraXDemo/".
                return (Build.VERSION.SDK_INT >= 29 ?
                        Environment.DIRECTORY_DCIM + "/CameraXDemo/" :
                        fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM) + "/CameraXDemo/");
            }
            default: {
                Fragment fragment = (PHSettingsFragment) this.fragment;
                Bundle bundle = new Bundle();
                // The same result code goes to both fragment managers and, when the host is
                // PHSettingsActivity, to that activity too. "RESULT" is both the request key and the
                // bundle's key.
                bundle.putInt("RESULT", 13627834);
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this branch must run while the fragment is attached.
                fragment.requireActivity().getSupportFragmentManager().setFragmentResult("RESULT", bundle);
                fragment.getChildFragmentManager().setFragmentResult("RESULT", bundle);
                FragmentActivity activity = fragment.requireActivity();
                // Only a PHSettingsActivity host gets setResult. Any other host still receives
                // both fragment results.
                PHSettingsActivity settingsActivity = activity instanceof PHSettingsActivity ?
                        (PHSettingsActivity) activity :
                        null;
                if (settingsActivity != null) {
                    settingsActivity.setResult(13627834);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
