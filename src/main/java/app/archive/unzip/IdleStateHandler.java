/*
 * Holds the current city's transitions out of this state. The index event, B and C each move the
 * machine to another state and run that state's action, so the new handler's execute decides what
 * happens next.
 */
package app.archive.unzip;

/**
 * Handler for code 0 (loading). Its execute only notifies the state change.
 */
public final class IdleStateHandler extends Comment {

    public IdleStateHandler(CityItem stateMachine) {
        super(0, stateMachine);
    }

    @Override
    public final void onStateIndex(int clickId) {
        // stateForIndex is asked twice with the same id, once for the update and once for the
        // machine, so both must resolve to the same state.
        updateState(machine.stateForIndex(clickId));
        machine.setState(machine.stateForIndex(clickId));
        // After setState the current action is the new state, so this runs its execute, not this
        // handler's.
        machine.getCurrentAction().execute();
    }

    @Override
    public final void onStateB() {
        updateState(machine.PAUSE_STATE);
        machine.setState(machine.PAUSE_STATE);
        machine.getCurrentAction().execute();
    }

    @Override
    public final void onStateC() {
        updateState(machine.UNZIPPING_STATE);
        machine.setState(machine.UNZIPPING_STATE);
        machine.getCurrentAction().execute();
    }

    @Override
    public final void execute() {
        machine.onStateChanged();
    }
}
