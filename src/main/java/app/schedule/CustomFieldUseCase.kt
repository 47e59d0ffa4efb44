/*
 * Saves or loads schedule data depending on the kind of destination, and returns whatever the
 * repository fetch produced.
 */
package app.schedule

import app.customfield.CustomFieldGroup
import app.customfield.Destination
import app.repository2.ScheduleRepository
import app.result.Result

class CustomFieldUseCase(private val customFieldRepository: ScheduleRepository) : FieldValueSaver {

    override suspend fun save(destination: Destination): Any? {
        return when (destination) {
            is Destination.Matter -> {
                // For a matter, the fetched result is returned unchanged, and only on success are
                // the group names of its custom field groups passed to saveSchedules.
                customFieldRepository.fetchSchedule(destination.getMatterId()).also {
                    if (it is Result.Success<*>) {
                        val fields = (it.getValue() as List<CustomFieldGroup>).map { mapper->mapper.getGroupName()}
                        customFieldRepository.saveSchedules(fields)
                    }
                }
            }

            is Destination.Delivery -> {
                // Delivery destinations only fetch the day's schedules by target date and delivery
                // order, and nothing is saved.
                customFieldRepository.fetchDaySchedules(
                    destination.getTargetDate(),
                    destination.getDeliveryOrder()
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
