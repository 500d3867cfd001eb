package host

import com.android.billingclient.api.BillingClient

/** The tests' side of the store: what the user has bought. The billing stand-in itself answers unpaid. */
object PlayStore {
    fun setPurchases(products: List<String>) =
        BillingClient::class.java.getDeclaredField("purchases").apply { isAccessible = true }.set(null, products)
}
