/*
 * Serves as a number validator switched by mode, a mapper, a listener event and a logging helper
 * that joins a prefix and a value.
 */
package app.core;

import com.applovin.impl.h5_2;
import com.google.android.gms.internal.ads.zzee;
import com.yandex.div.internal.parser.ValueValidator;

import functions.Mapper;
import player.PlaybackSettings;
import util.ListenerRegistry;

public final class PlaybackSettingsEvent implements ListenerRegistry.Event, ValueValidator, Mapper {

    /**
     * The value 1 selects the non-negative Long check. Every other value selects the inclusive
     * Double range, which is the reverse of CrashReportContinuation.
     */
    public final int mode;

    public PlaybackSettingsEvent(int mode) {
        this.mode = mode;
    }

    /**
     * Always uses mode 0, so isValid applies the Double range. The settings are not stored.
     */
    public PlaybackSettingsEvent(PlayerListener.WindowEventTime eventTime, PlaybackSettings settings) {
        this.mode = 0;
    }

    /**
     * The message is prefix followed by value; a null value becomes the text null, so "id=" and null
     * give "id=null".
     */
    public static void logConcat(String value, String prefix, String tag) {
        // The tag is the third parameter, yet it reaches zzee.zzc first, followed by the joined
        // message.
        zzee.zzc(tag, prefix.concat(String.valueOf(value)));
    }

    @Override
    public final Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b_2.z((h5_2) obj);
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerListener) obj).getClass();
    }

    @Override
    public final boolean isValid(Object value) {
        switch (mode) {
            case 1: {
                return (Long) value >= 0;
            }
            default: {
                // Example: 0.0 and 1.0 pass, while 1.2 and NaN fail.
                double doubleValue = (Double) value;
                return doubleValue >= 0.0d && doubleValue <= 1.0d;
            }
        }
    }
}
