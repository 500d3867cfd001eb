package app.textstyle

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import app.color.ColorParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The server-driven renderer (J27): components from a map, expressions, colours, actions. */
@RunWith(RobolectricTestRunner::class)
class ServerDrivenScreenTest {
    private fun text(content: String) = linkedMapOf<String, Any?>("type" to "Text", "content" to content)

    private val screen = linkedMapOf<String, Any?>(
        "type" to "Column",
        "variables" to mapOf("user" to mapOf("name" to "Ann"), "pro" to true),
        "children" to listOf(
            text("Title"),
            linkedMapOf("type" to "Row", "children" to listOf(text("Left"), text("{user.name}"))),
            linkedMapOf("type" to "Button", "onClick" to "close", "children" to listOf(text("{pro ? 'Go Pro' : 'Free'}"))),
            linkedMapOf(
                "type" to "PlanComparisonTable",
                "premiumHeader" to text("Premium"),
                "basicHeader" to text("Basic"),
                "featureList" to listOf(mapOf("name" to "No ads", "isPro" to true), mapOf("name" to "{#user/name}")),
            ),
        ),
    )

    private fun root(view: View): ViewRootForTest =
        view as? ViewRootForTest ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { runCatching { root(view.getChildAt(it)) }.getOrNull() }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    @Test
    fun componentMapRendersItsTextsAndButtonSendsItsAction() {
        val actions = mutableListOf<Any?>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ComponentRenderer.renderScreen(UiState(screen), emptyMap(), Modifier, actions::add) }
        shadowOf(Looper.getMainLooper()).idle()
        val all = nodes(root(activity.window.decorView).semanticsOwner.unmergedRootSemanticsNode)
        val texts = all.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertEquals(listOf("Title", "Left", "Ann", "Go Pro", "Basic", "Premium", "No ads", "Ann"), texts)
        all.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        assertEquals(listOf("close"), actions)
    }

    @Test
    fun colourParserReadsLightAndDarkAndFallsBackOnBadStrings() {
        assertEquals(Color.Red, ColorParser.parseColor("#FF0000|#0000FF", false))
        assertEquals(Color.Blue, ColorParser.parseColor("#FF0000|#0000FF", true))
        assertEquals(Color.Unspecified, ColorParser.parseColor("#12", false))
        assertEquals(Color.Unspecified, ColorParser.parseColor("", true))
    }
}
