/*
 * Observes custom-field changes by returning the flow from ScheduleRepository.observeSchedules()
 * unchanged. Collectors get exactly what that repository flow emits, with no mapping or filtering
 * here.
 */
package app.schedule;

import androidx.annotation.NonNull;

import app.repository2.ScheduleRepository;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

/**
 * カスタム項目設定の変化を監視する
 */
public final class CustomFieldFlowSourceImpl implements CustomFieldFlowSource {

    @NonNull
    private final ScheduleRepository customFieldRepository;

    public CustomFieldFlowSourceImpl(@NonNull final ScheduleRepository customFieldRepository) {
        Intrinsics.checkNotNullParameter(customFieldRepository, "customFieldRepository");

        this.customFieldRepository = customFieldRepository;
    }

    @Override
    @NonNull
    public Flow observeCustomFields() {
        return this.customFieldRepository.observeSchedules();
    }
}
