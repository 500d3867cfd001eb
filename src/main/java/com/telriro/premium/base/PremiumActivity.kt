/*
 * Builds a premium offering screen. It picks a theme, inflates the view model's layout, and styles
 * the title, countdown, price and offer-info views in one of two ways: the one-time-offer case
 * (offer available and not the start-like-a-pro flow) or the regular case. A color set saved as
 * JSON in shared preferences, chosen by night mode, can then override the themed colors. Later,
 * showLoading, bindOffer and onLoadError fill in the prices, the CTA text and clickable terms, and
 * hide the progress view. In debug builds with the checker flag on, pairs of theme attributes are
 * checked for contrast.
 */
package com.telriro.premium.base

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.excellent.tools.voice.changer.R
import com.google.android.material.color.MaterialColors
import com.google.gson.Gson
import com.telriro.premiumhelper.PremiumHelper
import config.ConfigKeys
import delegate.PremiumDelegate
import dialog.ThemeDialog
import insets.InsetsListener
import kotlinx.coroutines.launch
import app.premium.ActionProvider
import app.premium.LinkSpan
import app.premium.PremiumAction
import app.premium.PremiumUiSuccess
import app.premium.TimerObserverJob
import screen.PremiumView
import theme.ContrastChecker
import theme.ThemeColors
import theme.ThemeTinter
import window.WindowFlags

/**
 * Subclasses may override getViewModel, but onCreate, onWindowFocusChanged and the view callbacks
 * are final, so all screen setup stays here.
 */
abstract class PremiumActivity : AppCompatActivity(), PremiumDelegate.Listener<PremiumUiSuccess>, ThemeDialog.Listener, PremiumView {

    /**
     * Scoped to this activity by viewModels, so the same instance survives configuration changes.
     */
    private val premiumViewModel by viewModels<PremiumViewModel>()

    /**
     * Each view is looked up lazily on first access, so none may be read before setContentView in
     * onCreate. They are nullable so that layouts without a given id are simply skipped.
     */
    internal val countdownView: TextView? by lazy { findViewById(R.id.tvSubTitle) }
    private val priceView: TextView? by lazy { findViewById(R.id.tvPriceCurrent) }
    private val oldPriceView: TextView? by lazy { findViewById(R.id.tvPriceOld) }
    private val ctaView: TextView? by lazy { findViewById(R.id.btnCta) }
    private val closeButton: View? by lazy { findViewById(R.id.btnClose) }
    private val termsView: TextView? by lazy { findViewById(R.id.tvTerms) }
    private val loadingView: View? by lazy { findViewById(R.id.progress) }

    /**
     * onCreate calls this function rather than the field at every step, so an override also
     * supplies layoutId, close and purchase.
     */
    open fun getViewModel(): PremiumViewModel = premiumViewModel

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Reads premium_offering_style from PhPremiumOfferingTheme, with -1 when it is absent, and
        // only a positive id is used. setTheme must run before super.onCreate and setContentView
        // so that inflated views resolve this theme's attributes.
        val typedArray = obtainStyledAttributes(R.style.PhPremiumOfferingTheme, intArrayOf(R.attr.premium_offering_style))
        val offeringStyle = typedArray.getResourceId(0, -1)
        setTheme(if (offeringStyle > 0) offeringStyle else R.style.PhPremiumOfferingTheme)
        typedArray.recycle()
        // Edge-to-edge drawing puts content under the system bars, and the InsetsListener on the
        // layout root below handles the padding.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(getViewModel().layoutId())

        // The activity is passed both as the first argument and as the PremiumDelegate.Listener it
        // implements for PremiumUiSuccess.
        PremiumDelegate(this, getViewModel(), this)

        closeButton?.setOnClickListener {
            getViewModel().close()
        }
        // The crown is hidden only in the one-time-offer case. For example, with an offer
        // available and isStartLikeAPro false it is GONE, but with isStartLikeAPro true it stays
        // visible.
        findViewById<ImageView>(R.id.imvCrown)?.visibility =
            if (!getViewModel().isStartLikeAPro && getViewModel().isOneTimeOfferAvailable()) View.GONE else View.VISIBLE

        findViewById<TextView>(R.id.tvTitle)?.apply {
            if (getViewModel().isOneTimeOfferAvailable() && !getViewModel().isStartLikeAPro) {
                setText(R.string.ph_limited_time_offer)
            } else {
                setText(R.string.ph_start_like_pro)
            }
        }

