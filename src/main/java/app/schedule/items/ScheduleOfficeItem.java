/*
 * Groupie row for a departure office in the schedule list: it shows the estimated time, the office
 * name and a fixed office type label, and hides the action buttons.
 */
package app.schedule.items;

import android.view.View;

import app.matter.menu.DepartureOfficeUiModel;
import app.ui.binding.OfficeBinding;

import biz.sysazo.fleet.R;

import com.xwray.groupie.viewbinding.BindableItem;

public final class ScheduleOfficeItem extends BindableItem<OfficeBinding> {
    private final DepartureOfficeUiModel uiModel;

    public ScheduleOfficeItem(DepartureOfficeUiModel uiModel) {
        // The office id becomes the Groupie item id, so rows for the same office are matched as
        // the same item when the list is updated.
        super(uiModel.getOfficeId());
        this.uiModel = uiModel;
    }

    @Override
    public void bind(OfficeBinding viewBinding, int position) {
        viewBinding.timeText.setText(this.uiModel.getEstimateTimeText());
        viewBinding.nameText.setText(this.uiModel.getOfficeName());
        viewBinding.typeText.setText(R.string.schedule_list_item_orv_office);
        // Gone, so the buttons take no space.
        viewBinding.buttonLayout.setVisibility(View.GONE);
    }

    @Override
    protected OfficeBinding initializeViewBinding(View view) {
        OfficeBinding bind = OfficeBinding.bind(view);
        return bind;
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_schedule_office;
    }
}
