package app.archive.unzip;

/**
 * Handler for code 7. A download end moves the machine to the complete state.
 */
public final class CompleteStateHandler extends Comment {

    public CompleteStateHandler(StateMachine stateMachine) {
        super(7, stateMachine);
    }

    @Override
    public final void onDownloadEnd() {
        updateState(machine.stateComplete);
        // The complete code is set before execute runs, so the state-change notice already sees 0.
        machine.setCompleteCode(0);
        machine.setState(machine.stateComplete);
        machine.getCurrentAction().execute();
    }

    @Override
    public final void execute() {
        machine.onStateChanged();
    }
}
