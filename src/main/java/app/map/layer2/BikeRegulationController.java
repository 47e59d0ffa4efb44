/*
 * Drives the map's bike-restriction display. It builds a regulation condition with an icon for
 * each control type, fills it with the requested closure categories and the engine classes derived
 * from the default vehicle's displacement, and hands it to the guidance layer. onCreate must run
 * first, because it sets the layer and the condition that enable, onRefresh and updateBikeSetting
 * use. start and stop wrap enable and disable and track a started flag under the same lock. A flag
 * event rebuilds the bike setting, and tapping a regulation on the map opens a detail dialog for
 * its type.
 */
package app.map.layer2;

import android.content.res.Resources;
import android.text.TextUtils;

import app.events.Events;
import app.map.control.MapController;
import app.traffic.model.MapTypes;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.map.ui.fragment.dialog.MapDefinedRegulationDialogFragment;
import biz.sysazo.fleet.value.CarTypeValue;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationBikeSetting;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationCondition;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationData;
import com.sysazo.components.routesearch.search.VehicleType;
import app.mapcommon.MapFeatureHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BikeRegulationController extends BaseMapController implements MapController.DefinedRegulationListener {

	/**
	 * Guidance layer taken from the host; it receives the condition and sends regulation taps back
	 * to this controller as its listener.
	 */
	private NavMapParts regulationLayer;

	/**
	 * Created once in onCreate and kept across refreshes; enable and updateBikeSetting change it
	 * in place rather than replacing it.
	 */
	private NTDefinedRegulationCondition condition;
	private boolean subscribed;
	private boolean started;

    // 二輪車の場合のみ二輪通行止め規制を要求する
    private List getRegulationCategories() {
        List list = new ArrayList();
        CarTypeValue car = AppDataStore.getInstance().getDefaultCarType();
        VehicleType vtRegulation = car.getRegulationType();

        // Any other vehicle type yields an empty list, so no closure category is requested for it.
        if (vtRegulation.equals(VehicleType.MOTORIZED_BICYCLE) || vtRegulation.equals(VehicleType.SMALL_BIKE) || vtRegulation.equals(VehicleType.STANDARD_BIKE) || vtRegulation.equals(VehicleType.LARGE_BIKE)) {
            list.add(MapTypes.ClosureType.BIKE_CLOSED);
        }
        return list;
    }

	public BikeRegulationController(MapFeatureHost host) {
		super(host);
	}

	@Override
	public void onRefresh() {
		// Applies the retained condition and listener to the layer again, so a refreshed layer
		// shows the same regulations.
		regulationLayer.setDefinedRegulation(condition);
		regulationLayer.setEventListener(this);
	}

	@Override
	public void onCreate() {
		Events.postStickyIfAbsent(this);
		subscribed = true;

		regulationLayer = host.getGuidanceModule();
		regulationLayer.setEventListener(this);

		// The condition carries the control-type-to-icon map built from the enum below.
		condition = new NTDefinedRegulationCondition(host, BikeRegulationType.getIconMap());
	}

	@Override
	public void onDestroy() {
		Events.removeStickyIfPresent(this);
	}

	public NTDefinedRegulationBikeSetting buildBikeSetting() {
		CarTypeValue car = AppDataStore.getInstance().getDefaultCarType();
		String displacement = car.getDisplacement();
		// With no displacement recorded there is no setting, and updateBikeSetting then leaves the
		// previous setting on the condition.
		if (displacement == null || displacement.isEmpty()) {
			return null;
		}
		// A displacement that is not a whole number makes this throw NumberFormatException.
		int cc = Integer.valueOf(displacement);

		Set<MapTypes.EngineClass> engineClasses = new HashSet<>();

		Resources res = host.getResources();

		// The no-definition value is checked before the thresholds, so it selects all five classes
		// even if it falls inside a range. Otherwise the first threshold the value is under wins:
		// a value at or above the 50cc threshold but below the 125cc one gives only LESS_125CC.
		if (cc == res.getInteger(R.integer.defined_regulation_no_definition)) {
			engineClasses.add(MapTypes.EngineClass.LESS_50CC);
			engineClasses.add(MapTypes.EngineClass.LESS_125CC);
			engineClasses.add(MapTypes.EngineClass.LESS_250CC);
			engineClasses.add(MapTypes.EngineClass.LESS_400CC);
			engineClasses.add(MapTypes.EngineClass.ABOVE_400CC);
		} else if (cc < res.getInteger(R.integer.defined_regulation_50cc)) {
			engineClasses.add(MapTypes.EngineClass.LESS_50CC);
		} else if (cc < res.getInteger(R.integer.defined_regulation_125cc)) {
			engineClasses.add(MapTypes.EngineClass.LESS_125CC);
		} else if (cc < res.getInteger(R.integer.defined_regulation_250cc)) {
			engineClasses.add(MapTypes.EngineClass.LESS_250CC);
		} else if (cc < res.getInteger(R.integer.defined_regulation_400cc)) {
			engineClasses.add(MapTypes.EngineClass.LESS_400CC);
		} else if (cc >= res.getInteger(R.integer.defined_regulation_400cc)) {
			engineClasses.add(MapTypes.EngineClass.ABOVE_400CC);
		}

		return new NTDefinedRegulationBikeSetting(engineClasses, false);
	}

	public synchronized boolean isSubscribed() {
		return subscribed;
	}

	/**
	 * Requires onCreate; categories and bike setting are recomputed from the current default
	 * vehicle before the condition is applied and gestures are enabled.
	 */
	public synchronized void enable() {
		condition.setRequestRegulationCategoryList(getRegulationCategories());
		updateBikeSetting();
		regulationLayer.setDefinedRegulation(condition);
		regulationLayer.enableGesture();
	}

	public synchronized void disable() {
		// Passing null removes the regulation display; the condition itself is kept for the next
		// enable.
		regulationLayer.setDefinedRegulation(null);
		regulationLayer.disableGesture();
	}

	/**
	 * Any flag event rebuilds the bike setting on the existing condition without applying the
	 * condition to the layer again.
	 */
	public void onEvent(Events.FlagSource e) {
		updateBikeSetting();
	}
	
	public void updateBikeSetting() {
		NTDefinedRegulationBikeSetting setting = buildBikeSetting();
		if (setting == null) {
			return;
		}
		condition.setBikeSetting(setting);
	}

	@Override
	public void onDefinedRegulationClick(NTGeoLocation geoLocation, NTDefinedRegulationData definedRegulationData) {
		// The regulation type id's enum name is matched against this enum's constant names; an
		// unmatched id yields null, which is passed to the dialog as it is.
		BikeRegulationType type = BikeRegulationType.fromName(definedRegulationData.getRegulationTypeId().name());

		MapDefinedRegulationDialogFragment.show(
				host.getMapFragment().getFragmentManager(),
				type,
				definedRegulationData, true);
	}

	/**
	 * Links each map control type to its bike icon and title string; the constant names must match
	 * the control type names that fromName receives.
	 */
	public enum BikeRegulationType {
		CLOSED(MapTypes.ControlType.CLOSED,
				R.drawable.map_defined_regulation_bike_normal,
				R.string.map_defined_regulation_closed),
		TANDEM_REGULATION(MapTypes.ControlType.TANDEM_REGULATION,
				R.drawable.map_defined_regulation_bike_tandem,
				R.string.map_defined_regulation_tandem),
		DISPLACEMENT_REGULATION(MapTypes.ControlType.DISPLACEMENT_REGULATION,
				R.drawable.map_defined_regulation_bike_displacement,
				R.string.map_defined_regulation_displacement);
		public Integer iconRes, titleRes;
		public MapTypes.ControlType regulationType;

		BikeRegulationType(MapTypes.ControlType regulationType, Integer iconRes, Integer titleRes) {
			this.regulationType = regulationType;
			this.iconRes = iconRes;
			this.titleRes = titleRes;
		}

		/**
		 * Builds a new map on each call, with one entry per constant, three in all.
		 */
		public static Map<MapTypes.ControlType, Integer> getIconMap() {
			Map<MapTypes.ControlType, Integer> map = new HashMap();
			for (BikeRegulationType v : BikeRegulationType.values())
				map.put(v.regulationType, v.iconRes);
			return map;
		}

		/**
		 * Returns null for a null or empty name and for a name that matches no constant; matching
		 * is exact and case-sensitive.
		 */
		public static BikeRegulationType fromName(String name) {
			if (TextUtils.isEmpty(name)) {
				return null;
			}

			for (BikeRegulationType v : BikeRegulationType.values()) {
				if (TextUtils.equals(name, v.name())) {
					return v;
				}
			}
			return null;
		}
	}

	public synchronized void start() {
		// enable runs before the flag is set, so isStarted reports true only after the layer has
		// the condition.
		enable();
		started = true;
	}

	public synchronized void stop() {
		disable();
		started = false;
	}

	public synchronized boolean isStarted() {
		return started;
	}
}
