/*
 * As state 6, onStateA moves the inherited machine into its waiting state, refreshes it and runs
 * its current action; execute only reports a state change.
 */
package app.archive.unzip;

public final class MapSwitchState extends Comment {
    public MapSwitchState(CityItem controller) {
        // State code 6. onStateA() enters the waiting state.
        super(6, controller);
    }

    @Override
    public final void onStateA() {
        super.updateState(machine.WAITING_STATE);
        machine.setState(machine.WAITING_STATE);
        machine.refresh();
        machine.getCurrentAction().execute();
    }

    @Override
    public final void execute() {
        machine.onStateChanged();
    }
}
