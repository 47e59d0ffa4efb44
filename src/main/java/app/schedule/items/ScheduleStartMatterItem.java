/*
 * Groupie row for the starting matter of a schedule that shows only the visit name in the
 * matter-place layout.
 */
package app.schedule.items;

import android.view.View;

import app.matter.menu.RalsaVanStartMatterItemUiModel;
import app.ui.binding.MatterPlaceBinding;

import biz.sysazo.fleet.R;

import com.xwray.groupie.viewbinding.BindableItem;

public final class ScheduleStartMatterItem extends BindableItem<MatterPlaceBinding> {
    private final RalsaVanStartMatterItemUiModel uiModel;

    public ScheduleStartMatterItem(RalsaVanStartMatterItemUiModel uiModel) {
        // The matter id becomes the Groupie item id, which Groupie uses to match rows between list
        // updates.
        super(uiModel.getMatterId());
        this.uiModel = uiModel;
    }

    @Override
    public void bind(MatterPlaceBinding viewBinding, int position) {
        viewBinding.matterPlaceText.setText(this.uiModel.getVisitName());
    }

    @Override
    protected MatterPlaceBinding initializeViewBinding(View view) {
        MatterPlaceBinding bind = MatterPlaceBinding.bind(view);
        return bind;
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_schedule_start_matter;
    }
}
