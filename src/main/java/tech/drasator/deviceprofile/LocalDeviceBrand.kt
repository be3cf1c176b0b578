/*
 * Makes a device brand readable anywhere in Compose UI through a static composition local.
 */
package tech.drasator.deviceprofile

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalDeviceBrand: ProvidableCompositionLocal<DeviceBrand> = staticCompositionLocalOf {
    // Default used when no enclosing CompositionLocalProvider supplies a brand.
    DeviceBrands.current()
}
