/*
 * Injection entry point that InjectableFragment casts its generated component to.
 */
package app.normalmap.dialog;

public interface SelectMapLayerDialogComponent {
    void injectSelectMapLayerDialog(SelectMapLayerDialog fragment);
}
