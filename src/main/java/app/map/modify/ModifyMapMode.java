/*
 * Lists the three ways the map can be edited: visiting a location, adding a parking spot and
 * modifying one. Each mode is tied to three texts built from string resources: a title, a prompt
 * shown while the location is being chosen, and a dialog message. The two parking modes share one
 * prompt, and callers read the texts through the getters.
 */
package app.map.modify;

import biz.sysazo.fleet.R;

import app.text.TextResource;

public enum ModifyMapMode {
  /**
   * Arguments go in constructor order: title, then decide text, then dialog message.
   */
  VISIT(TextResource.Companion.fromResource(R.string.actionbar_modify_map_visit_title), TextResource.Companion.fromResource(R.string.map_modify_visit_to_decide_text), TextResource.Companion.fromResource(R.string.dialog_modify_visit_location_message)),
  ADD_PARKING(TextResource.Companion.fromResource(R.string.actionbar_add_map_parking_title), TextResource.Companion.fromResource(R.string.map_modify_parking_to_decide_text), TextResource.Companion.fromResource(R.string.dialog_add_parking_location_message)),
  MODIFY_PARKING(TextResource.Companion.fromResource(R.string.actionbar_modify_map_parking_title), TextResource.Companion.fromResource(R.string.map_modify_parking_to_decide_text), TextResource.Companion.fromResource(R.string.dialog_modify_parking_location_message));

  private final TextResource title;
  private final TextResource decideText;
  private final TextResource message;

  ModifyMapMode(TextResource title, TextResource decideText, TextResource message) {
    this.title = title;
    this.decideText = decideText;
    this.message = message;
  }

  public final TextResource getTitle() {
    return this.title;
  }

  public final TextResource getDecideText() {
    return this.decideText;
  }

  public final TextResource getMessage() {
    return this.message;
  }
}
