package app.archive.unzip;

/**
 * Handler for code 0. Its execute only notifies the state change.
 */
public final class IdleStateHandler extends Comment {

    public IdleStateHandler(StateMachine stateMachine) {
        super(0, stateMachine);
    }

    @Override
    public final void onStateIndex(int clickId) {
        // stateForIndex is called twice, and both calls must return the same state so updateState
        // and setState agree.
        updateState(machine.stateForIndex(clickId));
        machine.setState(machine.stateForIndex(clickId));
        machine.getCurrentAction().execute();
    }

    @Override
    public final void onStateB() {
        updateState(machine.stateB);
        machine.setState(machine.stateB);
        machine.getCurrentAction().execute();
    }

    @Override
    public final void onStateC() {
        updateState(machine.stateC);
        machine.setState(machine.stateC);
        machine.getCurrentAction().execute();
    }

    @Override
    public final void execute() {
        machine.onStateChanged();
    }
}
