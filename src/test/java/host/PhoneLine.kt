package host

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTelephonyManager

/**
 * The device's phone line: like a device, it tells call-state listeners "" when there is no number,
 * where Robolectric passes null.
 */
@Implements(TelephonyManager::class)
class PhoneLine : ShadowTelephonyManager() {
    @Implementation
    override fun listen(listener: PhoneStateListener?, flags: Int) = super.listen(listener?.let {
        object : PhoneStateListener() {
            @Deprecated("Deprecated in Java")
            override fun onCallStateChanged(state: Int, number: String?) = it.onCallStateChanged(state, number ?: "")
        }
    }, flags)
}
