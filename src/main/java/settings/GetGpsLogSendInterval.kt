package settings

/**
 * How often the GPS log is sent, as the company settings give it.
 */
interface GetGpsLogSendInterval {
    suspend operator fun invoke(): Int
}
