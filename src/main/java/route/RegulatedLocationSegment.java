/*
 * Location segment set up for route drawing: the constructor fixes its reduction, tolerance and
 * zoom settings and stores the given regulation data.
 */
package route;

import android.content.Context;

import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

//点成线
public class RegulatedLocationSegment extends NTNvLocationSegment {
  private final NTDefinedRegulationData regulationData;

  public RegulatedLocationSegment(Context context,
                                  NTDefinedRegulationData regulationData) {
    float density = context.getResources().getDisplayMetrics().density;
    // Scaled by density so the reduction is 3 dp, e.g. 6.0 at density 2.
    setManhattanReduction(3.0f * density);
    setTolerance(1800);
    setReductZoomLevel(13.0f);

    this.regulationData = regulationData;
  }
}
