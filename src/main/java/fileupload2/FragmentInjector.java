/*
 * HiltBaseFragment casts its generated component to this to inject FileDeleteByNameDialogFragment.
 */
package fileupload2;

public interface FragmentInjector {
    void inject(FileDeleteByNameDialogFragment fileDeleteByNameDialogFragment);
}
