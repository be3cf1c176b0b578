package tech.drasator.appdrawer

import androidx.compose.ui.graphics.Color

/** The app drawer's colours, which the system bars take on while it is pulled up. */
class AppDrawerInfo(
    val statusBarColor: Color = Color(0xFF101820),
    val navigationBarColor: Color = Color(0xFF101820),
)
