/*
 * A calculator screen in which the button listeners only append symbols to the input view, and
 * evaluation happens only when equals is pressed. On equals, getExpression turns the displayed
 * text into parser syntax, and showOutput evaluates it with mXparser and writes the result or
 * "Error". The product id read in onCreate is attached to both logged events: the screen
 * impression and each equals press. The font scale is pinned in attachBaseContext, before onCreate
 * inflates the layout.
 */
package com.solrenex.common.arithmetic

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.solrenex.common.R
import com.solrenex.common.databinding.ActivityArithmeticBinding
import com.solrenex.common.utility.EventLogger
import java.text.DecimalFormat
import org.mariuszgromada.math.mxparser.Expression

class ArithmeticActivity : AppCompatActivity() {

    /**
     * Read once from the launching intent in onCreate and sent with every logged event.
     */
    private lateinit var productID: String

    private lateinit var binding: ActivityArithmeticBinding

    /**
     * Returns the new text but does not set it, so each listener assigns the result itself; for
     * example, "12" plus "÷" gives "12÷".
     */
    @SuppressLint("SetTextI18n")
    private fun addToInputText(buttonValue: String): String =
        binding.typeinput.text.toString() + buttonValue

    // Swaps the displayed division and multiplication signs for the parser's operators.
    private fun getExpression(): String {
        val expression = binding.typeinput.text
        // For example, "6÷2×3" becomes "6/2*3", which the parser accepts.
        return expression.replace(Regex("\u00f7"), "/").replace(Regex("\u00d7"), "*")
    }

    @SuppressLint("SetTextI18n")
    private fun showOutput() {
        try {
            val expressionStr = getExpression()
            // mXparser reports an invalid expression as NaN rather than throwing, so the NaN
            // branch handles bad input; the catch handles anything that does throw.
            val result = Expression(expressionStr).calculate()

            if (result.isNaN()) {
                binding.showoutput.text = "Error"
                binding.showoutput.setTextColor(
                    ContextCompat.getColor(
                        this@ArithmeticActivity,
                        R.color.red
                    )
                )
            } else {
                // The format keeps at most six fraction digits and drops trailing zeros, so 4.0
                // shows "4", 2.5 shows "2.5" and 2/3 shows "0.666667".
                val format = DecimalFormat("0.######")
                binding.showoutput.text = format.format(result).toString()
                binding.showoutput.setTextColor(
                    ContextCompat.getColor(
                        this@ArithmeticActivity,
                        R.color.easy_blue,
                    )
                )
            }
        } catch (e: Exception) {
            binding.showoutput.text = "Error"
            binding.showoutput.setTextColor(ContextCompat.getColor(this@ArithmeticActivity, R.color.red))
        }
    }

    // Keeps the layout at a fixed font scale regardless of the system setting.
    override fun attachBaseContext(newBase: Context?) {
        try {
            // Works on a copy so the incoming context's own configuration is left untouched; a
            // null context gives a null copy, so no override is applied.
            val configuration = newBase?.resources?.configuration?.let { Configuration(it) }
            configuration?.fontScale = 1.0F
            if (configuration != null) {
                // The override has to be applied before super.attachBaseContext, so that resources
                // are created with the pinned scale.
                applyOverrideConfiguration(configuration)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityArithmeticBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The activity requires a "product_id" extra; if it is missing, !! throws and onCreate
        // fails.
        productID = intent.getStringExtra("product_id")!!
        EventLogger.logEvent(this@ArithmeticActivity, "calculator_screen_impression", productID)

        // Clear empties both the input and the result, so a stale answer never sits beside new
        // input.
        binding.bClear.setOnClickListener {
            binding.typeinput.text = ""
            binding.showoutput.text = ""
        }
        binding.bBracketLeft.setOnClickListener { binding.typeinput.text = addToInputText("(") }
        binding.bBracketRight.setOnClickListener { binding.typeinput.text = addToInputText(")") }

        binding.b0.setOnClickListener { binding.typeinput.text = addToInputText("0") }
        binding.b1.setOnClickListener { binding.typeinput.text = addToInputText("1") }
        binding.b2.setOnClickListener { binding.typeinput.text = addToInputText("2") }
        binding.b3.setOnClickListener { binding.typeinput.text = addToInputText("3") }
        binding.b4.setOnClickListener { binding.typeinput.text = addToInputText("4") }
        binding.b5.setOnClickListener { binding.typeinput.text = addToInputText("5") }
        binding.b6.setOnClickListener { binding.typeinput.text = addToInputText("6") }
        binding.b7.setOnClickListener { binding.typeinput.text = addToInputText("7") }
        binding.b8.setOnClickListener { binding.typeinput.text = addToInputText("8") }
        binding.b9.setOnClickListener { binding.typeinput.text = addToInputText("9") }

        binding.bDot.setOnClickListener { binding.typeinput.text = addToInputText(".") }
        // The display keeps the ÷ and × signs and only converts them at evaluation time.
        binding.bDivision.setOnClickListener { binding.typeinput.text = addToInputText("\u00f7") }
        binding.bMultiply.setOnClickListener { binding.typeinput.text = addToInputText("\u00d7") }
        binding.bSubtraction.setOnClickListener { binding.typeinput.text = addToInputText("-") }
        binding.bAddition.setOnClickListener { binding.typeinput.text = addToInputText("+") }
        binding.bEquals.setOnClickListener {
            // The click is logged before evaluation, so presses that end in "Error" are counted
            // too.
            EventLogger.logEvent(this@ArithmeticActivity, "calculator_screen_equals_button_click", productID)

            showOutput()
        }
    }
}
