/*
 * Callback contract: implementers receive the TwdBaseActivity involved in each activity event.
 */
package app.base;

import biz.sysazo.fleet.app.TwdBaseActivity;

public interface ActivityListener {

    void onActivityEvent(TwdBaseActivity activity);
}
