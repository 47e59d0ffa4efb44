package businessdate

import app.businessdate.BusinessDate

/**
 * The business day the present moment belongs to.
 */
interface GetCurrentBusinessDate {
    suspend operator fun invoke(): BusinessDate
}
