package jj

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

object BillingHelper {
    fun isSuccess(result: BillingResult) = result.responseCode == BillingClient.BillingResponseCode.OK
}
