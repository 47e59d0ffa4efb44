/*
 * Fills the delivery map matter summary card from a MatterSummaryUiModel and forwards action
 * button clicks back to that model. The constructor maps the inflated tree into numbered slots.
 * setState stores the model, sets dirty bit 0 and requests a rebind. executeBindings then clears
 * the flags under the lock and rewrites texts and visibilities from mState. Bit 1, set by
 * invalidateAll, also attaches the click listener, and because the binding mask 3 covers both
 * bits, a full invalidate rewrites the state-driven views too.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.schedule.deliverymap.MatterSummaryUiModel;
import callback.ClickCallback;
import app.ui.ext.TextViewExtKt;
import app.ui.ext.ViewVisibilityKt;
import app.text.TextResource;

public class LayoutDeliveryMapMatterSummaryCardBindingImpl extends DeliveryMapBaseBinding implements ClickCallback.PositionClickCallback {
  /**
   * The layout has no included layouts, so mapBindings receives null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Extra id-to-slot mapping passed to mapBindings; the badge caption is found by its id and
   * placed in a slot.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // Bit 0: state changed, bit 1: full rebind requested.
  private long mDirtyFlags = -1L;

  /**
   * Root ConstraintLayout taken from slot 0.
   */
  private final ConstraintLayout mboundView0;

  /**
   * Slot 6 container, whose visibility follows isContainerVisible.
   */
  private final LinearLayoutCompat mboundView6;

  /**
   * Listener built once in the constructor with this binding and source id 1, and attached to the
   * action button only on a full rebind.
   */
  private final View.OnClickListener mCallback0;

  static {
    // Slot 11 matches the bindings[11] cast that the private constructor passes as
    // badgeCaptionText.
    sViewsWithIds.put(R.id.delivery_map_matter_summary_badge_caption, 11);
  }

  public LayoutDeliveryMapMatterSummaryCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 12 is the slot count, covering indexes 0 through 11 as read by the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private LayoutDeliveryMapMatterSummaryCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from the parameter order: address is 3, badge caption 11, count 7, detail
    // 9, memo 8, action button 10, name 5, status 1, summary 4 and time 2; barrier is null because
    // this layout has none.
    super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[11],
        (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[8], null,
        (AppCompatButton) bindings[10], (TextView) bindings[5], (TextView) bindings[1],
        (TextView) bindings[4], (TextView) bindings[2]);
    addressText.setTag(null);
    countText.setTag(null);
    detailText.setTag(null);
    memoText.setTag(null);
    actionButton.setTag(null);
    nameText.setTag(null);
    statusText.setTag(null);
    summaryText.setTag(null);
    timeText.setTag(null);
    mboundView0 = (ConstraintLayout) bindings[0];
    mboundView0.setTag(null);
    mboundView6 = (LinearLayoutCompat) bindings[6];
    mboundView6.setTag(null);
    // Associates this binding with its root view so it can be looked up from that view later.
    setRootTag(root);
    mCallback0 = new ClickCallback(this, 1);
    // Sets bit 1 so the first executeBindings attaches the click listener and, through mask 3,
    // binds the state views with mState still null, which means null texts and false visibilities.
    invalidateAll();
  }

  @Override
  public void setState(MatterSummaryUiModel state) {
    // Only the flag update below is synchronized; the field itself is written outside the lock.
    this.mState = state;
    synchronized (this) {
      // ORing keeps a pending bit 1 from invalidateAll instead of overwriting it.
      mDirtyFlags |= 1L;
    }
    // 5 is the same id that setVariable accepts for the state.
    notifyPropertyChanged(5);
    // Schedules executeBindings; flags that build up before it runs are handled in a single pass.
    super.requestRebind();
  }

  @Override
  public final void onPositionClick(int sourceId, View clickView) {
    // A local copy means a setState(null) between the check and the call cannot cause a
    // NullPointerException; sourceId and clickView are ignored.
    MatterSummaryUiModel state = mState;
    if (state != null) {
      state.onPositionClick();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Reading and zeroing the flags together under the lock means a setState that arrives during
      // binding sets a fresh bit and leads to another pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    MatterSummaryUiModel state = mState;
    // Mask 3 covers bits 0 and 1, so either a state change or a full invalidate rebinds all state
    // views; for example flags 2 gives stateDirty 2, which is nonzero.
    long stateDirty = dirtyFlags & 3L;
    String stateTime;
    boolean stateMemoVisible;
    TextResource stateCountText;
    boolean stateCountVisible;
    String stateStatus;
    boolean stateSummaryVisible;
    String stateAddress;
    boolean stateDetailVisible;
    TextResource stateNameText;
    TextResource stateSummaryText;
    boolean stateContainerVisible;
    boolean stateNameVisible;
    // With a null model the defaults in the else branch apply, so setting the state to null passes
    // null texts and false visibilities to every bound view.
    if (stateDirty != 0L && state != null) {
      stateTime = state.getTime();
      stateMemoVisible = state.isMemoVisible();
      stateCountText = state.getCountText();
      stateCountVisible = state.isCountVisible();
      stateStatus = state.getStatus();
      stateSummaryVisible = state.isSummaryVisible();
      stateAddress = state.getAddress();
      stateDetailVisible = state.isDetailVisible();
      stateNameText = state.getNameText();
      stateContainerVisible = state.isContainerVisible();
      stateNameVisible = state.isNameVisible();
      stateSummaryText = state.getSummaryText();
    } else {
      stateMemoVisible = false;
      stateTime = null;
      stateSummaryText = null;
      stateCountText = null;
      stateStatus = null;
      stateAddress = null;
      stateNameText = null;
      stateContainerVisible = false;
      stateNameVisible = false;
      stateCountVisible = false;
      stateSummaryVisible = false;
      stateDetailVisible = false;
    }
    // Skipped when neither bit is set, which leaves the views as they were last bound.
    if (stateDirty != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, stateAddress);
      ViewVisibilityKt.setVisible(this.countText, stateCountVisible);
      TextViewExtKt.setTextResource(this.countText, stateCountText);
      ViewVisibilityKt.setVisible(this.detailText, stateDetailVisible);
      // detailText and memoText receive only a visibility here; this binding never sets their
      // text.
      ViewVisibilityKt.setVisible(this.memoText, stateMemoVisible);
      ViewVisibilityKt.setVisible(this.nameText, stateNameVisible);
      TextViewExtKt.setTextResource(this.nameText, stateNameText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, stateStatus);
      ViewVisibilityKt.setVisible(this.summaryText, stateSummaryVisible);
      TextViewExtKt.setTextResource(this.summaryText, stateSummaryText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, stateTime);
      // mboundView6 is the slot 6 container, so isContainerVisible controls that whole group.
      ViewVisibilityKt.setVisible(this.mboundView6, stateContainerVisible);
    }
    // The listener is attached only on a full rebind (bit 1), which the constructor triggers;
    // setState alone sets bit 0 and leaves the listener as it is.
    if ((dirtyFlags & 2L) != 0L) {
      this.actionButton.setOnClickListener(mCallback0);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit means executeBindings still has work to do, and the initial value -1 also
      // counts as pending.
      if (mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 2 replaces any pending bits; a dropped bit 0 loses nothing because mask 3 in
      // executeBindings still rebinds the state views.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }
}
