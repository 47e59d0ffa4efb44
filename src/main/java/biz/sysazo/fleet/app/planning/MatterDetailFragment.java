/*
 * Shows one matter and its visit: desired and estimated times, spot name, address, parking, phone,
 * special instructions, and the matter and visit file lists. `newInstance` packs the matter, its
 * list position and its checked state into the arguments. `onCreate` reads them back and derives
 * the visit from the matter. `onCreateView` injects views and sets the state that depends only on
 * those arguments. `onResume` rebinds all matter and visit content on every resume and restores
 * the scroll offset saved in `onDestroyView`. Tapping a completed file stores it in `selectedFile`
 * and opens a download dialog, and `requestDownload` later asks for permission and opens that
 * file. The host activity must implement `ScheduleChangeListener`, which receives checkbox toggles
 * made from the name row.
 */
package biz.sysazo.fleet.app.planning;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.MatterPreferTimezoneValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.VisitValue;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import actions.DeliveryStatusPermissionHolder;

import app.base.MainScreenCallback;

import app.dialog2.FileUploadDownloadDialogFragment;

import app.matter.memo.MatterMemoFragment;

import app.result.Result;

import app.util2.DateFormatUtils;
import app.util2.MatterTextUtils;

import kotlin.Unit;

import file.upload.FileLookup;
import file.upload.UploadListProvider;

import collection.ListUtil;

