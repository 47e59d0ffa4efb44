package applink

import app.applink.AppLinkSendAttribute

/**
 * The app link to open after a matter's status changed, or null when none is set for that status.
 */
interface AppLinkSendAttributeProvider {
    suspend operator fun invoke(telvaNia: Int, matterId: Long): AppLinkSendAttribute?
}
