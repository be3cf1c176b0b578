/*
 * Implements a calculator tab as a Jetpack Compose screen. Two remembered string states, `input`
 * and `result`, are shared by every key. Digit, operator, parenthesis and dot keys append their
 * label to `input`. "=" evaluates it with mXparser after mapping ÷ and × to ASCII operators, and
 * "C" empties both states. On composition the screen also recolors the system bars when hosted
 * directly in an Activity, and reports an impression through the optional tracker.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solrenex.common.ui.theme.ThemeColors
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.ui.theme.calculatorClear
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.ui.theme.calculatorEquals
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.ui.theme.calculatorNumberBkg
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.ui.theme.calculatorOptrBkg
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.ui.theme.calculatorText
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import java.text.DecimalFormat
import org.mariuszgromada.math.mxparser.Expression

/**
 * Lays out the display and a five-row key grid, passing the same `input` and `result` states to
 * each key so any key can change what both display texts show. Passing null for `tracker` turns
 * off all event reporting, as the preview does.
 */
@Composable
fun CalculatorScreen(tracker: EventTracker? = null) {
    // Holds the typed expression exactly as shown, with the display glyphs ÷ and ×. It is only
    // converted to evaluable form at "=" time.
    val input = remember { mutableStateOf("") }
    // Holds the formatted answer or "Error". Typing after "=" leaves this value on screen until
    // the next "=" or "C".
    val result = remember { mutableStateOf("") }
    val context = LocalContext.current

    // Set system bar colors
    val view = LocalView.current
    // The safe cast gives null when the view's context is not itself an Activity, such as a
    // wrapped context, and then the bar colors are left untouched. The assignments run again on
    // every recomposition of this function.
    val window = (view.context as? Activity)?.window
    if (window != null) {
        window.statusBarColor = ThemeColors.StatusBarColor.toArgb()
        window.navigationBarColor = ThemeColors.NavigationBarColor.toArgb()
    }
    // Screen impression tracking
    val shouldTrackImpression = remember { mutableStateOf(true) }
    // Keyed on the flag, the effect first runs with true, sends one event and flips the flag to
    // false. That restarts the effect with a false key, which does nothing. The flag is
    // remembered, so it only resets to true when this screen leaves the composition and is
    // composed again, giving one impression per visit.
    LaunchedEffect(shouldTrackImpression.value) {
        if (shouldTrackImpression.value) {
            tracker?.trackEvent(
                eventName = "calculator_screen_impression",
                entityType = "Impression",
                category = "Info",
                active = "Active"
            )
            // Set even when `tracker` is null, so a missing tracker never causes repeated effect
            // runs.
            shouldTrackImpression.value = false
        }
    }
    // The box's TopStart alignment is overridden for the key column by its own BottomCenter align,
    // which pins the keypad and display to the bottom of the screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The display block above the keys: the expression line and then the result line, both
            // right-aligned inside 30dp padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Kept to one line with horizontal scrolling, so a long expression scrolls
                // sideways instead of wrapping and pushing the keypad down.
                Text(
                    text = input.value,
                    modifier = Modifier
                        .wrapContentHeight()
                        .align(alignment = Alignment.End)
                        .horizontalScroll(rememberScrollState()),
                    color = calculatorText,
                    fontSize = 50.sp,
                    lineHeight = 55.sp,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Larger than the expression text (70sp vs 50sp) so the answer stands out. It also
                // scrolls horizontally for long outputs such as six-decimal results.
                Text(
                    text = result.value,
                    modifier = Modifier
                        .wrapContentHeight()
                        .align(alignment = Alignment.End)
                        .horizontalScroll(rememberScrollState()),
                    color = ThemeColors.ResultTextColor,
                    fontSize = 70.sp,
                    lineHeight = 75.sp,
                    maxLines = 1
                )
            }
            // Each row is 90dp tall, and every key gets weight 1f, so four keys split the width
            // into equal quarters.
            Row(
                modifier = Modifier
                    .height(90.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The `content` string is both the visible label and the value matched in the
                // key's click handler, so a label change must be mirrored there.
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorClear, shape = RectangleShape),
                    content = "C",
                    color = Color.White
                )
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorNumberBkg, shape = RectangleShape),
                    content = "(",
                    color = calculatorText
                )
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorNumberBkg, shape = RectangleShape),
                    content = ")",
                    color = calculatorText
                )
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorOptrBkg, shape = RectangleShape),
                    content = "÷",
                    color = Color.White
                )
            }
            // Same layout as the first row. The operator key on the right uses the operator
            // background and white text to set it apart from digits.
            Row(
                modifier = Modifier
                    .height(90.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorNumberBkg, shape = RectangleShape),
                    content = "7",
                    color = calculatorText
                )
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorNumberBkg, shape = RectangleShape),
                    content = "8",
                    color = calculatorText
                )
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorNumberBkg, shape = RectangleShape),
                    content = "9",
                    color = calculatorText
                )
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorOptrBkg, shape = RectangleShape),
                    content = "×",
                    color = Color.White
                )
            }
            // The "-" key appends a plain ASCII minus, which needs no mapping before evaluation.
            Row(
                modifier = Modifier
                    .height(90.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorNumberBkg, shape = RectangleShape),
                    content = "4",
                    color = calculatorText
                )
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorNumberBkg, shape = RectangleShape),
                    content = "5",
                    color = calculatorText
                )
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorNumberBkg, shape = RectangleShape),
                    content = "6",
                    color = calculatorText
                )
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorOptrBkg, shape = RectangleShape),
                    content = "-",
                    color = Color.White
                )
            }
            // Row of digits 1 to 3 plus "+".
            Row(
                modifier = Modifier
                    .height(90.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorNumberBkg, shape = RectangleShape),
                    content = "1",
                    color = calculatorText
                )
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorNumberBkg, shape = RectangleShape),
                    content = "2",
                    color = calculatorText
                )
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorNumberBkg, shape = RectangleShape),
                    content = "3",
                    color = calculatorText
                )
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorOptrBkg, shape = RectangleShape),
                    content = "+",
                    color = Color.White
                )
            }
            // Bottom row: weights 1, 1 and 2 give "0" and "." a quarter of the width each and "="
            // the remaining half, keeping the grid aligned with the four-column rows above.
            Row(
                modifier = Modifier
                    .height(90.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorNumberBkg, shape = RectangleShape),
                    content = "0",
                    color = calculatorText
                )
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(calculatorNumberBkg, shape = RectangleShape),
                    content = ".",
                    color = calculatorText
                )
                // Weight 2f makes this key span two columns.
                CalculatorScreenKey(
                    tracker = tracker,
                    input = input, result = result,
                    modifier = Modifier
                        .weight(weight = 2f)
                        .fillMaxHeight()
                        .background(calculatorEquals, shape = RectangleShape),
                    content = "=",
                    color = Color.White
                )
            }
        }
    }
}

