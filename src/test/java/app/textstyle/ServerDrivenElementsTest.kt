package app.textstyle

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.lanleria.voice.changer.utils.PhUtils
import com.telriro.premiumhelper.serverdriven.ui.ServerDrivenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The server-driven screen's image, page indicator and gradient components (J27). */
@RunWith(RobolectricTestRunner::class)
class ServerDrivenElementsTest {
    private fun text(content: String) = mapOf("type" to "Text", "content" to content)

    private fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    @After
    fun tearDown() = FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())

    @Test
    fun indicatorPagesGradientChildrenAndTheImageShow() {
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
        PhUtils.initialize(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("server_driven_screen" to Gson().toJson(screen)))
        val activity = Robolectric.buildActivity(ServerDrivenActivity::class.java).setup().get()
        fun shown(): List<String> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            return nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode).flatMap {
                it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } + it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
            }
        }
        var texts = shown()
        for (i in 0 until 20) if ("Logo" !in texts) { Thread.sleep(100); texts = shown() }
        assertEquals(listOf("Page 1", "Year", "Logo"), texts)
        nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            .first { it.config.getOrNull(SemanticsActions.PageRight) != null }.config[SemanticsActions.PageRight].action!!()
        assertEquals(listOf("Page 2", "Year", "Logo"), shown())
    }
}
