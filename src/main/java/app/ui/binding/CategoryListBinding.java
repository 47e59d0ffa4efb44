/*
 * Gives typed access to the seventeen child views of a menu layout rooted at a ConstraintLayout:
 * five divider lines, four icons, three text labels, four row containers and a title. bind looks
 * every ID up in one fixed order and builds the binding only when all of them are found. The first
 * lookup that returns null ends the labeled block; the code after it turns that ID into a resource
 * name and throws. The constructor is private and fed only by bind, so all public fields are
 * non-null and fixed for the binding's lifetime.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class CategoryListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * The five line fields are typed as plain View, so any widget class with the matching ID is
     * accepted for them; only their presence is checked.
     */
    @NonNull
    public final View horizontalLine1;

    @NonNull
    public final View horizontalLine2;

    @NonNull
    public final View horizontalLine3;

    @NonNull
    public final View verticalLine1;

    @NonNull
    public final View verticalLine2;

    /**
     * The icon fields need an ImageView or a subclass at those IDs. Another widget type fails with
     * ClassCastException when bind assigns it, rather than being reported as missing.
     */
    @NonNull
    public final ImageView convenienceIcon;

    @NonNull
    public final ImageView gasStationIcon;

    @NonNull
    public final ImageView restPointIcon;

    @NonNull
    public final ImageView toiletIcon;

    /**
     * The adblue, car-goods and foods entries are bound as TextView. The convenience, gas station,
     * rest point and toilet entries are bound as LinearLayout containers instead. Changing an
     * entry's widget type in the layout means changing its field type here too.
     */
    @NonNull
    public final TextView adblueText;

    @NonNull
    public final TextView carGoodsText;

    @NonNull
    public final LinearLayout convenienceContainer;

    @NonNull
    public final TextView foodsText;

    @NonNull
    public final LinearLayout gasStationContainer;

    @NonNull
    public final LinearLayout restPointContainer;

    @NonNull
    public final LinearLayout toiletContainer;

    @NonNull
    public final TextView aroundTitle;

    private CategoryListBinding(
            @NonNull ConstraintLayout root,
            @NonNull View horizontalLine1,
            @NonNull View horizontalLine2,
            @NonNull View horizontalLine3,
            @NonNull View verticalLine1,
            @NonNull View verticalLine2,
            @NonNull ImageView convenienceIcon,
            @NonNull ImageView gasStationIcon,
            @NonNull ImageView restPointIcon,
            @NonNull ImageView toiletIcon,
            @NonNull TextView adblueText,
            @NonNull TextView carGoodsText,
            @NonNull LinearLayout convenienceContainer,
            @NonNull TextView foodsText,
            @NonNull LinearLayout gasStationContainer,
            @NonNull LinearLayout restPointContainer,
            @NonNull LinearLayout toiletContainer,
            @NonNull TextView aroundTitle) {
        this.root = root;
        this.horizontalLine1 = horizontalLine1;
        this.horizontalLine2 = horizontalLine2;
        this.horizontalLine3 = horizontalLine3;
        this.verticalLine1 = verticalLine1;
        this.verticalLine2 = verticalLine2;
        this.convenienceIcon = convenienceIcon;
        this.gasStationIcon = gasStationIcon;
        this.restPointIcon = restPointIcon;
        this.toiletIcon = toiletIcon;
        this.adblueText = adblueText;
        this.carGoodsText = carGoodsText;
        this.convenienceContainer = convenienceContainer;
        this.foodsText = foodsText;
        this.gasStationContainer = gasStationContainer;
        this.restPointContainer = restPointContainer;
        this.toiletContainer = toiletContainer;
        this.aroundTitle = aroundTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CategoryListBinding bind(@NonNull View rootView) {
        // Holds the ID under lookup; each break leaves it on the ID that was not found, which is
        // the one the failure path reports.
        int id;
        missingId:
        {
            // findChildViewById searches the descendants of rootView, not rootView itself. It
            // returns null both when no descendant has the ID and when rootView is not a
            // ViewGroup; in the second case this first ID is the one reported.
            id = R.id.category_list_horizontal_line1;
            View horizontalLine1 = ViewBindings.findChildViewById(rootView, id);
            if (horizontalLine1 == null) {
                break missingId;
            }

            id = R.id.category_list_horizontal_line2;
            View horizontalLine2 = ViewBindings.findChildViewById(rootView, id);
            if (horizontalLine2 == null) {
                break missingId;
            }

            id = R.id.category_list_horizontal_line3;
            View horizontalLine3 = ViewBindings.findChildViewById(rootView, id);
            if (horizontalLine3 == null) {
                break missingId;
            }

            id = R.id.category_list_vertical_line1;
            View verticalLine1 = ViewBindings.findChildViewById(rootView, id);
            if (verticalLine1 == null) {
                break missingId;
            }

            id = R.id.category_list_vertical_line2;
            View verticalLine2 = ViewBindings.findChildViewById(rootView, id);
            if (verticalLine2 == null) {
                break missingId;
            }

            id = R.id.ic_convenience;
            ImageView convenienceIcon = ViewBindings.findChildViewById(rootView, id);
            if (convenienceIcon == null) {
                break missingId;
            }

            id = R.id.ic_gasstaion;
            ImageView gasStationIcon = ViewBindings.findChildViewById(rootView, id);
            if (gasStationIcon == null) {
                break missingId;
            }

            id = R.id.ic_rest_point;
            ImageView restPointIcon = ViewBindings.findChildViewById(rootView, id);
            if (restPointIcon == null) {
                break missingId;
            }

            id = R.id.ic_toilet;
            ImageView toiletIcon = ViewBindings.findChildViewById(rootView, id);
            if (toiletIcon == null) {
                break missingId;
            }

            id = R.id.menu_category_search_adblue;
            TextView adblueText = ViewBindings.findChildViewById(rootView, id);
            if (adblueText == null) {
                break missingId;
            }

            id = R.id.menu_category_search_car_goods;
            TextView carGoodsText = ViewBindings.findChildViewById(rootView, id);
            if (carGoodsText == null) {
                break missingId;
            }

            id = R.id.menu_category_search_convenience;
            // The lookup result takes the declared variable type, so this ID must resolve to a
            // LinearLayout in the layout.
            LinearLayout convenienceContainer = ViewBindings.findChildViewById(rootView, id);
            if (convenienceContainer == null) {
                break missingId;
            }

            id = R.id.menu_category_search_foods;
            TextView foodsText = ViewBindings.findChildViewById(rootView, id);
            if (foodsText == null) {
                break missingId;
            }

            id = R.id.menu_category_search_gasstation;
            LinearLayout gasStationContainer = ViewBindings.findChildViewById(rootView, id);
            if (gasStationContainer == null) {
                break missingId;
            }

            id = R.id.menu_category_search_rest_point;
            LinearLayout restPointContainer = ViewBindings.findChildViewById(rootView, id);
            if (restPointContainer == null) {
                break missingId;
            }

            id = R.id.menu_category_search_toilet;
            LinearLayout toiletContainer = ViewBindings.findChildViewById(rootView, id);
            if (toiletContainer == null) {
                break missingId;
            }

            // The title is looked up last, so it is named in the exception only when all sixteen
            // earlier views were found.
            id = R.id.spot_search_around_title;
            TextView aroundTitle = ViewBindings.findChildViewById(rootView, id);
            if (aroundTitle == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top element is not a
            // ConstraintLayout; it runs only after every child lookup has succeeded.
            return new CategoryListBinding((ConstraintLayout) rootView, horizontalLine1,
                    horizontalLine2, horizontalLine3, verticalLine1, verticalLine2,
                    convenienceIcon, gasStationIcon, restPointIcon, toiletIcon, adblueText,
                    carGoodsText, convenienceContainer, foodsText, gasStationContainer,
                    restPointContainer, toiletContainer, aroundTitle);
        }
        // Reached only through a break. getResourceName gives the package-qualified name of the
        // missing ID, in the form package:type/entry, so the message shows a layout ID rather than
        // a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
