package screens

/** The screens that show an app's long-press dialog. */
enum class AppScreen { ALL_APP_SCREEN, LAUNCHER_SCREEN }
