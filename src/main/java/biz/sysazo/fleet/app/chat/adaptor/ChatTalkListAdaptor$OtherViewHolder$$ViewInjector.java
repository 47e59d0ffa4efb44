/*
 * Fills the eight view fields of a ChatTalkListAdaptor.OtherViewHolder from a row's views and
 * clears them again. BaseViewHolder's constructor reaches inject through ButterKnife.inject.
 * inject looks up each id, then casts the view to the field's declared type. reset nulls the same
 * fields so the holder stops referring to the row.
 */
package biz.sysazo.fleet.app.chat.adaptor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class ChatTalkListAdaptor$OtherViewHolder$$ViewInjector<T extends ChatTalkListAdaptor.OtherViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails when the id is not in the inflated list_item_chat_talk_other
   * layout. The "field '...'" text names the holder field in that error, so all eight ids must
   * exist in that layout. castView then casts to the field's declared type, ImageView, TextView or
   * LinearLayout.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_author_other, "field 'image'");
    target.image = finder.castView(view, R.id.chat_author_other, "field 'image'");
    view = finder.findRequiredView(source, R.id.chat_author_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.chat_author_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.chat_talk_other, "field 'text'");
    target.text = finder.castView(view, R.id.chat_talk_other, "field 'text'");
    view = finder.findRequiredView(source, R.id.chat_talk_other_register_time, "field 'time'");
    target.time = finder.castView(view, R.id.chat_talk_other_register_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.chat_talk_other_date, "field 'date'");
    target.date = finder.castView(view, R.id.chat_talk_other_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.chat_talk_other_container, "field 'messageContainer'");
    target.messageContainer = finder.castView(view, R.id.chat_talk_other_container, "field 'messageContainer'");
    view = finder.findRequiredView(source, R.id.chat_talk_other_emergency_container, "field 'emergencyContainer'");
    target.emergencyContainer = finder.castView(view, R.id.chat_talk_other_emergency_container, "field 'emergencyContainer'");
    view = finder.findRequiredView(source, R.id.chat_talk_other_emergency_accept, "field 'emergencyAccept'");
    target.emergencyAccept = finder.castView(view, R.id.chat_talk_other_emergency_accept, "field 'emergencyAccept'");
  }

  /**
   * Clears exactly the fields inject set, including userName, which only the other-user holder
   * has.
   */
  @Override public void reset(T target) {
    target.image = null;
    target.userName = null;
    target.text = null;
    target.time = null;
    target.date = null;
    target.messageContainer = null;
    target.emergencyContainer = null;
    target.emergencyAccept = null;
  }
}
