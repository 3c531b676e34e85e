package app.archive.unzip;

public final class MapSwitchState extends MapState {
    public MapSwitchState(MapController controller) {
        // State code 6. apply() re-enters the controller's current mode.
        super(6, controller);
    }

    @Override
    public final void apply() {
        super.setMode(controller.mode);
        controller.setState(controller.mode);
        controller.refresh();
        controller.getHandler().apply();
    }
}
