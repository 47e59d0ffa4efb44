package notice

/**
 * What the route guidance reports to the base screen through its route-state flow: the driver
 * arrived, or the route was searched again. TwdBaseActivity shows the matching notice.
 */
sealed class NavigationNotice {
    object ArrivedNotice : NavigationNotice()
    object RerouteNotice : NavigationNotice()
}
