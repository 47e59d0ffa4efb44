/*
 * Four callbacks for the start, finish, error and cancellation of a scan, each taking a different
 * payload type; the interface itself fixes no call order.
 */
package listeners;

import app.soldavo.SoldaVo;

import regulation.DefinedRegulationDetail;

import map.traffic.TrafficCongestionDetail;
import map.traffic.TrafficRegulationDetail;

public interface ScanEventListener {
    public void onScanStarted(SoldaVo regulationInfo);
    public void onScanFinished(DefinedRegulationDetail definedDetail);
    public void onScanError(TrafficCongestionDetail congestionInfo);
    public void onScanCancelled(TrafficRegulationDetail regulationDetail);
}
