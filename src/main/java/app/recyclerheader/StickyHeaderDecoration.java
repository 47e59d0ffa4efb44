/*
 * Draws a single header view over the top of a RecyclerView's items. The header binding is
 * inflated lazily on first use and is then reused for every frame. On each pass, onDrawOver finds
 * the next child whose view type is headerType and binds the header to the first child's adapter
 * position. It then lays the header out at that child's width and draws it shifted, so an incoming
 * header pushes it upward.
 */
package app.recyclerheader;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final int headerType;
    private final Function0 inflater;
    private final Function2 bindHeader;
    private final Lazy headerBinding;

    public StickyHeaderDecoration(int headerType, Function0 inflateBinding, Function2 bindHeaderModelOfPosition) {
        super();
        Intrinsics.checkNotNullParameter(inflateBinding, "inflateBinding");
        Intrinsics.checkNotNullParameter(bindHeaderModelOfPosition, "bindHeaderModelOfPosition");
        this.headerType = headerType;
        this.inflater = inflateBinding;
        this.bindHeader = bindHeaderModelOfPosition;
        // Defers the inflater call, so no header view is built until getHeaderBinding is first
        // called.
        final class InflateHeader extends Lambda implements Function0 {
            InflateHeader() {
                super(0);
            }

            @Override
            public final ViewBinding invoke() {
                return (ViewBinding) StickyHeaderDecoration.this.getInflater().invoke();
            }
        }
        headerBinding = LazyKt.lazy(new InflateHeader());
    }

    // Pushes the header up once the next header reaches its bottom edge.
    private final float computeHeaderOffset(View child, View nextHeader) {
        int offset;
        if (nextHeader != null) {
            int bottom = getHeaderBinding().getRoot().getBottom();
            // Example: with a header bottom of 60 and a next header top of 40, the offset is -20
            // and the header moves up by 20. A next header that is GONE, or whose top is past 60,
            // falls back to the first child's top, clamped at 0.
            offset = (nextHeader.getVisibility() == View.GONE ? 1 : 0) == 0 && nextHeader.getTop() <= bottom
                    ? nextHeader.getTop() - bottom
                    : Math.max(child.getTop(), 0);
        } else {
            offset = Math.max(child.getTop(), 0);
        }
        return offset;
    }

    private final void drawHeader(Canvas canvas, View child, View nextHeader) {
        // Saving and restoring keeps the translation from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(0.0F, computeHeaderOffset(child, nextHeader));
        getHeaderBinding().getRoot().draw(canvas);
        canvas.restore();
    }

    private final ViewBinding getHeaderBinding() {
        return (ViewBinding) headerBinding.getValue();
    }

    private final void layoutHeader(View child) {
        View root = getHeaderBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "headerBinding.root");
        // The width is forced to the child's width; a height spec of size 0 with mode 0
        // (UNSPECIFIED) lets the header take its natural height.
        root.measure(View.MeasureSpec.makeMeasureSpec(child.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, 0));
        // The header is placed at y 0, and the offset is applied by translating the canvas rather
        // than by moving the view.
        root.layout(child.getLeft(), 0, child.getRight(), root.getMeasuredHeight());
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDrawOver(canvas, parent, state);
        View firstChild = parent.getChildAt(0);
        // An empty list draws no header.
        if (firstChild == null) {
            return;
        }
        // First child after the top one that matches headerType, or null.
        Iterator iterator = SequencesKt.drop(ViewGroupKt.getChildren(parent), 1).iterator();
        Object next;
        View candidate;
        RecyclerView.LayoutManager layoutManager;
        do {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
            candidate = (View) next;
            layoutManager = parent.getLayoutManager();
        } while ((layoutManager != null && layoutManager.getItemViewType(candidate) == headerType ? 1 : 0) == 0);
        View nextHeader = (View) next;
        // Binding comes before layout so that the measured height reflects the bound content.
        bindHeader.invoke(getHeaderBinding(), parent.getChildAdapterPosition(firstChild));
        layoutHeader(firstChild);
        drawHeader(canvas, firstChild, nextHeader);
    }

    public final Function0 getInflater() {
        return inflater;
    }
}