        // In the offer case only the color, the 38sp size and bold style are set here, and the
        // text is not touched. In the regular case a fixed string at 16sp is used.
        countdownView?.apply {
            if (getViewModel().isOneTimeOfferAvailable() && !getViewModel().isStartLikeAPro) {
                setTextColor(
                    MaterialColors.getColor(
                        this@PremiumActivity,
                        R.attr.premium_offer_countdown_text_color,
                        Color.BLACK
                    )
                )
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 38f)
                setTypeface(typeface, Typeface.BOLD)
            } else {
                setText(R.string.ph_unlock_all_features)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTypeface(typeface, Typeface.NORMAL)
            }
        }

        priceView?.apply {
            if (getViewModel().isOneTimeOfferAvailable() && !getViewModel().isStartLikeAPro) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {
                val typedArray = obtainStyledAttributes(R.style.PhPremiumOfferingTheme, intArrayOf(R.attr.premium_offer_text_price_size))
                // A missing or non-positive premium_offer_text_price_size falls back to 12sp;
                // getDimension gives pixels.
                val textPrice = typedArray.getDimension(0, -1.0F).takeIf { it > 0F }
                    ?: TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12F, resources.displayMetrics)
                typedArray.recycle()
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textPrice)
            }
        }

        // The strike-through flag is OR-ed into the existing paint flags in both cases, so other
        // flags are kept.
        oldPriceView?.apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            if (getViewModel().isOneTimeOfferAvailable() && !getViewModel().isStartLikeAPro) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {
                val typedArray = obtainStyledAttributes(R.style.PhPremiumOfferingTheme, intArrayOf(R.attr.premium_offer_text_price_size))
                // Same fallback as the current price: an absent attribute yields -1, which takeIf
                // rejects, so 12sp is converted to pixels. At a scaled density of 2 that is 24px,
                // which is passed with COMPLEX_UNIT_PX so it is not scaled a second time.
                val textPrice = typedArray.getDimension(0, -1.0F).takeIf { it > 0F }
                    ?: TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12F, resources.displayMetrics)
                typedArray.recycle()
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textPrice)
            }
        }
        // The offer label is shown only in the one-time-offer case and otherwise removed from
        // layout.
        findViewById<TextView>(R.id.tvOfferInfo)?.apply {
            if (getViewModel().isOneTimeOfferAvailable() && !getViewModel().isStartLikeAPro) {
                setText(getString(R.string.ph_one_time_offer_name))
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // purchase receives the activity itself.
        ctaView?.setOnClickListener {
            getViewModel().purchase(this)
        }
        // Without LinkMovementMethod, the LinkSpans set on the terms in bindOffer would not
        // receive taps.
        termsView?.movementMethod = LinkMovementMethod.getInstance()

        // The first child of android.R.id.content is the root of the layout inflated from
        // layoutId. applyColors below uses the same view.
        findViewById<ViewGroup>(android.R.id.content)
            .getChildAt(0)?.let { content ->
                ViewCompat.setOnApplyWindowInsetsListener(content, InsetsListener(this))
            }

        val sharedPrefs = getSharedPreferences("theme_prefs", Context.MODE_PRIVATE)
        val gson = Gson()

        // The night-mode bits of uiMode pick the dark_theme or light_theme key. A missing key
        // gives null, and then no saved colors are applied.
        val theme: ThemeColors? =
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> sharedPrefs.getString("dark_theme", null)?.let {
                    gson.fromJson(it, ThemeColors::class.java)
                }

                else -> sharedPrefs.getString("light_theme", null)?.let {
                    gson.fromJson(it, ThemeColors::class.java)
                }
            }

        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException for strings it cannot parse. btnBg drives the CTA tint, the
        // crown filter, the accent passed to ThemeTinter and the progress tint.
        fun applyColors(colors: ThemeColors) {
            // Primary
            findViewById<TextView?>(R.id.btnCta)?.apply {
                setTextColor(Color.parseColor(colors.btnTextTint))
                val colorStateList = ColorStateList.valueOf(Color.parseColor(colors.btnBg))
                ViewCompat.setBackgroundTintList(this, colorStateList)
            }

            val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            rootView.setBackgroundColor(Color.parseColor(colors.backgroundColor))

            val accentColor = Color.parseColor(colors.btnBg!!)
            findViewById<ImageView?>(R.id.imvCrown)?.setColorFilter(accentColor)
            ThemeTinter.applyAccentColor(accentColor, rootView)

            // Текстовые цвета
            findViewById<TextView?>(R.id.tvTitle)?.apply {
                setTextColor(Color.parseColor(colors.textColor))
            }

            findViewById<TextView?>(R.id.tvTitle)?.apply {
                setTextColor(Color.parseColor(colors.textColor))
            }

            // The subtitle and both prices share textColor.
            listOf<TextView?>(
                findViewById<TextView?>(R.id.tvSubTitle),
                findViewById<TextView?>(R.id.tvPriceOld),
                findViewById<TextView?>(R.id.tvPriceCurrent),
            ).forEach { it?.setTextColor(Color.parseColor(colors.textColor)) }

            // Прогресс
            findViewById<ProgressBar?>(R.id.progress)?.indeterminateDrawable?.setTint(
                Color.parseColor(colors.btnBg)
            )
        }

        // Runs only when a saved theme exists; otherwise the colors from the layout and theme
        // attributes stay.
        theme?.let { colors ->
            applyColors(colors)
        }

        // Launched in lifecycleScope, so the job is cancelled when the activity is destroyed.
        lifecycleScope.launch { TimerObserverJob(this@PremiumActivity).run() }

        // Debug-only contrast checks of the paywall colors
        val configuration = PremiumHelper.getInstance().configuration
        // Both the debug flag and the config key must be true. Each check takes a foreground
        // attribute, a background attribute, an optional opacity attribute and a required level.
        if (configuration.appConfig.isDebugMode() && configuration.get(ConfigKeys.PH_ENABLE_CONTRAST_CHECKER)) {
            ContrastChecker.check(
                this,
                R.attr.premium_offer_cta_button_text_color,
                R.attr.premium_offer_cta_button_color,
                null,
                ContrastChecker.Level.NORMAL_TEXT
            )
            ContrastChecker.check(
                this,
                R.attr.premium_offer_close_button_color,
                R.attr.premium_offer_background_color,
                R.attr.premium_offer_close_button_opacity,
                ContrastChecker.Level.NON_TEXT_UI
            )
            ContrastChecker.check(
                this,
                R.attr.premium_offer_header_logo_color,
                R.attr.premium_offer_background_color,
                null,
                ContrastChecker.Level.NON_TEXT_UI
            )
            ContrastChecker.check(
                this,
                R.attr.premium_offer_primary_text_color,
                R.attr.premium_offer_background_color,
                null,
                ContrastChecker.Level.LARGE_TEXT
            )
            ContrastChecker.check(
                this,
                R.attr.premium_offer_primary_text_color,
                R.attr.premium_offer_background_color,
                R.attr.premium_offer_secondary_text_opacity,
                ContrastChecker.Level.NORMAL_TEXT
            )
            ContrastChecker.check(
                this,
                R.attr.premium_offer_feature_icon_color,
                R.attr.premium_offer_background_color,
                null,
                ContrastChecker.Level.NON_TEXT_UI
            )
            ContrastChecker.check(
                this,
                R.attr.premium_offer_primary_text_color,
                R.attr.premium_offer_background_color,
                null,
                ContrastChecker.Level.NORMAL_TEXT
            )
            ContrastChecker.check(
                this,
                R.attr.premium_offer_countdown_text_color,
                R.attr.premium_offer_background_color,
                R.attr.premium_offer_secondary_text_opacity,
                ContrastChecker.Level.LARGE_TEXT
            )
        }
    }

    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Fullscreen is requested only while the window has focus and the config flag is set.
        // Losing focus, for example to a dialog, passes false.
        val fullscreen = hasFocus &&
            PremiumHelper.getInstance().configuration.get(ConfigKeys.PH_IS_PAYWALL_FULLSCREEN)
        WindowFlags.setFullscreen(this, fullscreen)
    }

    final override fun showLoading() {
        loadingView?.isVisible = true
    }

    /**
     * Binds prices, CTA text and terms, then hides the progress view. The analytics event is
     * logged on every call.
     */
    final override fun bindOffer(viewUiModel: PremiumUiSuccess) {
        priceView?.text = viewUiModel.priceText
        oldPriceView?.text = viewUiModel.oldPriceText
        ctaView?.text = getString(viewUiModel.ctaButtonText)
        termsView?.text = viewUiModel.run {
            // In the one-time-offer case the subscription info is dropped, and the joining space
            // is added only when inappTerms is non-empty. So the offer case yields the HTML terms
            // alone, while the regular case yields terms, a space, then subscription info.
            val inappTerms = if (isOneTimeOfferAvailable && !isStartLikeAPro) "" else getString(R.string.premium_subscription_info)

            val phTerms: Spanned =
                Html.fromHtml(getString(R.string.premium_terms_and_conditions, "ph://terms", "ph://privacy"), 0)

            TextUtils.concat(phTerms, if (inappTerms.isNotEmpty()) " " else "", inappTerms)
        }?.let { text ->
            val termsAction = PremiumAction(this, 0)
            val privacyAction = ActionProvider(this, 0)
            // Replace plain URL spans with spans that handle the ph:// links
            SpannableString(text).apply {
                // Each URLSpan is replaced over the same range and with the same flags by a
                // LinkSpan that gets the URL and both actions. The apply block returns the
                // SpannableString, which becomes the terms text.
                getSpans(0, length, URLSpan::class.java).forEach { span ->
                    val start = getSpanStart(span)
                    val end = getSpanEnd(span)
                    val flags = getSpanFlags(span)
                    val url = span.url
                    removeSpan(span)
                    setSpan(LinkSpan(url, termsAction, privacyAction), start, end, flags)
                }
            }
        }
        loadingView?.isGone = true

        PremiumHelper.getInstance().analytics.eventLogger.logEvent("First_start_like_a_pro_price_shown", emptyMap())
    }

    /**
     * On error only the progress view is hidden; the prices and CTA keep whatever the layout
     * holds.
     */
    final override fun onLoadError() {
        loadingView?.isGone = true
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
