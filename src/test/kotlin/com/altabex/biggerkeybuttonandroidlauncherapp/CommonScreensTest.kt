package com.altabex.biggerkeybuttonandroidlauncherapp

import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.solrenex.common.R
import com.solrenex.common.arithmetic.ArithmeticActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The older, view-based screens of com.solrenex.common, started as their hosts start them: with a product id. */
@RunWith(RobolectricTestRunner::class)
class CommonScreensTest : WithBackend() {
    private val app = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()

    @Test
    fun theArithmeticCalculatorEvaluatesTheExpressionOrShowsErrorInRed() {
        val intent = Intent(app, ArithmeticActivity::class.java).putExtra("product_id", "20050")
        ActivityScenario.launch<ArithmeticActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                fun text(id: Int) = activity.findViewById<TextView>(id)!!
                fun press(vararg ids: Int) = ids.forEach { text(it).performClick() }
                val output = text(R.id.showoutput)
                press(R.id.b_7, R.id.b_multiply, R.id.b_6, R.id.b_equals)
                assertEquals("7×6", text(R.id.typeinput).text.toString())
                assertEquals("42", output.text.toString())

                press(R.id.b_clear, R.id.b_bracket_left, R.id.b_equals)
                assertEquals("Error", output.text.toString())
                assertEquals(ContextCompat.getColor(activity, R.color.red), output.currentTextColor)
            }
        }
        assertEquals("20050", TestBackend.awaitEvent("calculator_screen_equals_button_click")["eventData"].asJsonObject["product_id"].asString)
    }
}
