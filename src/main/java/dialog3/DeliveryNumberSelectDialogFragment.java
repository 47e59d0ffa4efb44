/*
 * Shows a number picker of delivery orders and reports the chosen one to a view model shared with
 * the parent fragment. Companion.show puts the order list into the arguments, the deliveryOrders
 * lazy reads it back, and createPicker turns each item's label into a picker row whose index
 * matches its list position. OK passes the picked item's delivery order to selectSequence, and
 * cancelling reaches onCancel, which calls dismissDialog. The view model is resolved lazily
 * through the provider classes at the bottom, which all use the parent fragment as the store
 * owner.
 */
package dialog3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.text.TextResource;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.spotdetail.RegisterVisitSequenceViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * 業務（配送番号）を選択するためのダイアログ.
 */
public final class DeliveryNumberSelectDialogFragment extends HiltVisitFragmentBase {

    /**
     * Simple name of this class via Kotlin reflection, used as the fragment tag by show and
     * getDialogTag.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(DeliveryNumberSelectDialogFragment.class).getSimpleName();
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach the Companion's members through these (Kotlin reads Companion as the class). */
    public static boolean show(FragmentManager fragmentManager, List<DeliveryOrderItem> list) {
        return Companion.show(fragmentManager, list);
    }

    private final Lazy deliveryOrders$delegate = LazyKt.lazy(new DeliveryOrdersProvider());

    /**
     * Assigned in the constructor; resolves RegisterVisitSequenceViewModel from the parent
     * fragment's store on first access.
     */
    private final Lazy viewModel$delegate;

    public static final String getDialogTag() {
        return TAG;
    }

