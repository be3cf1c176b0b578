package tech.drasator.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember

import kotlinx.coroutines.delay

internal object ComposableSingletonsClockWidget {
  internal val lambda_1 = composableLambdaInstance(268104905, false) @Composable {
    val time = remember { mutableLongStateOf(System.currentTimeMillis()) }

    // refresh the shown time once per second
    LaunchedEffect(true) {
      while (true) {
        time.longValue = System.currentTimeMillis()
        delay(1000L)
      }
    }

    Clock(time = { time.longValue })
  }
}
