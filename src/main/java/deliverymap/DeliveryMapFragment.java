package deliverymap;

/**
 * The delivery map screen's fragment; the fragment component injects it on its first attach.
 */
public class DeliveryMapFragment extends BaseInjectedFragment {
}
