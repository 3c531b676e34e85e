package app.archive.unzip;

/**
 * Handler for code 2.
 */
public final class StateHandler2 extends Comment {

    public StateHandler2(StateMachine stateMachine) {
        super(2, stateMachine);
    }


    @Override
    public final void onStateIndex(int clickId) {
        updateState(machine.stateForIndex(clickId));
        machine.setState(machine.stateForIndex(clickId));
        machine.getCurrentAction().execute();
    }

    @Override
    public final void onDownloadEnd() {
        // A download end here moves to stateD, not to the complete state.
        updateState(machine.stateD);
        machine.setState(machine.stateD);
        machine.getCurrentAction().execute();
    }

    @Override
    public final void onStateB() {
        updateState(machine.stateB);
        machine.setState(machine.stateB);
        machine.getCurrentAction().execute();
    }

    @Override
    public final void execute() {
        machine.startDownloadStep();
        machine.onStateChanged();
    }
}
