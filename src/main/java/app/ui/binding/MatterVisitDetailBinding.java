/*
 * Assembles a visit detail screen from a ScrollView root and five included sections, each wrapped
 * in its own binding: attached files, matter detail, address, place buttons and special
 * instructions. bind finds each section and binds it at once before moving to the next. A missing
 * view inside an earlier section therefore throws from that section's bind before later sections
 * are looked up. The scrollView field is the root itself, not a child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import biz.sysazo.fleet.R;

public final class MatterVisitDetailBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final SingleLinearLayoutBinding attachedFile;

    @NonNull
    public final VisitDetailBinding matterDetail;

    /**
     * Same object as rootView, since bind casts the root for both.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final SpotDetailAddressBinding visitAddress;

    @NonNull
    public final VisitDetailButtonsBinding visitPlaceDetail;

    @NonNull
    public final VisitDetailInstructionBinding visitSpecialInstruction;

    private MatterVisitDetailBinding(@NonNull ScrollView rootView,
            @NonNull SingleLinearLayoutBinding attachedFile,
            @NonNull VisitDetailBinding matterDetail, @NonNull ScrollView scrollView,
            @NonNull SpotDetailAddressBinding visitAddress,
            @NonNull VisitDetailButtonsBinding visitPlaceDetail,
            @NonNull VisitDetailInstructionBinding visitSpecialInstruction) {
        this.rootView = rootView;
        this.attachedFile = attachedFile;
        this.matterDetail = matterDetail;
        this.scrollView = scrollView;
        this.visitAddress = visitAddress;
        this.visitPlaceDetail = visitPlaceDetail;
        this.visitSpecialInstruction = visitSpecialInstruction;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MatterVisitDetailBinding bind(@NonNull View view) {
        int id;
        // Each section's id is stored before its lookup, so a break names that section in the
        // exception.
        missingId: {
            id = R.id.matter_visit_detail_attached_file;
            View attachedFile = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (attachedFile == null) {
                break missingId;
            }
            SingleLinearLayoutBinding attachedFileBinding = SingleLinearLayoutBinding.bind(attachedFile);

            id = R.id.matter_visit_detail_matter_detail;
            View matterDetail = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (matterDetail == null) {
                break missingId;
            }
            VisitDetailBinding matterDetailBinding = VisitDetailBinding.bind(matterDetail);

            // No lookup here: the root itself is cast, so a root that is not a ScrollView fails
            // with a ClassCastException instead of the missing-view message.
            ScrollView scrollView = (ScrollView) view;

            id = R.id.matter_visit_detail_visit_address;
            View visitAddress = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (visitAddress == null) {
                break missingId;
            }
            SpotDetailAddressBinding visitAddressBinding = SpotDetailAddressBinding.bind(visitAddress);

            id = R.id.matter_visit_detail_visit_place_detail;
            View visitPlaceDetail = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (visitPlaceDetail == null) {
                break missingId;
            }
            VisitDetailButtonsBinding visitPlaceDetailBinding = VisitDetailButtonsBinding.bind(visitPlaceDetail);

            id = R.id.matter_visit_detail_visit_special_instruction;
            View visitSpecialInstruction = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (visitSpecialInstruction == null) {
                break missingId;
            }
            // Last section; reaching the return means all five sections and their inner bindings
            // were found.
            VisitDetailInstructionBinding visitSpecialInstructionBinding = VisitDetailInstructionBinding.bind(visitSpecialInstruction);

            return new MatterVisitDetailBinding((ScrollView) view, attachedFileBinding,
                    matterDetailBinding, scrollView, visitAddressBinding, visitPlaceDetailBinding,
                    visitSpecialInstructionBinding);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
