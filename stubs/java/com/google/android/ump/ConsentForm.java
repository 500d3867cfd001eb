/* Stand-in for the User Messaging Platform's form callbacks: see UserMessagingPlatform. */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    final class FormError {
        public String getMessage() {
            return "";
        }
    }
}
