package tech.drasator.deviceprofile

import androidx.compose.runtime.staticCompositionLocalOf
import tech.drasator.home.data.GridInfo

/** The device's launcher layout: the page grid and the app icons' size in dp. */
class DeviceProfile(
    val gridInfo: GridInfo = GridInfo(rows = 5, columns = 4),
    val shapeSize: Int = 56,
)

val LocalDeviceProfile = staticCompositionLocalOf { DeviceProfile() }
