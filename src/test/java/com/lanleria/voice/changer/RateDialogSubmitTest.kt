/*
 * Shows the rate dialog through PhUtils in a bare activity and taps its stars and buttons. Five
 * stars reveal an enabled rate button and hide feedback. Four stars followed by feedback store a
 * negative result and close the dialog. The main looper is idled after each tap so the dialog's
 * updates are applied before the checks.
 */
package com.lanleria.voice.changer

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ratedialog.RateDialogFragment
import com.excellent.tools.voice.changer.R
import com.lanleria.voice.changer.utils.PhUtils
import com.telriro.premiumhelper.PremiumHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rate dialog's fifth star and its submit button (J22), which join the build with the TTS tab. */
@RunWith(RobolectricTestRunner::class)
class RateDialogSubmitTest {
    @Test
    fun fiveStarsOfferTheRateButtonAndSubmitUnderFiveIsNegative() {
        val fm = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        PhUtils.showRateDialog(fm)
        // Runs the tasks already queued on the main looper, without moving its clock.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        idle()
        // The dialog is found by the tag the helper shows it under.
        val dialog = fm.findFragmentByTag("RATE_DIALOG") as RateDialogFragment
        val view = dialog.requireView()
        val (feedback, rate) = listOf(R.id.btn_feedback, R.id.btn_rate).map { view.findViewById<View>(it) }
        view.findViewById<View>(R.id.star5).performClick()
        idle()
        assertEquals(5, dialog.viewModel.getRating())
        assertTrue(rate.isShown && rate.isEnabled)
        assertFalse(feedback.isShown)

        // Dropping to four stars sends submit through feedback, which records negative and removes
        // the fragment.
        view.findViewById<View>(R.id.star4).performClick()
        idle()
        feedback.performClick()
        idle()
        assertEquals("negative", PremiumHelper.getInstance().preferences.rateUsResult)
        assertNull(fm.findFragmentByTag("RATE_DIALOG"))
    }
}
