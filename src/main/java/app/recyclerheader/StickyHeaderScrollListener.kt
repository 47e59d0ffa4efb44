/*
 * Keeps a sticky header view in step with a RecyclerView as it scrolls. On each scroll, the header
 * is rebound to the first visible position and then shifted vertically. When the item at
 * headerPosition is near the top, it pushes the header up. Otherwise the header follows the first
 * child's top, never going above zero.
 */
package app.recyclerheader

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class StickyHeaderScrollListener(
    private val headerPosition: Int,
    private val binding: ViewBinding,
    private val bindHeaderModelOfPosition: (ViewBinding, Int) -> Unit

) : RecyclerView.OnScrollListener() {

    private fun computeTranslationY(
        childAtZero: View,
        secondChild: View?
    ): Float {

        if (secondChild == null)
            // With no header item on screen, the offset is the first child's top clamped at 0, so
            // a top of -30 gives 0.
            return maxOf(childAtZero.top, 0).toFloat()

        val headerBottom = binding.root.bottom

        // If the header item's top is between 0 and the header's bottom, the offset is negative: a
        // top of 40 with a bottom of 100 gives -60.
        return if (
            secondChild.visibility != View.GONE &&
            secondChild.top in 0..headerBottom
        ) {
            (secondChild.top - headerBottom).toFloat()
        } else {
            maxOf(childAtZero.top, 0).toFloat()
        }
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        super.onScrolled(recyclerView, dx, dy)


        // Any layout manager other than LinearLayoutManager makes this cast throw.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition =layoutManager.findFirstVisibleItemPosition()



        bindHeaderModelOfPosition(binding , firstVisibleItemPosition)

        // Binding has already run, so an empty list only skips the translation.
        val childAtZero =
            recyclerView.getChildAt(0) ?: return

        // Searches children from index 1 for the one whose adapter position equals headerPosition.
        // It yields null if there is none.
        val secondChild =
            (1 until recyclerView.childCount)
                .firstNotNullOfOrNull { index ->

                    val child = recyclerView.getChildAt(index)
                    val position =
                        layoutManager.getPosition(child)

                    child.takeIf {
                        position == headerPosition
                    }
                }


        val translationY =
            computeTranslationY(
                childAtZero = childAtZero,
                secondChild = secondChild
            )

        binding.root.translationY = translationY
    }
}
