package scratchres

// TEMPORARY check by the res helper (deleted after the run): inflates every app layout.
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.belradex.texttospeech.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResScratchLayoutsTest {
    @After fun tearDown() = stopKoin()

    @Test fun inflateAll() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val ctx = ContextThemeWrapper(app, R.style.Theme_TextToSpeech)
        val sb = StringBuilder()
        for (f in R.layout::class.java.fields) {
            val id = f.getInt(null)
            val name = f.name
            try {
                if (app.resources.getResourcePackageName(id) != app.packageName) continue
                val mine = java.io.File("/work/main/src/main/res/layout/$name.xml").exists()
                if (!mine) continue
                val parent = FrameLayout(ctx)
                val v = LayoutInflater.from(ctx).inflate(id, parent, false)
                parent.addView(v)
                parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                parent.layout(0, 0, 1080, 1920)
                val texts = ArrayList<String>()
                fun walk(x: View) {
                    if (x is TextView && x.visibility == View.VISIBLE && x.isShown && (x.width == 0 || x.height == 0) && x.text.isNotEmpty())
                        texts.add(app.resources.getResourceEntryName(x.id.takeIf { it > 0 } ?: continue_()) )
                    if (x is ViewGroup) for (i in 0 until x.childCount) walk(x.getChildAt(i))
                }
                walk(v)
                sb.append("OK   $name ${v.javaClass.simpleName} ${v.width}x${v.height}" + (if (texts.isEmpty()) "" else " zero-size texts: $texts") + "\n")
            } catch (e: android.content.res.Resources.NotFoundException) {
            } catch (e: Throwable) {
                sb.append("FAIL $name: ${e.javaClass.simpleName}: ${e.message} / ${e.cause}\n")
            }
        }
        println("=== RES SCRATCH ===\n$sb=== END ===")
    }
    private fun continue_(): Int = android.R.id.text1
}
