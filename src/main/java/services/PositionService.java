package services;

/**
 * Settings of the route search handler: its starter setting (position registry) and dynamic
 * setting (route registry).
 */
public interface PositionService {

    SettingRegistry getPositionRegistry();

    SettingRegistry getRouteRegistry();
}
