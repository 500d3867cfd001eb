/*
 * Robolectric tests that put a screen's JSON into the remote config defaults, start the
 * server-driven activity and read what it draws from its Compose semantics tree. The other tests
 * call the expression evaluator, the reference resolver and the colour parser directly. tearDown
 * clears the defaults after each test.
 */
package app.textstyle

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import app.color.ColorParser
import app.compose.ExpressionResolver
import app.expression.ExpressionEvaluator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.telriro.premiumhelper.serverdriven.ui.ServerDrivenActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The server-driven screen (J27): components from the configuration (text, rows, buttons, the plan table, image, page indicator, gradient), expressions, colours, actions. */
@RunWith(RobolectricTestRunner::class)
class ServerDrivenScreenTest {
    private fun text(content: String) = mapOf("type" to "Text", "content" to content)

    /**
     * With the variables user.name = Ann and pro = true, both {user.name} and the reference
     * {#user/name} give Ann, and pro picks 'Go Pro'.
     */
    private val screen = mapOf(
        "type" to "Column",
        "variables" to mapOf("user" to mapOf("name" to "Ann"), "pro" to true),
        "children" to listOf(
            text("Title"),
            mapOf("type" to "Row", "children" to listOf(text("Left"), text("{user.name}"))),
            mapOf("type" to "Button", "onClick" to "close", "children" to listOf(text("{pro ? 'Go Pro' : 'Free'}"))),
            mapOf(
                "type" to "PlanComparisonTable",
                "premiumHeader" to text("Premium"),
                "basicHeader" to text("Basic"),
                "featureList" to listOf(mapOf("name" to "No ads", "isPro" to true), mapOf("name" to "{#user/name}")),
            ),
        ),
    )