/**
 * Draws one key and dispatches its click by matching the label. Each label used by the grid is
 * matched by one branch; any other label would render but do nothing when tapped.
 */
@Composable
private fun CalculatorScreenKey(
    tracker: EventTracker?,
    input: MutableState<String>,
    result: MutableState<String>,
    modifier: Modifier,
    content: String,
    color: Color
) {
    Box(
        modifier = modifier
            .clickable { when (content) {
                "+", "-", "÷", "×", "(", ")", "." -> {
                    addToValue(
                        input = input,
                        value = content
                    )
                }
                "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" -> {
                    addToValue(
                        input = input,
                        value = content
                    )
                }
                "=" -> {
                    // Only "=" reports a click event. Digit, operator and clear presses are not
                    // tracked.
                    tracker?.trackEvent(
                        eventName = "calculator_screen_equals_button_click",
                        entityType = "Click",
                        category = "Info",
                        active = "Active"
                    )
                    // Evaluates the current expression into `result` but leaves `input` as it is,
                    // so further keys extend the same expression.
                    showOutput(
                        input = input,
                        result = result
                    )
                }
                "C" -> {
                    // Resets both the expression and the answer in one step.
                    clear(
                        input = input,
                        result = result
                    )
                }
            }
        },
        contentAlignment = Alignment.Center
    ) {
        // The label is centered by the surrounding box's contentAlignment and drawn in the per-key
        // color.
        Text(
            text = content,
            modifier = Modifier.wrapContentHeight(),
            color = color,
            fontSize = 40.sp
        )
    }
}

/**
 * Appends by rebuilding the string, for example "12" plus "+" gives "12+". Writing the new value
 * to `input` makes the expression Text recompose with it.
 */
private fun addToValue(
    input: MutableState<String>,
    value: String
) {
    val inputText = input.value + value
    input.value = inputText
}

/**
 * Empties both states. There is no partial delete, so this is the only way to remove characters.
 */
private fun clear(
    input: MutableState<String>,
    result: MutableState<String>
) {
    input.value = ""
    result.value = ""
}

/**
 * Converts the display string into mXparser syntax without changing `input`. For example, "6÷2×3"
 * becomes "6/2*3". Digits, "+", "-", parentheses and "." pass through unchanged.
 */
private fun getExpression(input: MutableState<String>) : String {
    val inputText = input.value
        .replace("÷", "/")
        .replace("×", "*")
    return inputText
}

/**
 * Renders the screen with no tracker, so previews send no events. System bar colors are only set
 * if the preview context is an Activity.
 */
@Composable
@Preview(showBackground = true)
fun CalculatorScreenPreview() {
    CalculatorScreen(null)
}

/**
 * Evaluates the converted expression and writes either a formatted number or "Error" into
 * `result`. Nothing is thrown to the caller, because every failure path is turned into the "Error"
 * text.
 */
private fun showOutput(input: MutableState<String>, result: MutableState<String>) {
    try {
        val expression = getExpression(input)
        // A new mXparser Expression is built for each press of "=", so no parser state carries
        // over between evaluations.
        val mxExpression = Expression(expression)
        // mXparser reports a syntax error, such as the incomplete "5+", by returning NaN rather
        // than throwing. That is why NaN is checked next.
        val calculatedValue = mxExpression.calculate()
        if (calculatedValue.isNaN()) {
            result.value = "Error"
        } else {
            // Pattern "0.######" keeps at least one integer digit and up to six fraction digits,
            // dropping trailing zeros, with no grouping separators. For example, 6/2 = 3.0 shows
            // "3", 10/4 shows "2.5", and 2/3 rounds to "0.666667". The decimal separator follows
            // the default locale.
            result.value = DecimalFormat("0.######").format(calculatedValue).toString()
        }
    } catch (exception: Exception) {
        // Any exception from parsing, evaluating or formatting ends here and shows the same
        // "Error" text as a NaN result.
        result.value = "Error"
    }
}
