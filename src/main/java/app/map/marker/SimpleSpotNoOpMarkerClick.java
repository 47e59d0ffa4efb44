/*
 * Shared callback that does nothing except reject a null marker; invoke casts its argument to
 * MapMarkerData and returns Unit.INSTANCE.
 */
package app.map.marker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SimpleSpotNoOpMarkerClick extends Lambda
    implements Function1 {
  public static final SimpleSpotNoOpMarkerClick INSTANCE = new SimpleSpotNoOpMarkerClick();

  SimpleSpotNoOpMarkerClick() {
    super(1);
  }

  public final void accept(MapMarkerData it) {
    Intrinsics.checkNotNullParameter(it, "it");
  }

  @Override
  public Object invoke(Object object) {
    this.accept((MapMarkerData) object);
    return Unit.INSTANCE;
  }
}
