/*
 * Holds one untyped target that three callbacks use. A preference click opens ConsentDialog,
 * treating the target as an AppCompatActivity. The okhttp EventListener.Factory hands the target
 * and the call to Util.a. The ListenerRegistry event reports the target, read as a VideoSize, to a
 * PlayerListener.
 */
package preference;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.telriro.premiumhelper.ui.settings.ConsentDialog;

import app.core.PlayerListener;

import player.VideoSize;
import util.ListenerRegistry;

public final class PremiumSettingsListener implements Preference.OnPreferenceClickListener, ListenerRegistry.Event, EventListener.Factory {
    public final Object target;

    /**
     * The event time is dropped and only the video size is kept, so invoke later delivers just
     * that size.
     */
    public PremiumSettingsListener(PlayerListener.WindowEventTime eventInfo, VideoSize videoSize) {
        this.target = videoSize;
    }

    public PremiumSettingsListener(Object target) {
        this.target = target;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = (Context) this.target;

        com.telriro.premiumhelper.PremiumHelper.Companion.getClass();
        com.telriro.premiumhelper.PremiumHelper.Companion.getInstance().getClass();

        // Throws ClassCastException when the target is a Context that is not an AppCompatActivity.
        ConsentDialog.show((AppCompatActivity) context);
        return true;
    }

    @Override
    public EventListener create(Call call) {
        return Util.a((EventListener) this.target, call);
    }

    @Override
    public void invoke(Object listener) {
        // Only valid when the target was set through the VideoSize constructor.
        VideoSize videoSize = (VideoSize) this.target;
        ((PlayerListener) listener).onVideoSizeChanged(videoSize);
    }
}
