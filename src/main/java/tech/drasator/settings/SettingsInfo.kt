package tech.drasator.settings

/** The launcher's settings, handed down by LocalSettingsInfo. */
class SettingsInfo
