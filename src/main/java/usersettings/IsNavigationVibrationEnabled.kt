package usersettings

/**
 * Whether the user lets the navigation vibrate.
 */
interface IsNavigationVibrationEnabled {
    suspend operator fun invoke(): Boolean
}
