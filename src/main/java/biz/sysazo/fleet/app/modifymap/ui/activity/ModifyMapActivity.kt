/*
 * Hosts the map-modification fragment for one visit, in a mode chosen by the caller through the
 * companion's intent factories. onCreate reads the required visit id and the mode, installs the
 * fragment, then watches the shared view model's busy flow. When that flow emits true, the
 * activity returns RESULT_OK with is_updated_location set to true and closes.
 */
package biz.sysazo.fleet.app.modifymap.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.TWDActivityExtensionsKt.fragmentLifecycleObserver
import kotlinx.coroutines.launch
import app.modifymap.di.ModifyMapFragment
import app.map.modify.ModifyMapMode
import app.modifymap.ModifyMapSharedViewModel
import app.visit3.VisitId

class ModifyMapActivity : BaseModifyMapActivity(R.layout.activity_modify_map) {
    private val viewModel: ModifyMapSharedViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws when the extra is absent, so callers must build the intent with the factories
        // below.
        val visitIdentity = intent.getParcelableExtra<VisitId>(VISIT_KEY)
            ?: error("not set Visit")
        // A missing extra, or one that is not a ModifyMapMode, falls back to VISIT.
        val modifyMapMode =
            (intent.getSerializableExtra(MODIFY_TYPE_KEY) as? ModifyMapMode)
                ?: ModifyMapMode.VISIT

        // replace rather than add, so after recreation the new instance takes the container
        // instead of stacking on a restored one.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.twende_fragment_container,
                ModifyMapFragment.newInstance(
                    visitIdentity.value,
                    modifyMapMode,
                ),
                ModifyMapFragment::class.simpleName,
            )
            .commit()

        // Once the location has been updated, report it to the caller and close.
        lifecycleScope.launch {
            // Only a true value ends the screen; false or null emissions are ignored and
            // collection continues.
            viewModel.busy.collect { isBusy ->
                if (isBusy == true) {
                    setResult(Activity.RESULT_OK, Intent().putExtra(IS_UPDATED_LOCATION, true))
                    finish()
                }
            }
        }

        lifecycle.addObserver(fragmentLifecycleObserver(this, R.id.map_container, supportFragmentManager, true))

        // actionBar is null when the theme has none, in which case the up button is not enabled.
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button behaves exactly like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onMenuItemSelected(featureId, item)
        }
    }

    companion object {
        private const val VISIT_KEY = "visit_id"
        private const val MODIFY_TYPE_KEY = "modify_type"
        private const val IS_UPDATED_LOCATION = "is_updated_location"

        /**
         * The application context avoids holding the caller, and REORDER_TO_FRONT brings a running
         * instance forward instead of starting a second one.
         */
        fun newVisitIntent(context: Context, visitId: Long): Intent =
            Intent(context.applicationContext, ModifyMapActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra(VISIT_KEY, VisitId.box(visitId))
                .putExtra(MODIFY_TYPE_KEY, ModifyMapMode.VISIT)
                .putExtra(IS_UPDATED_LOCATION, false)

        /**
         * isModifyParking true selects MODIFY_PARKING and false selects ADD_PARKING.
         */
        fun newParkingIntent(context: Context, visitId: Long, isModifyParking: Boolean): Intent =
            Intent(context.applicationContext, ModifyMapActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra(VISIT_KEY, VisitId.box(visitId))
                .putExtra(
                    MODIFY_TYPE_KEY,
                    if (isModifyParking) {
                        ModifyMapMode.MODIFY_PARKING
                    } else {
                        ModifyMapMode.ADD_PARKING
                    },
                )
                .putExtra(IS_UPDATED_LOCATION, false)
    }
}