    /**
     * Searches the view tree depth-first for the first view that is a Compose test root.
     */
    private fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    /**
     * Lists a node and all its descendants in pre-order, so texts come out in tree order.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Clears the defaults so that a later test's activity does not read this test's screen.
     */
    @After
    fun tearDown() = FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())

    @Test
    fun screenFromTheConfigurationShowsItsComponentsAndItsButtonClosesIt() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("server_driven_screen" to Gson().toJson(screen)))
        val activity = Robolectric.buildActivity(ServerDrivenActivity::class.java).setup().get()
        // Runs the pending main-thread work so that composition finishes before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The unmerged tree keeps each Text as its own node, so the button's child text is listed
        // separately.
        val all = nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        val texts = all.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // The table lists the basic header before the premium one, although the map gives
        // premiumHeader first.
        assertEquals(listOf("Title", "Left", "Ann", "Go Pro", "Basic", "Premium", "No ads", "Ann"), texts)
        assertFalse(activity.isFinishing)
        // The first clickable node is the button, and its onClick value of close must finish the
        // activity.
        all.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun screenWithoutVariablesShowsHashExpressionsButtonChildrenAndTextStyles() {
        // Each textStyle string must become the matching Compose style value.
        val styled = mapOf("type" to "Text", "content" to "Styled", "textStyle" to mapOf("fontWeight" to "Bold", "fontStyle" to "Italic", "textAlign" to "Center", "textDecoration" to "Underline"))
        // There are no variables, so every {#a} reference finds nothing. The arrangements and the
        // shape must still let the screen draw.
        val screen = mapOf(
            "type" to "Column",
            "verticalArrangement" to "{#a}",
            "children" to listOf(
                mapOf("type" to "Row", "horizontalArrangement" to "{#a}", "children" to listOf(text("{#a}"), styled)),
                mapOf("type" to "Button", "shape" to "{#a}", "children" to listOf(text("Tap"))),
            ),
        )
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("server_driven_screen" to Gson().toJson(screen)))
        val activity = Robolectric.buildActivity(ServerDrivenActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val all = nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        // The unresolved {#a} text shows blank, and the button's child text Tap is still drawn.
        assertEquals(listOf("", "Styled", "Tap"), all.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } })
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the list with the layout of the Styled text; its input style
        // holds the applied textStyle.
        all.first { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == "Styled" }.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        val style = layouts.single().layoutInput.style
        assertEquals(listOf(FontWeight.Bold, FontStyle.Italic, TextAlign.Center, TextDecoration.Underline), listOf(style.fontWeight, style.fontStyle, style.textAlign, style.textDecoration))
    }

    @Test
    fun expressionsReadVariablesAndReferencesAndNestedMapsInheritThem() {
        val variables = mapOf<String, Any?>("plan" to "pro", "n" to 2, "prices" to listOf(mapOf("title" to "Year")))
        assertEquals("yes", ExpressionEvaluator.evaluate("plan == 'pro' ? 'yes' : 'no'", variables))
        // The Int 2 compares equal to 2.0, so != gives false.
        assertEquals(false, ExpressionEvaluator.evaluate("n != 2.0", variables))
        // A path through an unknown variable gives null instead of failing.
        assertNull(ExpressionEvaluator.evaluate("missing.name", variables))
        // prices#0/title takes list item 0 and then its title key.
        assertEquals("Year", ExpressionResolver.resolveReference("prices#0/title", variables))
        // Index 5 is past the end of the one-item list, so the reference gives null.
        assertNull(ExpressionResolver.resolveReference("#/prices/5/title", variables))
        // The child's own variables are merged over the parent's: its n = 3 wins, and plan = pro
        // is inherited.
        val child = ExpressionResolver.resolveValue(mapOf("variables" to mapOf("n" to 3)), mapOf("variables" to variables), false)
        assertEquals(3, (child["variables"] as Map<*, *>)["n"])
        assertEquals("pro", (child["variables"] as Map<*, *>)["plan"])
    }

    @Test
    fun colourParserReadsLightAndDarkAndFallsBackOnBadStrings() {
        // The colour before the bar is the light one and the colour after it is the dark one; the
        // boolean picks dark.
        assertEquals(Color.Red, ColorParser.parseColor("#FF0000|#0000FF", false))
        assertEquals(Color.Blue, ColorParser.parseColor("#FF0000|#0000FF", true))
        // A hex string too short to be a colour falls back to Unspecified.
        assertEquals(Color.Unspecified, ColorParser.parseColor("#12", false))
        assertEquals(Color.Unspecified, ColorParser.parseColor("", true))
    }

    @Test
    fun indicatorPagesGradientChildrenAndTheImageShow() {
        // Writes a real 4×4 PNG file so the Image component has something to load; the missing
        // file is the other case.
        val png = File.createTempFile("logo", ".png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val screen = mapOf(
            "type" to "Column",
            "variables" to mapOf("plan" to "Year"),
            "children" to listOf(
                mapOf("type" to "Indicator", "children" to listOf(text("Page 1"), text("Page 2"))),
                mapOf("type" to "GradientBackground", "gradientColors" to listOf("#FF0000", "#0000FF"), "children" to listOf(text("{plan}"))),
                mapOf("type" to "Image", "url" to png.toURI().toString(), "contentDescription" to "Logo"),
                mapOf("type" to "Image", "url" to "file:///missing.png", "contentDescription" to "Missing"),
            ),
        )
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("server_driven_screen" to Gson().toJson(screen)))
        val activity = Robolectric.buildActivity(ServerDrivenActivity::class.java).setup().get()
        // Advances the main looper by 500 ms of clock time, then gathers texts and content
        // descriptions in tree order.
        fun shown(): List<String> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            return nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode).flatMap {
                it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } + it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
            }
        }
        var texts = shown()
        // The image appears only after loading, so this polls up to 20 times, 100 ms of real time
        // apart, until its description shows.
        for (i in 0 until 20) if ("Logo" !in texts) { Thread.sleep(100); texts = shown() }
        // Only the indicator's current page is drawn, and {plan} gives Year. The image that could
        // not load shows no Missing description.
        assertEquals(listOf("Page 1", "Year", "Logo"), texts)
        nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            .first { it.config.getOrNull(SemanticsActions.PageRight) != null }.config[SemanticsActions.PageRight].action!!()
        assertEquals(listOf("Page 2", "Year", "Logo"), shown())
    }
}
