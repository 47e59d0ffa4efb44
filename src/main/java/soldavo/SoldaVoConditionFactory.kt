package soldavo

import app.soldavo.SoldaVoType
import app.traffic.model.MapTypes
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoIcon
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoIconGroup

/** Builds the road-regulation icons for the map: one icon for each regulation type. */
object SoldaVoConditionFactory {
    fun create(): NTSoldaVoIconGroup = NTSoldaVoIconGroup().apply {
        // SoldaVoType's constants carry the same names as the map's regulation types; the one with
        // no icon (too many taps) is no regulation type of the map.
        SoldaVoType.values().filter { it.iconId != 0 }.forEach {
            addIcon(NTSoldaVoIcon(MapTypes.RegulationType.valueOf(it.name), it.iconId))
        }
    }
}
