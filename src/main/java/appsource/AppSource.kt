package appsource

/** Where an app is shown, or dragged from. */
enum class AppSource { HOME_SCREEN, ALL_APP_SCREEN, HOTSEAT }
