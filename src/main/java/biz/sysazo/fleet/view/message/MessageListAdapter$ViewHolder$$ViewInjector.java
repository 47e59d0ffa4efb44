/*
 * Binds the status icon, date, first message and sender name views of a message row onto
 * MessageListAdapter.ViewHolder via ButterKnife. reset nulls the same four fields so the holder
 * lets go of the row's views.
 */
package biz.sysazo.fleet.view.message;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class MessageListAdapter$ViewHolder$$ViewInjector<T extends MessageListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // Each id is required: a row layout missing any of them makes inject throw, and the string
    // names the field in the message.
    target.mStatusImageView = finder.castView(finder.findRequiredView(source, R.id.MessageListStatus, "field 'mStatusImageView'"), R.id.MessageListStatus, "field 'mStatusImageView'");
    target.mDateTextView = finder.castView(finder.findRequiredView(source, R.id.MessageListDateTime, "field 'mDateTextView'"), R.id.MessageListDateTime, "field 'mDateTextView'");
    target.mFirstMessageTextView = finder.castView(finder.findRequiredView(source, R.id.MessageListFirstMessage, "field 'mFirstMessageTextView'"), R.id.MessageListFirstMessage, "field 'mFirstMessageTextView'");
    target.mFromNameTextView = finder.castView(finder.findRequiredView(source, R.id.MessageListFromName, "field 'mFromNameTextView'"), R.id.MessageListFromName, "field 'mFromNameTextView'");
  }

  @Override public void reset(T target) {
    target.mStatusImageView = null;
    target.mDateTextView = null;
    target.mFirstMessageTextView = null;
    target.mFromNameTextView = null;
  }
}
