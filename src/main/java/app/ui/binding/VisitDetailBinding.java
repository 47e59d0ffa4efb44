/*
 * Binds the matter detail section of a visit: file upload button, image, list container and
 * divider, memo button, matter name and content, plus included sections for custom fields and
 * times. bind looks up the nine children in a fixed order and throws at the first one missing,
 * naming its resource. The two included sections are wrapped at once in their own bindings, so a
 * view missing inside them throws from their bind. The root is a LinearLayout, cast only after
 * every lookup succeeds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import biz.sysazo.fleet.R;

public final class VisitDetailBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button fileUploadButton;

    @NonNull
    public final ImageView fileUploadImage;

    @NonNull
    public final TextView matterContent;

    @NonNull
    public final LinearLayout fileUploadListContainer;

    /**
     * Kept as a plain View with no cast, so any view type with this id is accepted.
     */
    @NonNull
    public final View fileUploadListDivider;

    @NonNull
    public final Button memoButton;

    @NonNull
    public final TextView matterName;

    @NonNull
    public final CustomFieldGroupListBinding customFieldInfo;

    @NonNull
    public final MatterTimeDetailBinding matterTime;

    private VisitDetailBinding(@NonNull LinearLayout rootView,
            @NonNull Button fileUploadButton, @NonNull ImageView fileUploadImage,
            @NonNull TextView matterContent, @NonNull LinearLayout fileUploadListContainer,
            @NonNull View fileUploadListDivider, @NonNull Button memoButton,
            @NonNull TextView matterName, @NonNull CustomFieldGroupListBinding customFieldInfo,
            @NonNull MatterTimeDetailBinding matterTime) {
        this.rootView = rootView;
        this.fileUploadButton = fileUploadButton;
        this.fileUploadImage = fileUploadImage;
        this.matterContent = matterContent;
        this.fileUploadListContainer = fileUploadListContainer;
        this.fileUploadListDivider = fileUploadListDivider;
        this.memoButton = memoButton;
        this.matterName = matterName;
        this.customFieldInfo = customFieldInfo;
        this.matterTime = matterTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VisitDetailBinding bind(@NonNull View view) {
        int id;
        // Checks run upload button, upload image, content, list container, divider, memo button,
        // name, then the two sections; for example, a layout missing both the memo button and the
        // name reports only the memo button.
        missingId: {
            id = R.id.VisitDetailFileUploadButton;
            Button fileUploadButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (fileUploadButton == null) {
                break missingId;
            }

            id = R.id.VisitDetailFileUploadImage;
            ImageView fileUploadImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (fileUploadImage == null) {
                break missingId;
            }

            id = R.id.VisitDetailMatterContent;
            TextView matterContent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (matterContent == null) {
                break missingId;
            }

            id = R.id.VisitDetailMatterFileUploadListContainer;
            LinearLayout fileUploadListContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (fileUploadListContainer == null) {
                break missingId;
            }

            // The divider lookup has no cast, so only its absence can make this step fail.
            id = R.id.VisitDetailMatterFileUploadListContainerDivider;
            View fileUploadListDivider = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (fileUploadListDivider == null) {
                break missingId;
            }

            id = R.id.VisitDetailMatterMemoButton;
            Button memoButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (memoButton == null) {
                break missingId;
            }

            id = R.id.VisitDetailMatterName;
            TextView matterName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (matterName == null) {
                break missingId;
            }

            id = R.id.matter_detail_custom_field_info;
            View customFieldInfo = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (customFieldInfo == null) {
                break missingId;
            }
            // Bound right after its lookup, so a missing view inside the custom field list throws
            // before the time section is searched.
            CustomFieldGroupListBinding customFieldInfoBinding = CustomFieldGroupListBinding.bind(customFieldInfo);

            id = R.id.matter_detail_matter_time;
            View matterTime = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (matterTime == null) {
                break missingId;
            }
            MatterTimeDetailBinding matterTimeBinding = MatterTimeDetailBinding.bind(matterTime);

            // Reached only when all nine lookups found a view; the root cast here fails with a
            // ClassCastException if the view is not a LinearLayout.
            return new VisitDetailBinding((LinearLayout) view, fileUploadButton, fileUploadImage,
                    matterContent, fileUploadListContainer, fileUploadListDivider, memoButton,
                    matterName, customFieldInfoBinding, matterTimeBinding);
        }
        // getResourceName turns the id saved at the failing step into readable text for the
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
