/*
 * Callbacks the genre and item dialogs use to report a one-based row choice.
 */
package app.opinion.dialog;

public interface OpinionSelectListener {

    public void onGenreSelected(int id);

    public void onItemSelected(int id);

}
