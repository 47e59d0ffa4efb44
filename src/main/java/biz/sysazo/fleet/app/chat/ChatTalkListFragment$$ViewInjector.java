/*
 * Binds the chat fragment's views and handlers once its layout is inflated. Each required view is
 * looked up by resource id in the source, then either cast into a field of the target fragment or
 * given a listener that forwards to one of the fragment's handler methods. reset later clears the
 * three field bindings. inject must run before the fragment reads those fields, and reset is
 * paired with view teardown so the fragment stops holding the old views.
 */
package biz.sysazo.fleet.app.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class ChatTalkListFragment$$ViewInjector<T extends ChatTalkListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; findRequiredView fails with the given description
        // when the id is not in the inflated layout, so each binding here is mandatory.
        View view;
        view = (View) finder.findRequiredView(source, R.id.chat_talk_defined_sentence_view, "field 'mDefinedSentencesScrollView'");
        target.mDefinedSentencesScrollView = (HorizontalScrollView) finder.castView(view, R.id.chat_talk_defined_sentence_view, "field 'mDefinedSentencesScrollView'");
        view = (View) finder.findRequiredView(source, R.id.defined_sentences_layout_input, "field 'mDefinedSentencesLayout'");
        target.mDefinedSentencesLayout = (LinearLayout) finder.castView(view, R.id.defined_sentences_layout_input, "field 'mDefinedSentencesLayout'");
        // The input field gets three bindings from one lookup (the field, a click handler and a
        // focus handler), which is why the description names all three.
        view = (View) finder.findRequiredView(source, R.id.chat_talk_input_text, "field 'mEditText', method 'handleClickEditText', and method 'handleFocusInputTextArea'");
        target.mEditText = (EditText) finder.castView(view, R.id.chat_talk_input_text, "field 'mEditText'");
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // fast double tap reaches the handler once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clickedView
                    ) {
                        target.handleClickEditText();
                    }
                });
        // The hasFocus flag is passed straight through, so the fragment reacts both when focus is
        // gained and when it is lost.
        view.setOnFocusChangeListener(
                new android.view.View.OnFocusChangeListener() {
                    @Override public void onFocusChange(
                            android.view.View focusedView,
                            boolean hasFocus
                    ) {
                        target.handleFocusInputTextArea(hasFocus);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.chat_talk_defined_sentence_button, "method 'handleClickDefinedSentence'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clickedView
                    ) {
                        target.handleClickDefinedSentence();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.chat_talk_send_button, "method 'handleClickTalkSend'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clickedView
                    ) {
                        target.handleClickTalkSend();
                    }
                });
        // The touch handlers' boolean is returned to the framework; the fragment returns true for
        // both the footer and the empty view, consuming those touches.
        view = (View) finder.findRequiredView(source, R.id.chat_talk_footer, "method 'handleTouchChatTalkFooter'");
        view.setOnTouchListener(
                new android.view.View.OnTouchListener() {
                    @Override public boolean onTouch(
                            android.view.View touchedView,
                            android.view.MotionEvent event
                    ) {
                        return target.handleTouchChatTalkFooter(event);
                    }
                });
        view = (View) finder.findRequiredView(source, android.R.id.empty, "method 'handleTouchChatTalkEmptyView'");
        view.setOnTouchListener(
                new android.view.View.OnTouchListener() {
                    @Override public boolean onTouch(
                            android.view.View touchedView,
                            android.view.MotionEvent event
                    ) {
                        return target.handleTouchChatTalkEmptyView(event);
                    }
                });
    }

    /**
     * Only the three view fields are nulled; listeners set on the views in inject are not removed
     * here.
     */
    @Override
    public void reset(T target) {
        target.mDefinedSentencesScrollView = null;
        target.mDefinedSentencesLayout = null;
        target.mEditText = null;
    }
}
