/*
 * Lets the user scan codes one at a time into a pending list, then turns that list into visits
 * that are added to a delivery plan. Barcodes arrive as fragment results from the embedded
 * scanner. Each barcode stops scanning, is parsed by the view model and is offered in the register
 * dialog, and Register appends the code to registeredValues. The register menu item confirms the
 * count, joins the codes and asks VisitCodeListDialogFragment to load visits. onVisitCodesLoaded
 * then warns about codes that gave no visit before handing the visits to PlanningActivity. Most
 * dialog outcomes end in resetScanner, so scanning is paused only while a dialog is up. While
 * resumed, the screen is held in portrait.
 */
package biz.sysazo.fleet.app.planning.codescan;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.app.codescan.CodeScanCoreFragment;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.app.planning.PlanningActivity;
import biz.sysazo.fleet.value.DeliveryItemValue;
import biz.sysazo.fleet.value.DeliveryValue;

import app.dialog5.MessageDialog;
import app.barcode.Barcode;
import app.codeinput.CodeInputError;
import codeparser.CodeParseException;
import codescan2.CodeScanRegisterMenuProvider;
import codescan2.CodeScanRegisterViewModel;
import app.confirm.ConfirmDialogFragment;
import app.ui.binding.FragmentCodeScanRegisterMatterBinding;
import app.log.Logger;
import visitcode.ScannedCode;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CodeScanRegisterMatterFragment extends LimitedWhileDrivingFragment implements
        CodeScanRegisterMatterDialog.RegisterDialogListener,
        VisitCodeListDialogFragment.OnVisitCodeListLoadedListener {

    private FragmentCodeScanRegisterMatterBinding binding;
    private CodeScanCoreFragment codeScanFragment;
    /**
     * Resolved on the first getViewModel() call through the provider objects built in the
     * constructor.
     */
    private final Lazy viewModel;
    /**
     * Codes the user accepted in the register dialog, in the order they were accepted. The same
     * code can be added twice. The list feeds the count in the confirm message, the comma-joined
     * lookup and the result list screen.
     */
    private final ArrayList<ScannedCode> registeredValues = new ArrayList<>();
    /**
     * Lazy so that onViewCreated adds, and onDestroyView removes, the very same menu provider
     * instance.
     */
    private final Lazy scanCallback;
    private DeliveryValue deliveryValue;
    /**
     * Planning items taken from the arguments. addVisitsToPlanning appends to this list in place
     * before passing it on.
     */
    private ArrayList planningValues;
    /**
     * Holds -1 until the first onResume. After that it holds the orientation the activity
     * requested before this screen forced portrait.
     */
    private int savedOrientation = -1;

    public static final Factory Companion = new Factory(null);

    /**
     * With at least one collected code, stops the scanner, shows the not-registered warning and
     * returns true. With an empty list it returns false and shows nothing. The scanner is stopped
     * first so it does not keep reading behind the message.
     */
    public final boolean hasUnregisteredCodes() {
        boolean hasUnregistered = false;
        if (this.registeredValues.size() > 0) {
            CodeScanCoreFragment fragment = this.codeScanFragment;
            if (fragment != null) {
                fragment.stopScanning();
            }
            MessageDialog.show(getChildFragmentManager(), R.string.code_scan_alert_not_register, isResumed());
            hasUnregistered = true;
        }
        return hasUnregistered;
    }

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Both values stay null when no arguments were set, and every later use checks for null.
        this.deliveryValue = (DeliveryValue) (arguments != null ? arguments.getParcelable("delivery_value") : null);
        this.planningValues = arguments != null ? arguments.getParcelableArrayList("planningValueList") : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View listButton;
        FragmentContainerView previewView;
        CodeScanCoreFragment core = null;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Listeners are tied to the view lifecycle, so each new view registers them again and they
        // are dropped when the view is destroyed.
        registerResultListeners();

        this.binding = FragmentCodeScanRegisterMatterBinding.bind(view);
        FragmentCodeScanRegisterMatterBinding viewBinding = this.binding;
        // The list button opens the result list screen. It does not register anything.
        if (viewBinding != null && (listButton = viewBinding.codeScanListButton) != null) {
            final CodeScanRegisterMatterFragment registerFragment = this;
            listButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View clicked) {
                    CodeScanRegisterMatterFragment.onRegisterClick(registerFragment, clicked);
                }
            });
        }

        FragmentCodeScanRegisterMatterBinding viewBinding2 = this.binding;
        if (viewBinding2 != null && (previewView = viewBinding2.codeScanCorePreviewView) != null) {
            // The scanner lives inside the layout's FragmentContainerView. If the binding or the
            // container is missing, codeScanFragment stays null, and each scanner call checks for
            // that.
            core = (CodeScanCoreFragment) previewView.getFragment();
        }
        this.codeScanFragment = core;
        ComponentActivity activity = getActivity();
        if (activity != null) {
            // Must be paired with removeMenuProvider in onDestroyView. Otherwise the menu item
            // would outlive the view.
            activity.addMenuProvider(getScanCallback());
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.removeMenuProvider(getScanCallback());
        }
        // Dropping the binding lets the destroyed view be released. Code that runs after this
        // point sees a null binding.
        this.binding = null;
    }

    public void onStart() {
        super.onStart();
        // Passing true hides the footer's buttons and worker status while this screen is started.
        // onStop passes false to show them again.
        setFooterVisible(true);
    }

    public void onStop() {
        super.onStop();
        setFooterVisible(false);
    }

    public void onPause() {
        super.onPause();
        // Puts back the orientation saved in onResume. If the saved value was already portrait
        // nothing was changed, so nothing is put back. Example: saved landscape is restored here;
        // saved portrait is left as is.
        if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT != this.savedOrientation) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(this.savedOrientation);
            }
        }
    }

    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity != null) {
            // The orientation is read again on every resume, so whatever the activity requests
            // between visits is what onPause restores.
            this.savedOrientation = activity.getRequestedOrientation();
        }
        if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT != this.savedOrientation) {
            Activity activity2 = getActivity();
            if (activity2 != null) {
                activity2.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public static final CodeScanRegisterMatterFragment newInstance(DeliveryValue deliveryValue,
            ArrayList planningValueList) {
        return Companion.createInstance(deliveryValue, planningValueList);
    }

    /**
     * The footer is found by container id in the activity's manager. With no activity, no manager
     * or no footer, the call does nothing.
     */
    private final void setFooterVisible(boolean enabled) {
        CommonFooterFragment footer;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                footer = (CommonFooterFragment) fragmentManager.findFragmentById(R.id.twende_footer_container);
            } else {
                footer = null;
            }
        } else {
            footer = null;
        }
        if (footer != null) {
            footer.setRightButtonHidden(enabled);
            footer.setLeftButtonHidden(enabled);
            footer.setWorkerStatusHidden(enabled);
        }
    }

    private final void registerResultListeners() {
        FragmentManager fm = getChildFragmentManager();
        final CodeScanRegisterMatterFragment fragment = this;

        // Keys must match the ones the scanner and the confirm dialogs post their results under.
        // Otherwise results are silently never delivered.
        fm.setFragmentResultListener("CodeScanResultRequest", getViewLifecycleOwner(),
                (requestKey, result) -> CodeScanRegisterMatterFragment.onScanResult(fragment, requestKey, result));

        fm.setFragmentResultListener("ErrorDialogPositiveButtonRequest", getViewLifecycleOwner(),
                (requestKey, result) -> CodeScanRegisterMatterFragment.onErrorDialogOk(fragment, requestKey, result));

        fm.setFragmentResultListener("ConfirmDialogPositiveButtonRequest", getViewLifecycleOwner(),
                (requestKey, result) -> CodeScanRegisterMatterFragment.onConfirmRegister(fragment, requestKey, result));

        fm.setFragmentResultListener("ConfirmDialogNegativeButtonRequest", getViewLifecycleOwner(),
                (requestKey, result) -> CodeScanRegisterMatterFragment.onConfirmCancel(fragment, requestKey, result));

        fm.setFragmentResultListener("EmptyErrorDialogPositiveButtonRequest", getViewLifecycleOwner(),
                (requestKey, result) -> CodeScanRegisterMatterFragment.onEmptyErrorOk(fragment, requestKey, result));
    }

    private static final void onScanResult(CodeScanRegisterMatterFragment this$0, String requestKey, Bundle result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(result, "result");
        // A result without a barcode is ignored, and the scanner state is left unchanged.
        Barcode barcode = (Barcode) result.getParcelable("TWDBarcode");
        if (barcode != null) {
            this$0.handleScannedCode(barcode);
        }
    }

    private static final void onErrorDialogOk(CodeScanRegisterMatterFragment this$0, String requestKey, Bundle result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(result, "<anonymous parameter 1>");
        // OK on the error dialog starts scanning again.
        this$0.resetScanner();
    }

    /**
     * Stops scanning first so no new result arrives while a dialog is open. A CodeParseException
     * shows its own message, falling back to WRONG_CODE when that message is null. Any other
     * exception always shows WRONG_CODE. Either way the user lands in a dialog whose OK restarts
     * the scanner.
     */
    private final void handleScannedCode(Barcode barcode) {
        CodeScanCoreFragment fragment = this.codeScanFragment;
        if (fragment != null) {
            fragment.stopScanning();
        }
        try {
            showRegisterMatterDialog(getViewModel().parseCode(barcode.getCode(), barcode.getFormatType()));
        } catch (CodeParseException e) {
            String message = e.getMessage();
            if (message == null) {
                message = CodeInputError.WRONG_CODE.getMessage();
            }
            Intrinsics.checkNotNullExpressionValue(message, "message");
            showErrorDialog(message);
        } catch (Exception e2) {
            String message = CodeInputError.WRONG_CODE.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "WRONG_CODE.message");
            showErrorDialog(message);
        }
    }

    /**
     * Only a positive button is given. Its key routes to onErrorDialogOk, which resumes scanning.
     */
    private final void showErrorDialog(String message) {
        String positiveButtonLabel = getResources().getString(R.string.common_ok);
        ConfirmDialogFragment.companion.show(
                getChildFragmentManager(),
                getResources().getString(R.string.error),
                message,
                positiveButtonLabel,
                "ErrorDialogPositiveButtonRequest",
                null,
                null,
                isResumed()
        );
    }

    public final void resetScanner() {
        CodeScanCoreFragment fragment = this.codeScanFragment;
        if (fragment != null) {
            fragment.startScanning();
        }
    }

    private final void showRegisterMatterDialog(ScannedCode value) {
        // The parent manager is used, with this fragment as target, so the dialog's onRegistered
        // and onCancel calls come back here.
        CodeScanRegisterMatterDialog.show(getParentFragmentManager(), this, value, isResumed());
    }

    @Override
    public void onRegistered(ScannedCode value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The code is added before scanning resumes, so the next scan already counts it.
        this.registeredValues.add(value);
        resetScanner();
    }

    @Override
    public void onCancel() {
        resetScanner();
    }

    /**
     * The target date is read as fixed character positions 0–4, 4–6 and 6–8. For example,
     * "12345678" gives "1234", "56" and "78". A string shorter than eight characters throws
     * StringIndexOutOfBoundsException. A null delivery leaves the date parts and the order null.
     * The format gets five arguments in this order: year part, month part, day part, delivery
     * order and registered count.
     */
    private final void showConfirmDialog(DeliveryValue deliveryValue, int registeredCount) {
        String deliveryDate;
        String day;
        String month;
        StringCompanionObject sc = StringCompanionObject.INSTANCE;
        String message = getString(R.string.dialog_addvisit_codescan_confirm_message);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.dialo\u2026codescan_confirm_message)");
        Object[] args = new Object[5];
        String str = null;
        Integer valueOf = deliveryValue != null ? Integer.valueOf(deliveryValue.getDeliveryOrder()) : null;
        if (deliveryValue != null) {
            deliveryDate = deliveryValue.getTargetDateString();
        } else {
            deliveryDate = null;
        }
        if (deliveryDate != null) {
            str = deliveryDate.substring(0, 4);
            Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        args[0] = str;
        if (deliveryDate != null) {
            month = deliveryDate.substring(4, 6);
            Intrinsics.checkNotNullExpressionValue(month, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        } else {
            month = null;
        }
        args[1] = month;
        if (deliveryDate != null) {
            day = deliveryDate.substring(6, 8);
            Intrinsics.checkNotNullExpressionValue(day, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        } else {
            day = null;
        }
        args[2] = day;
        args[3] = valueOf;
        args[4] = registeredCount;

        // Both copies leave the values unchanged, so formatting the copy gives the same text as
        // formatting args directly.
        Object[] argsCopy = Arrays.copyOf(args, 5);
        String confirmMessage = String.format(message, Arrays.copyOf(argsCopy, argsCopy.length));
        Intrinsics.checkNotNullExpressionValue(confirmMessage, "format(format, *args)");

        String positiveButtonLabel = getResources().getString(R.string.common_ok);
        String negativeButtonLabel = getResources().getString(R.string.common_cancel);
        ConfirmDialogFragment.companion.show(
                getChildFragmentManager(),
                getResources().getString(R.string.common_confirm),
                confirmMessage,
                positiveButtonLabel,
                "ConfirmDialogPositiveButtonRequest",
                negativeButtonLabel,
                "ConfirmDialogNegativeButtonRequest",
                isResumed()
        );
    }

    // Invoked through the register menu item.
    private final void onClickRegisterButton() {
        // Scanning stops while either dialog is up. An empty list gets the no-result notice
        // instead of a confirmation, so the visit lookup never runs with no codes.
        CodeScanCoreFragment fragment = this.codeScanFragment;
        if (fragment != null) {
            fragment.stopScanning();
        }
        if (this.registeredValues.isEmpty()) {
            showNoResultDialog();
        } else {
            showConfirmDialog(this.deliveryValue, this.registeredValues.size());
        }
    }

    /**
     * Static entry point that RegisterButtonCallback calls, because onClickRegisterButton is
     * private.
     */
    public static final void onRegisterButtonClicked(CodeScanRegisterMatterFragment fragment) {
        fragment.onClickRegisterButton();
    }

    private static final void onConfirmRegister(CodeScanRegisterMatterFragment this$0, String requestKey, Bundle result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(result, "<anonymous parameter 1>");

        // Collects only each code's getCode() value, in registration order. For example, codes A
        // and B become "A,B".
        List codes = new ArrayList();
        Iterator it = this$0.registeredValues.iterator();
        while (it.hasNext()) {
            codes.add(((ScannedCode) it.next()).getCode());
        }

        String joined = TextUtils.join(",", codes);
        FragmentManager childFragmentManager = this$0.getChildFragmentManager();
        // The visit list dialog is shown in the child manager. It reports back through
        // onVisitCodesLoaded.
        VisitCodeListDialogFragment.showVisitCodeList(
                childFragmentManager,
                joined,
                this$0.isResumed()
        );
    }

    private static final void onConfirmCancel(CodeScanRegisterMatterFragment this$0, String requestKey, Bundle result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(result, "<anonymous parameter 1>");
        // Declining the confirmation keeps the collected codes and resumes scanning.
        this$0.resetScanner();
    }

    /**
     * Its only button posts under the empty-error key, which resumes scanning.
     */
    private final void showNoResultDialog() {
        String positiveButtonLabel = getResources().getString(R.string.common_ok);
        ConfirmDialogFragment.companion.show(
                getChildFragmentManager(),
                getResources().getString(R.string.common_confirm),
                getResources().getString(R.string.code_scan_no_result),
                positiveButtonLabel,
                "EmptyErrorDialogPositiveButtonRequest",
                null,
                null,
                isResumed()
        );
    }

    private static final void onEmptyErrorOk(CodeScanRegisterMatterFragment this$0, String requestKey, Bundle result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(result, "<anonymous parameter 1>");
        this$0.resetScanner();
    }

    /**
     * Replaces the main container with the result list and adds it to the back stack, passing the
     * same list objects. It then runs the transaction at once.
     */
    private final void openResultList() {
        CodeScanRegisterMatterResultListFragment fragment = CodeScanRegisterMatterResultListFragment.newInstance(
                this.deliveryValue,
                this.planningValues,
                this.registeredValues
        );
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.beginTransaction()
                        .replace(R.id.twende_fragment_container, fragment)
                        .setBreadCrumbTitle(R.string.actionbar_code_scan_result_list_title)
                        .addToBackStack(CodeScanRegisterMatterResultListFragment.class.getSimpleName())
                        .commit();
                fragmentManager.executePendingTransactions();
            }
        }
    }

    @Override
    public void onVisitCodesLoaded(List visitValueList) {
        Intrinsics.checkNotNullParameter(visitValueList, "visitValueList");
        FragmentManager fragmentManager = getChildFragmentManager();
        final CodeScanRegisterMatterFragment fragment = this;
        fragmentManager.setFragmentResultListener(
                "InvalidVisitCodeAlertDialogPositiveButtonRequest",
                getViewLifecycleOwner(),
                (requestKey, result) -> CodeScanRegisterMatterFragment.onInvalidVisitDialogOk(
                        fragment,
                        visitValueList,
                        requestKey,
                        result
                )
        );
        int diff = this.registeredValues.size() - visitValueList.size();
        if (diff > 0) {
            String positiveButtonLabel = getResources().getString(R.string.common_ok);
            ConfirmDialogFragment.companion.show(
                    getChildFragmentManager(),
                    getResources().getString(R.string.common_confirm),
                    getResources().getString(R.string.code_scan_has_invalid_visit, diff),
                    positiveButtonLabel,
                    "InvalidVisitCodeAlertDialogPositiveButtonRequest",
                    null,
                    null,
                    isResumed()
            );
        } else {
            addVisitsToPlanning(visitValueList);
        }

        Logger.logMessage(CodeScanRegisterMatterFragment.class.getSimpleName(), "GetVisitList succeeded.");
    }

    private static final void onInvalidVisitDialogOk(CodeScanRegisterMatterFragment this$0, List visitValueList, String requestKey, Bundle result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(visitValueList, "$visitValueList");
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(result, "<anonymous parameter 1>");
        this$0.addVisitsToPlanning(visitValueList);
    }

    /**
     * Runs only when the host is PlanningActivity. Converted items are appended to planningValues
     * in place. If that list is null, nothing is appended and null is passed on. If the delivery
     * is null, the items are still appended but the activity is not notified.
     */
    private final void addVisitsToPlanning(List visitValueList) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof PlanningActivity) {
            List planningValues = this.planningValues;
            if (planningValues != null) {
                planningValues.addAll(DeliveryItemValue.fromVisits(visitValueList));
            }
            DeliveryValue delivery = this.deliveryValue;
            if (delivery != null) {
                ((PlanningActivity) activity).onPlanningValuesSelected(
                        delivery.getTargetDateString(),
                        delivery.getDeliveryOrder(),
                        planningValues,
                        delivery.getScheduleLatestRequestDatetime()
                );
            }
        }
    }

    private final CodeScanRegisterMenuProvider getScanCallback() {
        return (CodeScanRegisterMenuProvider) this.scanCallback.getValue();
    }

    private final CodeScanRegisterViewModel getViewModel() {
        return (CodeScanRegisterViewModel) this.viewModel.getValue();
    }

    /**
     * Handler for the list button.
     */
    private static final void onRegisterClick(CodeScanRegisterMatterFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.openResultList();
    }

    /**
     * Builds the argument bundle that onCreate reads back. The keys here must match the ones read
     * there.
     */
    public static final class Factory {
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Factory() {
        }

        public final CodeScanRegisterMatterFragment createInstance(DeliveryValue deliveryValue,
                ArrayList planningValueList) {
            Bundle args = new Bundle();
            args.putParcelable("delivery_value", deliveryValue);
            args.putParcelableArrayList("planningValueList", planningValueList);
            CodeScanRegisterMatterFragment fragment = new CodeScanRegisterMatterFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * The fragment is its own view-model owner, because FragmentProvider returns this. The owner
     * lookup is lazy with no locking, and is shared by the store, extras and factory providers.
     * Passing null as the extras producer makes the default creation extras apply.
     */
    public CodeScanRegisterMatterFragment() {
        super(R.layout.fragment_code_scan_register_matter);
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        Lazy ownerLazy = LazyKt.lazy(
                LazyThreadSafetyMode.NONE,
                new StoreOwnerProvider(fragmentProvider)
        );
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(CodeScanRegisterViewModel.class),
                new ViewModelStoreProvider(ownerLazy),
                new CreationExtrasProvider(null, ownerLazy),
                new ViewModelFactoryProvider(this, ownerLazy)
        );

        // Gives the menu provider a callback that runs onClickRegisterButton on this fragment.
        final class MenuProviderInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
            MenuProviderInitializer() {
                super(0);
            }

            @Override
            public final CodeScanRegisterMenuProvider invoke() {
                return new CodeScanRegisterMenuProvider(new RegisterButtonCallback(CodeScanRegisterMatterFragment.this));
            }
        }
        // The menu provider is created on first access, which is the first getScanCallback() call
        // in onViewCreated.
        this.scanCallback = LazyKt.lazy(new MenuProviderInitializer());
    }
}
