/*
 * Builds an initialized LibraContext in one static call. An anonymous HandlerFactory supplies
 * three hooks from the config it is given, and the context gets a new RouteSearchSession before it
 * is initialized.
 */
package com.sysazo.libra.core;

import com.sysazo.components.texttospeech.SynthesisManager;
import services.RouteService;

/**
 * Builds a {@link LibraContext} with all of its handlers from the initializer settings.
 */
final class LibraContextFactory {

    /**
     * The class is used only through its static method and is never instantiated.
     */
    private LibraContextFactory() {
    }

    static LibraContext createContext(LibraServices config) {
        // The three overrides each read one value from the object passed to them, and none of them
        // keeps any state of its own.
        final HandlerFactory factory = new HandlerFactory(config) {
            @Override
            String getBaseUrl(ConfigSource config) {
                return config.getName();
            }

            @Override
            String getTtsLanguage(LibraServices initializer, RouteService service) {
                return service.getTtsUrl();
            }

            @Override
            SynthesisManager.TravelMode getTtsDataProvider(TravelMode travelOptions) {
                return travelOptions.toTextToSpeechMode();
            }
        };
        final LibraContext context = new LibraContext(config.getContext(),
                new RouteSearchSession(config.getSettings(), config.getRouteOptions()));
        // Initialization runs before the return, so the caller receives a context already set up
        // with this factory and the simulation host.
        context.initialize(factory, config.getSimulationHost());
        return context;
    }
}
