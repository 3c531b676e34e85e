/*
 * State handler constructed with code 2. The index event, download end and B each move the machine
 * to another state and run that state's action; running this state itself starts a download step
 * and then notifies the change.
 */
package app.archive.unzip;

public final class StateHandler2 extends Comment {

    public StateHandler2(CityItem stateMachine) {
        super(2, stateMachine);
    }


    @Override
    public final void onStateIndex(int clickId) {
        // stateForIndex is called twice with the same id, so both calls must give the same state.
        updateState(machine.stateForIndex(clickId));
        machine.setState(machine.stateForIndex(clickId));
        machine.getCurrentAction().execute();
    }

    @Override
    public final void onDownloadEnd() {
        // The waiting city's turn came: it moves to loading.
        updateState(machine.DOWNLOADING_STATE);
        machine.setState(machine.DOWNLOADING_STATE);
        machine.getCurrentAction().execute();
    }

    @Override
    public final void onStateB() {
        updateState(machine.PAUSE_STATE);
        machine.setState(machine.PAUSE_STATE);
        machine.getCurrentAction().execute();
    }

    @Override
    public final void execute() {
        // The download step is started before listeners are told of the change.
        machine.startDownloadStep();
        machine.onStateChanged();
    }
}