import lifecycle.FileOpener;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MatterDetailFragment extends HiltFragmentBase {
    @InjectView(R.id.MatterDesiredTimeText)
    @Optional
    TextView mDesiredTimeTextView;

    @InjectView(R.id.MatterDesiredTimeTextSecond)
    TextView mDesiredTimeTextViewSecond;

    @InjectView(R.id.MatterEstimatedTimeText)
    @Optional
    TextView mEstimateTimeTextView;

    @InjectView(R.id.MatterWorkTimeText)
    @Optional
    TextView mWorkTimeView;

    @InjectView(R.id.matter_visit_detail_scroll)
    ScrollView mScrollView;

    @InjectView(R.id.matter_detail_checkbox)
    CheckBox mCheckBox;

    @InjectView(R.id.visit_detail_spot_name)
    TextView mVisitDetailSpotName;

    @InjectView(R.id.spot_detail_address_text)
    TextView mSpotDetailAddressText;

    @InjectView(R.id.spot_detail_parking_address_text)
    TextView mSpotDetailParkingAddressText;

    @InjectView(R.id.spot_detail_phone_number_text)
    TextView mSpotDetailPhoneNumberText;

    @InjectView(R.id.spot_detail_tel_to_button)
    Button mSpotDetailTelToButton;

    @InjectView(R.id.VisitDetailMatterName)
    TextView mVisitDetailMatterName;

    @InjectView(R.id.VisitDetailMatterContent)
    TextView mVisitDetailMatterContent;

    @InjectView(R.id.VisitDetailMatterFileUploadListContainer)
    LinearLayout mVisitDetailFileUploadContainer;

    @InjectView(R.id.VisitDetailMatterMemoButton)
    Button mVisitDetailMatterMemoButton;

    @InjectView(R.id.VisitDetailMatterFileUploadListContainerDivider)
    View mMatterFileListContainerDivider;

    @InjectView(R.id.visit_detail_special_instruction_text)
    TextView mVisitDetailSpecialInstructionText;

    @InjectView(R.id.visit_detail_file_upload_container_for_visit)
    LinearLayout mVisitDetailFileUploadContainerForVisit;

    @InjectView(R.id.MatterDesiredTimeTitleSecond)
    TextView mDesiredTimeTitleSecond;

    @InjectView(R.id.MatterEstimatedTimeTitle)
    @Optional
    TextView mEstimateTimeTitle;

    @InjectView(R.id.MatterDesiredTimeTitle)
    TextView mDesiredTimeTitle;

    @InjectView(R.id.visit_modify_to_button)
    Button mVisitDetailModifyToButton;

    @InjectView(R.id.visit_modify_to_button_text)
    TextView mVisitDetailModifyToButtonText;

    @InjectView(R.id.visit_parking_modify_to_button)
    Button mVisitParkingModifyToButton;

    @InjectView(R.id.visit_parking_modify_to_button_text)
    TextView mVisitParkingModifyToButtonText;


    /**
     * Filled by dependency injection before use. `downloadFile` asks it to resolve a file id and
     * name into a URI string wrapped in a `Result`.
     */
    @Inject
    FileLookup fileDownloader;
    /**
     * Lists the names of files held locally for a matter id. `bindMatter` shows these names after
     * the server's file rows.
     */
    @Inject
    UploadListProvider temporaryFileStore;

    /**
     * Taken from the arguments in `onCreate`. The visit is always derived from this object, both
     * in `onCreate` and again in `onResume`.
     */
    private MatterValue matter = null;
    private VisitValue visit = null;
    private ScheduleChangeListener listener;
    /**
     * Lives on the fragment instance rather than the view. It therefore outlasts view destruction,
     * for example while `MatterMemoFragment` replaces this one on the back stack.
     */
    private int scrollPosition = 0;
    /**
     * The matter's index in the host's list. It is passed back unchanged to `setItemChecked` so
     * the host can update the right row.
     */
    private int position;
    /**
     * Set by `fileClickListener` when a completed file row is tapped. `downloadFile` dereferences
     * it, so a file must have been tapped before `requestDownload` is called.
     */
    private biz.sysazo.fleet.value.FileUploadValue selectedFile;
    /**
     * Registered with this fragment in `onCreate`, then asked for the camera/storage permission
     * group in `requestDownload`.
     */
    private final DeliveryStatusPermissionHolder storagePermission = new DeliveryStatusPermissionHolder(DeliveryStatusPermissionHolder.Permission.CAMERA_STORAGE);

    /**
     * Builds the text for one preferred time slot at `index`, as the start date, a space, then the
     * `schedule_list_item_timezone` string filled with the start and end times. It returns "" when
     * the slot list is empty.
     */
    private String formatDesiredTime(MatterValue matter, int index) {
        if (ListUtil.isEmpty(matter.getMatterPreferTimezoneList())) {
            return "";
        }

        Map<String, String> matterPreferTimezoneParams = MatterTextUtils.getTimezoneParams(matter, index);
        // All three parts must be non-empty. A slot missing any one of them is shown as blank
        // rather than as a partial time.
        if (matterPreferTimezoneParams.get("startDate").isEmpty() || matterPreferTimezoneParams.get("startTime").isEmpty() || matterPreferTimezoneParams.get("endTime").isEmpty()) {
            return "";
        }
        return matterPreferTimezoneParams.get("startDate") + " " + getString(R.string.schedule_list_item_timezone, matterPreferTimezoneParams.get("startTime"), matterPreferTimezoneParams.get("endTime"));
    }

    /**
     * Refuses a null matter up front. Everything else the fragment needs is read back from these
     * three argument keys, and the matter must be `Serializable` to be stored in the bundle.
     */
    public static MatterDetailFragment newInstance(MatterValue matter, int pos, boolean isChecked) {
        if (matter == null) {
            throw new IllegalStateException("Not set matter value.");
        }

        Bundle args = new Bundle();
        args.putSerializable("matterValue", matter);
        args.putInt("matterPos", pos);
        args.putBoolean("matterCheck", isChecked);

        MatterDetailFragment fragment = new MatterDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }
    
    /**
     * Only completed file rows carry a `FileUploadValue` tag and this listener, so a view without
     * a tag is ignored. The file is remembered before the dialog is shown so that a later download
     * knows which file to fetch.
     */
    private final View.OnClickListener fileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            biz.sysazo.fleet.value.FileUploadValue fileUpload = (biz.sysazo.fleet.value.FileUploadValue) v.getTag();
            if (fileUpload == null) {
                return;
            }

            selectedFile = fileUpload;
            FileUploadDownloadDialogFragment.setTitle2(fileUpload.getFileName());
            FileUploadDownloadDialogFragment.showIfAbsent(getFragmentManager(), isResumed());
        }
    };

    /**
     * Passes `downloadFile` as the callback of the permission request, so the download runs
     * through the holder rather than directly from here.
     */
    public void requestDownload() {
        storagePermission.request(requireActivity(), this::downloadFile);
    }

    /**
     * Returns `Unit.INSTANCE` so it fits the Kotlin function type the permission holder expects.
     * It first shows a "downloading" toast. On `Success` it opens the URI through the file
     * provider authority, and on `Error` it prints the cause and shows the failure toast. Any
     * other `Result` subtype produces only the first toast.
     */
    private Unit downloadFile() {
        Toast.makeText(getActivity(), getString(R.string.toast_file_downloading), Toast.LENGTH_SHORT)
                .show();

        String fileName = selectedFile.getFileName();
        Result fileUri = fileDownloader.lookupFile(selectedFile.getFileIdText(), fileName);
        if (fileUri instanceof Result.Success) {
            String uri = (String) ((Result.Success) fileUri).getValue();
            try {
                // No installed app able to open the file raises `ActivityNotFoundException`. That
                // case is reported with the same failure toast as a lookup error.
                FileOpener.openFile(requireActivity(), uri, getString(R.string.file_provider_authority));
            } catch (final ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), getString(R.string.toast_file_download_fail), Toast.LENGTH_LONG)
                        .show();
            }
        } else if (fileUri instanceof Result.Error) {
            ((Result.Error) fileUri).getCause().printStackTrace();
            Toast.makeText(getActivity(), getString(R.string.toast_file_download_fail), Toast.LENGTH_LONG)
                    .show();
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The host activity is cast to `ScheduleChangeListener`. If it does not implement the
     * interface, the `ClassCastException` is rethrown with the activity's `toString` in its
     * message, so attaching fails immediately rather than at the first checkbox toggle.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (ScheduleChangeListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnAssignDateTimeSettingDialogFragmentInteractionListener");
        }
    }

    /**
     * Assumes arguments set by `newInstance`. A missing `matterPos` falls back to 0, and the visit
     * is taken from the matter rather than passed separately.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.matter = (MatterValue) getArguments().getSerializable("matterValue");
        this.visit = matter.getVisitValue();
        this.position = getArguments().getInt("matterPos", 0);
        storagePermission.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matter_detail, container, false);
        // Must run before any field access. It throws if any required id is absent from
        // `fragment_matter_detail`.
        ButterKnife.inject(this, view);

        // Runs every time the view is recreated, so the checkbox returns to the argument value
        // rather than keeping a toggle made through `handleClickVisitName`.
        mCheckBox.setChecked(getArguments().getBoolean("matterCheck", false));
        // Both modify buttons and their labels start disabled and carry the visit as their tag.
        // Nothing else in this fragment enables them.
        mVisitDetailModifyToButton.setEnabled(false);
        mVisitDetailModifyToButton.setTag(visit);
        mVisitDetailModifyToButtonText.setEnabled(false);
        // A parking location shows the "exists" text in black; without one, the "no parking" text
        // is shown in the common gray color.
        if (visit.hasParkingGeoLocation()) {
            mSpotDetailParkingAddressText.setText(R.string.spot_detail_exists_parking);
            mSpotDetailParkingAddressText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        } else {
            mSpotDetailParkingAddressText.setText(R.string.spot_detail_no_parking);
            mSpotDetailParkingAddressText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_text_color));
        }
        mVisitParkingModifyToButton.setEnabled(false);
        mVisitParkingModifyToButton.setTag(visit);
        mVisitParkingModifyToButtonText.setEnabled(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the current scroll offset while the scroll view still exists, so `onResume` can
        // restore it on the next view.
        scrollPosition = mScrollView.getScrollY();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Content is rebound on every resume, not once in `onCreateView`. The bind methods clear
        // their file containers first, so repeated resumes do not duplicate rows.
        bindMatter(this.matter);
        bindVisit(matter != null ? matter.getVisitValue() : null);
        // Posting defers the scroll until the freshly bound content has been laid out. Scrolling
        // immediately could be clamped to a shorter height.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, scrollPosition);
            }
        });
        // The current user is read twice. The null check guards only against there being no user
        // at all.
        if (AppDataStore.getInstance().getCurrentUser() != null) {
            AppDataStore.getInstance().getCurrentUser().refresh();
        }
    }

    /**
     * Fills the matter section. The estimated arrival text and its title appear only when the raw
     * value is non-empty. That value is parsed as "yyyyMMdd HH:mm" and shown as year, month, day,
     * weekday and time.
     */
    private void bindMatter(MatterValue value) {
        if (value != null) {
            if (!TextUtils.isEmpty(value.getEstimateArrivalDateTime())) {
                String estimationDateText = DateFormatUtils.formatDateOrBlank(DateFormatUtils.parseDate(value.getEstimateArrivalDateTime(), "yyyyMMdd HH:mm"), "y'年'M'月'd'日('E')' HH:mm");
                mEstimateTimeTextView.setText(estimationDateText);
                mEstimateTimeTextView.setVisibility(View.VISIBLE);
                mEstimateTimeTitle.setVisibility(View.VISIBLE);
            } else {
                mEstimateTimeTextView.setVisibility(View.GONE);
                mEstimateTimeTitle.setVisibility(View.GONE);
            }

            // DATE uses a single schedule text. TIMEZONE with one slot fills only the first line.
            // With two or more, the first title is relabelled, the second title and line are made
            // visible, and only slots 0 and 1 are shown. An empty slot list changes nothing here.
            switch (MatterPreferTimezoneValue.MatterPreferType.fromValue(value.getMatterPreferDateType())) {
                case DATE:
                    mDesiredTimeTextView.setText(MatterTextUtils.getScheduleDateTimeText(value, getContext()));
                    break;
                case TIMEZONE:
                    int size = value.getMatterPreferTimezoneList().size();
                    if (size == 1) {
                        mDesiredTimeTextView.setText(formatDesiredTime(value, 0));
                    } else if (size > 1) {
                        mDesiredTitleSetVisibility(View.VISIBLE);
                        mDesiredTimeTitle.setText(getString(R.string.schedule_list_item_desired_time_title_first));
                        mDesiredTimeTextView.setText(formatDesiredTime(value, 0));
                        mDesiredTimeTextViewSecond.setVisibility(View.VISIBLE);
                        mDesiredTimeTextViewSecond.setText(formatDesiredTime(value, 1));
                    }
                    break;
            }
            mWorkTimeView.setText(MatterTextUtils.getTimeText(value, getContext()));
        }

        mVisitDetailMatterName.setText(value != null ? value.getMatterName() : "");
        mVisitDetailMatterContent.setText(value != null ? value.getMatterContent() : "");

        // Completed files get the clickable row layout with their value as tag. Others get the
        // disabled layout and no listener. The divider stays hidden unless at least one row is
        // added.
        List<biz.sysazo.fleet.value.FileUploadValue> serverFileUploadList = value == null ? null : value.getFileUploadList();
        mVisitDetailFileUploadContainer.removeAllViews();
        mMatterFileListContainerDivider.setVisibility(View.GONE);
        if (serverFileUploadList != null) {
            for (biz.sysazo.fleet.value.FileUploadValue file : serverFileUploadList) {
                View matterFileUploadView;
                if (file.isCompleted()) {
                    matterFileUploadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_matter_detail_file_upload, mVisitDetailFileUploadContainer, false);
                } else {
                    matterFileUploadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_matter_detail_file_upload_disable, mVisitDetailFileUploadContainer, false);
                }
                TextView fileName = (TextView) ButterKnife.findById(matterFileUploadView, R.id.file_upload_file_name);
                if (fileName != null) {
                    fileName.setText(file.getFileName());
                    if (file.isCompleted()) {
                        fileName.setTag(file);
                        fileName.setOnClickListener(fileClickListener);
                    }
                }
                TextView status = (TextView) ButterKnife.findById(matterFileUploadView, R.id.file_upload_status);
                if (status != null) {
                    status.setText(file.getFileStatusDescription());
                }

                mVisitDetailFileUploadContainer.addView(matterFileUploadView);
                mMatterFileListContainerDivider.setVisibility(View.VISIBLE);
            }
        }

        // Files kept locally for this matter are listed after the server's files
        List<String> tempFileList = temporaryFileStore.listUploads(Long.parseLong(value.getMatterIdString()));
        // Temporary files are rows with just a name, no tag and no listener, so they cannot be
        // tapped for download. They go into the same matter container and also reveal the divider.
        for (String temporaryFileName : tempFileList) {
            View matterFileUploadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_matter_detail_temporary_file, mVisitDetailFileUploadContainerForVisit, false);
            TextView fileName = (TextView) ButterKnife.findById(matterFileUploadView, R.id.file_upload_file_name);
            fileName.setText(temporaryFileName);
            mVisitDetailFileUploadContainer.addView(matterFileUploadView);
            mMatterFileListContainerDivider.setVisibility(View.VISIBLE);
        }

        // The memo button is tagged with the matter id. `handleClickMatterMemo` reads the id from
        // the `matter` field instead.
        mVisitDetailMatterMemoButton.setTag(value.getMatterIdString());
    }

    /**
     * A null visit leaves every text blank or at its "no address" and "no phone" placeholder. The
     * visit file container is cleared and hidden first, and becomes visible only when a row is
     * added.
     */
    private void bindVisit(VisitValue value) {
        mVisitDetailSpotName.setText(value != null ? value.getVisitNameText() : "");

        // The space is added only when a zip code is present. For example, zip "Z" with an empty
        // address gives "Z ", which is non-empty and is shown. An empty zip with an empty address
        // gives "", which shows the gray "no address" text.
        StringBuilder address = new StringBuilder(value != null ? value.getZipCodeDisplay() : "");
        if (address.length() > 0) {
            address.append(" ");
        }
        address.append(value != null ? value.getAddress() : "");

        if (address.length() == 0) {
            mSpotDetailAddressText.setText(R.string.spot_detail_no_address);
            mSpotDetailAddressText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_text_color));
        } else {
            mSpotDetailAddressText.setText(address.toString());
            mSpotDetailAddressText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }

        // An empty number shows the gray placeholder, disables the call button and clears its tag.
        // A non-empty number becomes the tag that the call handler reads.
        String phoneNumber = (value != null ? value.getPhoneNumber() : "");
        if (phoneNumber.isEmpty()) {
            mSpotDetailPhoneNumberText.setText(R.string.spot_detail_no_phone_number);
            mSpotDetailPhoneNumberText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_text_color));
        } else {
            mSpotDetailPhoneNumberText.setText(phoneNumber);
            mSpotDetailPhoneNumberText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }

        mSpotDetailTelToButton.setEnabled(!phoneNumber.isEmpty());
        mSpotDetailTelToButton.setTag(phoneNumber.isEmpty() ? null : phoneNumber);

        mVisitDetailSpecialInstructionText.setText(value != null ? value.getSpecialInstruction() : "");

        List<biz.sysazo.fleet.value.FileUploadValue> serverFileUploadList = value == null ? null : value.getFileUploadList();
        mVisitDetailFileUploadContainerForVisit.removeAllViews();
        mVisitDetailFileUploadContainerForVisit.setVisibility(View.GONE);
        if (serverFileUploadList != null) {
            for (biz.sysazo.fleet.value.FileUploadValue file : serverFileUploadList) {
                View matterFileUploadView;
                if (file.isCompleted()) {
                    matterFileUploadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_matter_detail_file_upload, mVisitDetailFileUploadContainerForVisit, false);
                } else {
                    matterFileUploadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_matter_detail_file_upload_disable, mVisitDetailFileUploadContainerForVisit, false);
                }
                TextView fileName = (TextView) ButterKnife.findById(matterFileUploadView, R.id.file_upload_file_name);
                if (fileName != null) {
                    fileName.setText(file.getFileName());
                    if (file.isCompleted()) {
                        fileName.setTag(file);
                        fileName.setOnClickListener(fileClickListener);
                    }
                }
                TextView status = (TextView) ButterKnife.findById(matterFileUploadView, R.id.file_upload_status);
                if (status != null) {
                    status.setText(file.getFileStatusDescription());
                }

                mVisitDetailFileUploadContainerForVisit.addView(matterFileUploadView);
                mVisitDetailFileUploadContainerForVisit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the shared container with the memo screen and adds the transaction to the back
     * stack, so pressing back returns here. The view is destroyed meanwhile, which is why the
     * scroll offset is saved in `onDestroyView`.
     */
    @OnClick(R.id.VisitDetailMatterMemoButton)
    void handleClickMatterMemo() {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.twende_fragment_container, MatterMemoFragment.newInstance(matter.getMatterIdString(), false))
                .setBreadCrumbTitle(R.string.actionbar_matter_memo_title)
                .addToBackStack(MatterMemoFragment.class.getSimpleName())
                .commit();
    }

    /**
     * The number comes from the button's tag, set in `bindVisit`, and an empty or null tag does
     * nothing. `ACTION_DIAL` only opens the dialer with the number filled in, so no call is placed
     * without the user.
     */
    @OnClick(R.id.spot_detail_tel_to_button)
    void handleClickTelToMatterVisitingSpot(Button view) {
        String number = (String) view.getTag();
        if (!TextUtils.isEmpty(number)) {
            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            startActivity(dial);
        }
    }

    /**
     * Flips the checkbox, then reports the new state for this matter's list position to the host
     * before asking it to update the selection.
     */
    @OnClick(R.id.linear_visit_place_detail_no_button)
    void handleClickVisitName() {
        boolean checker = !mCheckBox.isChecked();
        mCheckBox.setChecked(checker);
        listener.setItemChecked(position, checker);
        listener.updateSelection();
    }

    /**
     * Shows or hides the second desired-time title and its text together, so one never appears
     * without the other.
     */
    private void mDesiredTitleSetVisibility(int visibility) {
        mDesiredTimeTitleSecond.setVisibility(visibility);
        mDesiredTimeTextViewSecond.setVisibility(visibility);
    }

    /**
     * Contract the host activity must fulfil, as enforced in `onAttach`. `setItemChecked` records
     * one row's state and `updateSelection` refreshes the host afterwards.
     */
    public interface ScheduleChangeListener extends MainScreenCallback {
        void updateSelection();
        void setItemChecked(int pos, boolean checker);
    }
}
