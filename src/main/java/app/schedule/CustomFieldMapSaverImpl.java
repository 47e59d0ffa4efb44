/*
 * Saves edited custom-field values and picks the repository call by the Destination subtype. A
 * Delivery target goes to filterDaySchedules with its target date and delivery order. A Matter
 * target goes to updateSchedule with its matter id. The Continuation passes through, so the return
 * value is whatever the chosen repository call returns.
 */
package app.schedule;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.customfield.Destination;
import app.repository2.ScheduleRepository;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * カスタム項目の編集内容を保存する
 */
public final class CustomFieldMapSaverImpl implements CustomFieldMapSaver {

    @NonNull
    private final ScheduleRepository customFieldRepository;

    public CustomFieldMapSaverImpl(@NonNull final ScheduleRepository customFieldRepository) {
        Intrinsics.checkNotNullParameter(customFieldRepository, "customFieldRepository");

        this.customFieldRepository = customFieldRepository;
    }

    @Nullable
    @Override
    public Object save(
            @NonNull final Destination deliverySchedulableId,
            @NonNull final Map fieldValues,
            @NonNull final Continuation continuation) {
        // Holds the repository's result, which may be a suspension marker rather than the finished
        // value.
        Object result;

        // Delivery destinations are identified by date plus order within that day, not by a single
        // id.
        if (deliverySchedulableId instanceof Destination.Delivery) {
            result = this.customFieldRepository.filterDaySchedules(
                    ((Destination.Delivery) deliverySchedulableId).getTargetDate(),
                    ((Destination.Delivery) deliverySchedulableId).getDeliveryOrder(),
                    fieldValues,
                    continuation);
        } else if (deliverySchedulableId instanceof Destination.Matter) {
            // Matter destinations carry their own id, so only that id and the values are passed.
            result = this.customFieldRepository.updateSchedule(
                    ((Destination.Matter) deliverySchedulableId).getMatterId(),
                    fieldValues,
                    continuation);
        } else {
            // A Destination that is neither Delivery nor Matter fails loudly here instead of
            // silently saving nothing.
            throw new NoWhenBranchMatchedException();
        }
        return result;
    }
}
