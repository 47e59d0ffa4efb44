/*
 * Abstract type with no members that stacks the fragment-level injector, listener and
 * dialog-callback interfaces on top of Hilt's FragmentComponent and its fragment entry points.
 * These cover schedule, code scan, matter, spot, search, setting, map, visit, delivery and many
 * dialogs. Because it declares nothing, every abstract method these interfaces bring must come
 * from a concrete subclass. One instance of that subclass can then be passed wherever any listed
 * interface is expected. Hilt's FragmentComponent is written fully qualified because the simple
 * name FragmentComponent is already taken by the import from app.spot2.
 */
package app.base;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.solsania.state.SolsaniaFragmentListener;
import app.dialog7.DeliveryStatusDialogInjector;
import app.dialog7.TelvaNiaDialogInjector;
import app.spot2.FragmentComponent;
import app.upload.dialog.EditSaveLoadingDialogComponent;
import app.instruction.InstructionFragmentInjector;
import ui.logout.LogoutDialogListener;
import app.mapscreen.MapCoreInjector;
import app.mapscreen.MapInjector;
import app.dialog4.ConfirmDialogListener;
import app.dialog4.ConfirmationDialogListener;
import app.dialog4.CongestionDialogListener;
import app.dialog4.CongestionInjector;
import app.dialog4.TrafficRegulationDialogListener;
import app.dialog4.TrafficRegulationDialogListener2;
import app.dialog4.TyphoonMapRequestErrorListener;
import app.dialog4.WeatherErrorDialogCallback;
import app.dialog.CoordinateDialogInjector;
import app.dialog.MessageDialogListener;
import app.dialog.ModifyMapDialogInjector;
import app.dialog.SaveErrorDialogInjector;
import app.normalmap.dialog.SelectMapLayerDialogComponent;
import app.matter.MatterFragmentInjector;
import app.matter2.MatterDetailListener;
import app.matter.memo.EditMatterMemoInjector;
import app.matter.memo.MatterMemoInjector;
import ixrovik.IxroVikListEntryPoint;
import app.attachmentview.AttachmentViewFragmentInjector;
import app.dialog3.RegisterDialogInjector;
import dialog3.DeliveryDialogInjector;
import dialog3.DeliveryNumberSelectListener;
import dialog3.DialogListener;
import dialog3.RegisterVisitFragmentInjector;
import app.setting.SettingDialogInjector;
import app.setting.SettingFragmentInjector;
import app.signature.SignatureFragmentInjector;
import app.schedule.list.OnSortSelectedListener;
import app.schedule.specialinstruction.EditSpecialInstructionFragmentInjector;
import app.schedule.specialinstruction.EditSpecialInstructionInjector;
import app.spotcategory.SpotCategoryFragmentInjector;
import app.spotdetail.pager.SpotDetailPagerInjector;
import app.spotdetailpage.SpotDetailFragmentInjector;
import app.spotlist.SpotListFragmentInjector;
import app.spotmap.SpotMapFragmentInjector;
import app.zalviren.ZalviRenInjector;
import app.search.PeltaRiaFragmentInjector;
import spot.result.list.ZalviRenStationListComponent;
import app.top.TopFragmentInjector;
import app.visit.VisitFragmentInjector;
import zalviren.ZalviRenVisitListInjector;
import com.fleet.app.attachment.AttachmentFragmentInjector;
import app.hilt.fragment.ComponentCallbackRegistrar;
import com.fleet.app.normalmap2.NormalMapFragmentInjector;
import app.peltaria.PeltaRiaListener;
import com.fleet.app.peltaria.PeltaRiaScreenInjector;
import com.fleet.app.peltaria.mapposition.MapPositionFragmentInjector;
import app.search.dialog.SearchDialogInjector;
import com.fleet.app.peltaria.zalviren.ZalviRenFragmentInjector;
import app.codescan3.CodeScanCustomFieldInjector;
import app.codescan3.CodeScanResultListInjector;
import app.codescan3.CustomFieldActivityInjector;

/**
 * Adding an interface here obliges every concrete subclass to implement that interface's abstract
 * methods. If two listed interfaces supply default methods with the same signature, this class
 * must override that method or it does not compile. TrafficRegulationDialogListener and
 * TrafficRegulationDialogListener2 are separate types, so code that passes this type as one of
 * them depends on that one staying in the list. Names written in simple form rely on the imports
 * above, while schedule3.FragmentInjector and the four Hilt entries at the end are written in
 * full. Those Hilt entries tie the type to Hilt's fragment scope and to building
 * view-with-fragment components.
 */
public abstract class BaseScreenActivity implements
        schedule3.FragmentInjector,
        SolsaniaFragmentListener,
        CodeScanCustomFieldInjector,
        CodeScanResultListInjector,
        CustomFieldActivityInjector,
        RegisterDialogInjector,
        LogoutDialogListener,
        TopFragmentInjector,
        ModifyMapDialogInjector,
        CoordinateDialogInjector,
        SaveErrorDialogInjector,
        MessageDialogListener,
        NormalMapFragmentInjector,
        SelectMapLayerDialogComponent,
        MatterDetailListener,
        MatterFragmentInjector,
        IxroVikListEntryPoint,
        AttachmentFragmentInjector,
        AttachmentViewFragmentInjector,
        EditSaveLoadingDialogComponent,
        EditMatterMemoInjector,
        MatterMemoInjector,
        SignatureFragmentInjector,
        EditSpecialInstructionInjector,
        EditSpecialInstructionFragmentInjector,
        InstructionFragmentInjector,
        OnSortSelectedListener,
        DeliveryStatusDialogInjector,
        TelvaNiaDialogInjector,
        PeltaRiaScreenInjector,
        PeltaRiaListener,
        SearchDialogInjector,
        SpotCategoryFragmentInjector,
        SpotListFragmentInjector,
        ZalviRenFragmentInjector,
        SpotMapFragmentInjector,
        ZalviRenInjector,
        ZalviRenStationListComponent,
        ZalviRenVisitListInjector,
        PeltaRiaFragmentInjector,
        MapPositionFragmentInjector,
        VisitFragmentInjector,
        RegisterVisitFragmentInjector,
        DeliveryDialogInjector,
        DeliveryNumberSelectListener,
        DialogListener,
        FragmentComponent,
        SpotDetailPagerInjector,
        SpotDetailFragmentInjector,
        SettingFragmentInjector,
        SettingDialogInjector,
        ComponentCallbackRegistrar,
        MapCoreInjector,
        MapInjector,
        ConfirmDialogListener,
        CongestionDialogListener,
        TrafficRegulationDialogListener2,
        ConfirmationDialogListener,
        WeatherErrorDialogCallback,
        CongestionInjector,
        TrafficRegulationDialogListener,
        TyphoonMapRequestErrorListener,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent
{
}
