/*
 * Draws an analogue clock face and a digital time-and-date readout in Compose, each driven by a
 * millisecond timestamp from currentTime. currentTime keeps a Long state that a coroutine
 * overwrites about once a second. ClockWidget hands that state to Clock as a lambda, and Clock
 * splits the instant into hour, minute and second with Calendar before painting the face, markers
 * and hands on a Canvas. Each widget calls currentTime separately, so each gets its own state and
 * refresh loop.
 */
package tech.drasator.widgets

import android.text.format.DateFormat
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.delay

@Composable
private fun Clock(
    clockBackgroundColor: Color = Color.Black,
    clockThicknessColor: Color = Color.Gray,
    clockHourMarkersColor: Color = Color.White,
    clockMinuteMarkersColor: Color = Color.White,
    hourHandColor: Color = Color.White,
    minuteHandColor: Color   = Color.White,
    secondHandColor: Color  = Color.Red,

    timeInMillis: () -> Long
) {
    // Calling the lambda during composition reads the state here, so Clock recomposes on every
    // tick.
    val date   = Date(timeInMillis())
    val cal    = Calendar.getInstance().apply { time = date }
    val second = cal[Calendar.SECOND]
    val minute = cal[Calendar.MINUTE]
    // HOUR_OF_DAY runs 0 to 23. For afternoon hours the rotation below goes past 360 degrees and
    // simply wraps: at 15:00, (15 + 0) / 12 = 1.25 gives 450°, the same as 90°.
    val hour   = cal[Calendar.HOUR_OF_DAY]

    // second, minute and hour are remember keys, so a new draw lambda is built whenever any of
    // them changes.
    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .width(100.dp)
            .height(100.dp)
            .padding(20.dp),
        onDraw = remember(clockBackgroundColor, clockThicknessColor,
            clockMinuteMarkersColor, clockHourMarkersColor,
            second, minute, hour, hourHandColor, minuteHandColor,
            secondHandColor) {
            {
                // Half the smaller side keeps the face inside a non-square canvas.
                val radius = (size.minDimension / 2f)
                val center = center
                drawCircle(
                    color = clockBackgroundColor,
                    radius = radius,
                    center = center
                )
                // With no radius given, drawCircle falls back to half the smaller side, so the rim
                // matches the face.
                drawCircle(
                    color = clockThicknessColor,
                    center = center,
                    style = Stroke(width = 10f)
                )
                // Markers start at the top edge and point inward before rotation
                val lineLength = radius / 20f
                // Each step turns the canvas 6 degrees about its centre. For example, i = 15 gives
                // 90°, which puts the marker at the three o'clock position.
                repeat(60) { i ->
                    rotate(degrees = i / 60f * 360f) {
                        // The centre of a rotation about the centre stays fixed, so subtracting
                        // the radius always lands on the top edge before the turn.
                        val lineStart = this.center - Offset(0f, radius)
                        val lineEnd   = lineStart   + Offset(0f, lineLength)
                        drawLine(
                            color = clockMinuteMarkersColor,
                            start = lineStart,
                            end  = lineEnd,
                            strokeWidth = 2f
                        )
                    }
                }

                val hourLineLength = radius / 10f
                // Twelve steps of 30 degrees. These draw longer, thicker lines over every fifth
                // minute marker.
                repeat(12) { i ->
                    rotate(degrees = i / 12f * 360f) {
                        val lineStart = this.center - Offset(0f, radius)
                        val lineEnd   = lineStart   + Offset(0f, hourLineLength)
                        drawLine(
                            color = clockHourMarkersColor,
                            start = lineStart,
                            end   = lineEnd,
                            strokeWidth = 8f
                        )
                    }
                }
                // Only whole seconds feed in, so for example 30 s gives 0.5.
                val sWithMs = second / 60f
                // At 10:15:30, (15 + 0.5) / 60 ≈ 0.2583, which turns the minute hand about 93°.
                val mWithS  = (minute + sWithMs) / 60f
                // At the same time, (10 + 0.2583) / 12 ≈ 0.8549, which turns the hour hand about
                // 307.75°.
                val hWithM  = (hour   + mWithS)  / 12f

                // Each hand is drawn from a point straight above the centre, so a positive
                // rotation sweeps it clockwise from twelve.
                rotate(degrees = hWithM * 360f) {
                    drawLine(
                        color = hourHandColor,
                        start = center + Offset(0f, -radius * 0.5f),
                        end   = center,
                        strokeWidth = 6f
                    )
                }

                rotate(degrees = mWithS * 360f) {
                    drawLine(
                        color = minuteHandColor,
                        start = center + Offset(0f, -radius * 0.8f),
                        end   = center,
                        strokeWidth = 5f
                    )
                }

                // Drawn last, so the second hand sits on top of the other two.
                rotate(degrees = sWithMs * 360f) {
                    drawLine(
                        color = secondHandColor,
                        start = center + Offset(0f, -radius * 0.9f),
                        end   = center,
                        strokeWidth = 4f
                    )
                }
            }
        }
    )
}

@Composable
fun ClockWidget() {
    // The State object is kept rather than read, so only Clock, through the lambda, subscribes to
    // the changes.
    val time = currentTime()
    Surface(Modifier.fillMaxSize(), color = Color.Transparent) {
        Clock(timeInMillis = { time.value })
    }
}

/** The date and the time, as digits. */
@Composable
fun DateTimeWidget() {
    // The delegated read subscribes this composable, so it recomposes on every tick.
    val time by currentTime()
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // getTimeFormat follows the device's 12- or 24-hour setting.
        Text(DateFormat.getTimeFormat(LocalContext.current).format(Date(time)), color = Color.White, fontSize = 32.sp)
        Text(DateFormat.format("EEE, d MMM", time).toString(), color = Color.White, fontSize = 16.sp)
    }
}

/** The current time in milliseconds, again each second. */
@Composable
private fun currentTime(): State<Long> {
    // remember keeps one state across recompositions, and seeding it with the current clock means
    // the first frame shows the real time.
    val time = remember { mutableLongStateOf(System.currentTimeMillis()) }

    // refresh the shown time once per second
    LaunchedEffect(true) {
      // The constant key starts this loop once. It stops when the composable leaves composition,
      // because delay is a cancellation point.
      while (true) {
        time.longValue = System.currentTimeMillis()
        delay(1000L)
      }
    }
    // Returned as read-only State, so callers can observe the time but not set it.
    return time
}
