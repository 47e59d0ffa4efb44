package app.synelio;

import biz.sysazo.fleet.service.synelio.SyneLioService;

/**
 * Injects the weather-emergency service; the service component serves it.
 */
public interface SyneLioInjector {
    void inject(SyneLioService service);
}
