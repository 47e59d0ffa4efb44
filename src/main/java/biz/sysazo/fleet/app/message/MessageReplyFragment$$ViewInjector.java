/*
 * Binds the sender name text, the reply editor and the predefined-sentence layout of a
 * MessageReplyFragment by resource id, casting each to its field type. It also forwards focus
 * changes on the editor to handleEditTextFocusChanged, which shows or hides the sentence area.
 * reset clears the three fields but leaves the focus listener on the view.
 */
package biz.sysazo.fleet.app.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.widget.ImeExtractedTextView;

import butterknife.ButterKnife;

public class MessageReplyFragment$$ViewInjector<T extends MessageReplyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_delivery_name, "field 'mSenderNameText'");
    target.mSenderNameText = finder.castView(view, R.id.message_delivery_name, "field 'mSenderNameText'");
    view = finder.findRequiredView(source, R.id.message_delivery_text, "field 'mEditText' and method 'handleEditTextFocusChanged'");
    target.mEditText = finder.castView(view, R.id.message_delivery_text, "field 'mEditText'");
    // The listener holds target, which is why target is final; each focus change passes only the
    // hasFocus flag on.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(android.view.View focusedView, boolean hasFocus) {
        target.handleEditTextFocusChanged(hasFocus);
      }
    });
    view = finder.findRequiredView(source, R.id.predefinined_sentences_layout_input, "field 'mPredefinedSentencesLayout'");
    target.mPredefinedSentencesLayout = finder.castView(view, R.id.predefinined_sentences_layout_input, "field 'mPredefinedSentencesLayout'");
  }

  @Override public void reset(T target) {
    target.mSenderNameText = null;
    target.mEditText = null;
    target.mPredefinedSentencesLayout = null;
  }
}
