/*
 * Lays out a plan comparison table inside a ConstraintLayout. Two headers sit at the top end, and
 * one row follows for each feature. Each row's name is stacked under the one above, and its icons
 * are centred on the name's line under each header. A column of extra children comes last.
 */
package app.pricing.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import designsystem.LocalAppTextStyle

/** One feature of the plan comparison: Pro-only features have the unsupported icon under Basic. */
data class FeatureRow(val name: String, val isProEnabled: Boolean, val settingIconUrl: String)

/**
 * Holds the feature rows in the order they are laid out, top to bottom.
 */
class FeatureRowList(val rows: List<FeatureRow>)

/**
 * The premium and basic headers side by side at the end, the features below them with the
 * supported or unsupported icon centred under each header, then the feature children.
 */
@Composable
fun ConstraintLayoutScope.TableContent(
    premiumHeaderContent: @Composable () -> Unit,
    paddingBetweenPremiumBasic: Dp,
    basicHeaderContent: @Composable () -> Unit,
    features: FeatureRowList,
    paddingBetweenHeaderAndFeatures: Dp,
    paddingBetweenFeatures: Dp,
    supportedIconContent: @Composable () -> Unit,
    unsupportedIconContent: @Composable () -> Unit,
    featureChildrenContent: @Composable () -> Unit,
) {
    val premium = createRef()
    val basic = createRef()
    /**
     * Basic is placed first against the parent's end, and premium's end links to basic's start, so
     * premium sits left of basic with the padding between them.
     */
    Box(Modifier.constrainAs(basic) { top.linkTo(parent.top); end.linkTo(parent.end) }) { basicHeaderContent() }
    Box(Modifier.constrainAs(premium) { top.linkTo(parent.top); end.linkTo(basic.start, paddingBetweenPremiumBasic) }) { premiumHeaderContent() }
    /**
     * The barrier follows whichever header reaches lower, plus the gap, so the first row clears
     * both headers.
     */
    val headerBottom = createBottomBarrier(premium, basic, margin = paddingBetweenHeaderAndFeatures)
    var above: ConstrainedLayoutReference? = null
    features.rows.forEach { row ->
        val name = createRef()
        // Copied into a val because the lambda below needs a smart cast on it; the first row has
        // none and goes under the barrier.
        val previous = above
        Text(row.name, Modifier.constrainAs(name) {
            start.linkTo(parent.start)
            if (previous == null) top.linkTo(headerBottom) else top.linkTo(previous.bottom, paddingBetweenFeatures)
        }, style = LocalAppTextStyle.current)
        // The premium column shows the supported icon on every row.
        Box(Modifier.constrainAs(createRef()) { centerVerticallyTo(name); centerHorizontallyTo(premium) }) { supportedIconContent() }
        Box(Modifier.constrainAs(createRef()) { centerVerticallyTo(name); centerHorizontallyTo(basic) }) {
            // Pro-only rows get the unsupported icon under Basic; other rows get the supported
            // one.
            if (row.isProEnabled) unsupportedIconContent() else supportedIconContent()
        }
        above = name
    }
    val children = createRef()
    val last = above
    /**
     * With no rows, the children column links to the parent's top instead, still offset by the
     * feature gap.
     */
    Column(Modifier.constrainAs(children) { top.linkTo(last?.bottom ?: parent.top, paddingBetweenFeatures) }) { featureChildrenContent() }
}
