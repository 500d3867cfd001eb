/*
 * Serves two roles through two untyped fields, and each callback casts them differently. As a
 * preference click listener it reads them as an OpenSettingsPreference and a Context. It builds a
 * PHSettingsConfig from them and starts PHSettingsActivity with that config as extras. As an mf1
 * it reads the same fields as ye_2 and hm1 and passes them, with the argument, to kb0.b.
 */
package preference;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.telriro.premiumhelper.ui.preferences.common.OpenSettingsPreference;
import com.telriro.premiumhelper.ui.settings.PHSettingsActivity;
import com.telriro.premiumhelper.ui.settings.PHSettingsConfig;

import yads.af_2;
import yads.hm1;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class OpenSettingsListener implements Preference.OnPreferenceClickListener, mf1 {
    public final Object preference;

    public final Object context;

    public OpenSettingsListener(Object preference, Object context) {
        this.preference = preference;
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // These casts throw ClassCastException if the fields were filled for the mf1 role instead.
        OpenSettingsPreference settingsPreference = (OpenSettingsPreference) this.preference;
        Context context = (Context) this.context;
        PHSettingsConfig.Builder builder = new PHSettingsConfig.Builder();
        // A null screen leaves the builder's screen unchanged; otherwise the preference's screen is
        // copied in before building.
        String screen = settingsPreference.screen;
        if (screen != null)
            builder.setScreen(screen);

        PHSettingsConfig config = builder.build();
        Intent intent = new Intent(context, PHSettingsActivity.class);
        intent.putExtras(config.toBundle());

        context.startActivity(intent);
        // Returning true reports the click as handled.
        return true;
    }

    @Override
    public void invoke(Object obj) {
        // Fails with ClassCastException if the fields were filled for the click role.
        kb0.b((ye_2) this.preference, (hm1) this.context, (af_2) obj);
    }
}