    private final NumberPicker createPicker() {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(0);
        // Picker values are list indices from 0 to the last index; with three orders the range is
        // 0..2, and getValue maps straight back to get(index).
        picker.setMaxValue(CollectionsKt.getLastIndex(getDeliveryOrders()));
        picker.setWrapSelectorWheel(false);
        List<DeliveryOrderItem> orders = getDeliveryOrders();
        // Sized to the list's size, since a List is a Collection; the 10 would only apply to a
        // non-collection iterable.
        Collection<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orders, 10));
        for (DeliveryOrderItem item : orders) {
            TextResource label = item.getLabel();
            Context context = requireContext();
            labels.add(label.getString(context));
        }
        // Displayed values replace the numbers, so row i shows the label of order i while getValue
        // still returns i.
        picker.setDisplayedValues(labels.toArray(new String[0]));
        // 子ビューがフォーカスを受け取らないようにする
        picker.setDescendantFocusability(393216);
        return picker;
    }

    private final List<DeliveryOrderItem> getDeliveryOrders() {
        return (List) this.deliveryOrders$delegate.getValue();
    }

    private final RegisterVisitSequenceViewModel getViewModel() {
        return (RegisterVisitSequenceViewModel) this.viewModel$delegate.getValue();
    }

    private static final void onPositiveClicked(DeliveryNumberSelectDialogFragment fragment, NumberPicker numberPicker, DialogInterface dialogInterface, int which) {
        // Uses the picker's current index to pick the order and sends only its delivery order
        // value to the view model; this path makes no dismissDialog call.
        fragment.getViewModel().selectSequence(fragment.getDeliveryOrders().get(numberPicker.getValue()).getDeliveryOrder());
    }

    private static final void onNegativeClicked(DialogInterface dialogInterface, int which) {
        // Calls cancel() rather than dismiss() so that onCancel runs and notifies the view model.
        dialogInterface.cancel();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Tells the shared view model that the dialog was cancelled rather than confirmed.
        getViewModel().dismissDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        NumberPicker createPicker = createPicker();
        Dialog create = new AlertDialog.Builder(getActivity()).setIcon((Drawable) null).setMessage(R.string.dialog_delivery_number_select_message).setPositiveButton(R.string.common_ok, (dialog, which) -> onPositiveClicked(this, createPicker, dialog, which)).setNegativeButton(R.string.common_cancel, (dialog, which) -> onNegativeClicked(dialog, which)).setView(createPicker).create();
        create.setCanceledOnTouchOutside(false);
        return create;
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns false for an empty list so no picker is shown without rows; returns true if a
         * TAG instance is already registered or after queuing a new one, without executing pending
         * transactions.
         */
        public final boolean show(FragmentManager fragmentManager, List<DeliveryOrderItem> list) {
            if (list.isEmpty()) {
                return false;
            }
            if (fragmentManager.findFragmentByTag(DeliveryNumberSelectDialogFragment.getDialogTag()) != null) {
                return true;
            }
            DeliveryNumberSelectDialogFragment deliveryNumberSelectDialogFragment = new DeliveryNumberSelectDialogFragment();
            // The list goes into the arguments under the key that DeliveryOrdersProvider reads
            // back.
            deliveryNumberSelectDialogFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("delivery_order_list", list)));
            deliveryNumberSelectDialogFragment.show(fragmentManager.beginTransaction(), DeliveryNumberSelectDialogFragment.getDialogTag());
            return true;
        }
    }

    /**
     * Wires the view model lazy: the store, creation extras and factory all come from the owner
     * lazy, which resolves to the parent fragment. LazyThreadSafetyMode.NONE means no locking, so
     * the first access must not race across threads.
     */
    public DeliveryNumberSelectDialogFragment() {
        ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider();
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerWrapper(parentFragmentProvider));
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RegisterVisitSequenceViewModel.class), new ViewModelStoreProvider(owner), new CreationExtrasProvider(null, owner), new ViewModelFactoryProvider(this, owner));
    }

    private final class ParentFragmentProvider extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
        ParentFragmentProvider() {
            super(0);
        }

        @Override
        public final ViewModelStoreOwner invoke() {
            // requireParentFragment throws IllegalStateException when this fragment is not hosted
            // as a child fragment, so the view model can only be reached from a child placement.
            Fragment fragment = DeliveryNumberSelectDialogFragment.this.requireParentFragment();
            return fragment;
        }
    }

    private final class DeliveryOrdersProvider extends Lambda<List<DeliveryOrderItem>> implements Function0<List<DeliveryOrderItem>> {
        DeliveryOrdersProvider() {
            super(0);
        }

        @Override
        public final List<DeliveryOrderItem> invoke() {
            List list;
            Bundle arguments = DeliveryNumberSelectDialogFragment.this.getArguments();
            if (arguments != null) {
                list = arguments.getParcelableArrayList("delivery_order_list");
            } else {
                list = null;
            }
            // Missing arguments and a missing key both fall back to an empty list, so callers
            // never get null.
            if (list == null) {
                return CollectionsKt.emptyList();
            }
            return list;
        }
    }

    /**
     * Adapts the parent-fragment provider to a Function0 whose result is cast to
     * ViewModelStoreOwner; it is wrapped by the NONE-mode lazy in the constructor.
     */
    private static final class OwnerWrapper extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
        final Function0 ownerProducer;

        public OwnerWrapper(Function0 provider) {
            super(0);
            this.ownerProducer = provider;
        }

        @Override
        public final ViewModelStoreOwner invoke() {
            return (ViewModelStoreOwner) this.ownerProducer.invoke();
        }
    }

    private static final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        final Lazy owner;

        public ViewModelStoreProvider(Lazy lazy) {
            super(0);
            this.owner = lazy;
        }

        @Override
        public final ViewModelStore invoke() {
            // Using the parent's store makes the view model shared with the parent and kept for as
            // long as the parent's store lives.
            ViewModelStore viewModelStore = ((androidx.lifecycle.ViewModelStoreOwner) this.owner.getValue()).getViewModelStore();
            return viewModelStore;
        }
    }

    private static final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
        final Function0 extrasProducer;
        final Lazy owner;

        public CreationExtrasProvider(Function0 provider, Lazy lazy) {
            super(0);
            this.extrasProducer = provider;
            this.owner = lazy;
        }

        @Override
        public final CreationExtras invoke() {
            CreationExtras emptyCreationExtras;
            Function0 provider = this.extrasProducer;
            // The constructor passes no extras producer, so this branch is skipped and the owner's
            // defaults are used.
            if (provider != null && (emptyCreationExtras = (CreationExtras) provider.invoke()) != null) {
                return emptyCreationExtras;
            }
            ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
            HasDefaultViewModelProviderFactory hasDefaults = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) storeOwner : null;
            if (hasDefaults != null) {
                emptyCreationExtras = hasDefaults.getDefaultViewModelCreationExtras();
            } else {
                emptyCreationExtras = null;
            }
            if (emptyCreationExtras == null) {
                // Owners without default extras get CreationExtras.Empty rather than null.
                return CreationExtras.Empty.INSTANCE;
            }
            return emptyCreationExtras;
        }
    }

    private static final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        final Fragment fragment;
        final Lazy owner;

        public ViewModelFactoryProvider(Fragment fragment, Lazy lazy) {
            super(0);
            this.fragment = fragment;
            this.owner = lazy;
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            ViewModelProvider.Factory factory;
            ViewModelProvider.Factory defaultViewModelProviderFactory;
            ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
            HasDefaultViewModelProviderFactory hasDefaults = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) storeOwner : null;
            // Prefers the parent's default factory and falls back to this fragment's own default
            // factory when the owner has none.
            if (hasDefaults == null || (defaultViewModelProviderFactory = hasDefaults.getDefaultViewModelProviderFactory()) == null) {
                factory = this.fragment.getDefaultViewModelProviderFactory();
            } else {
                factory = defaultViewModelProviderFactory;
            }
            return factory;
        }
    }
}
