/*
 * Shared base for the delivery map summary card bindings. It exposes the card's views as public
 * fields and one MatterSummaryUiModel variable held in mState. Subclasses supply setState, and
 * setVariable routes the generic variable id 5 to it, so setting the variable by id reaches the
 * same code as a direct setState call.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import biz.sysazo.fleet.app.schedule.deliverymap.MatterSummaryUiModel;

public abstract class DeliveryMapBaseBinding extends ViewDataBinding {
  public final TextView addressText;

  // May be null when the layout variant has no barrier.
  public final Barrier barrier;

  public final AppCompatButton actionButton;

  public final TextView badgeCaptionText;

  public final TextView countText;

  public final TextView detailText;

  public final TextView memoText;

  public final TextView nameText;

  public final TextView statusText;

  public final TextView summaryText;

  public final TextView timeText;

  /**
   * Last model handed to setState; subclasses read it when binding views and handling clicks. It
   * stays null until a model is set.
   */
  protected MatterSummaryUiModel mState;

  /**
   * Argument order differs from field order, with barrier between memoText and actionButton, so
   * callers must follow this signature rather than the field list; _localFieldCount is the number
   * of observed fields, 0 in the subclass shown.
   */
  protected DeliveryMapBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressText, TextView badgeCaptionText, TextView countText, TextView detailText,
      TextView memoText, Barrier barrier, AppCompatButton actionButton, TextView nameText,
      TextView statusText, TextView summaryText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.barrier = barrier;
    this.actionButton = actionButton;
    this.badgeCaptionText = badgeCaptionText;
    this.countText = countText;
    this.detailText = detailText;
    this.memoText = memoText;
    this.nameText = nameText;
    this.statusText = statusText;
    this.summaryText = summaryText;
    this.timeText = timeText;
  }

  public abstract void setState(MatterSummaryUiModel state);

  /** Variable 5 is the state, the id setState notifies. */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returning false reports that this binding does not handle the given variable id.
    if (variableId != 5) {
      return false;
    }
    // A non-model object passed with id 5 fails this cast with ClassCastException, while null
    // passes through to setState.
    setState((MatterSummaryUiModel) variable);
    return true;
  }
}
