package app.archive.unzip;

/**
 * Handler for code 7 (a newer version exists). Starting it moves the city back to waiting.
 */
public final class CompleteStateHandler extends Comment {

    public CompleteStateHandler(CityItem stateMachine) {
        super(7, stateMachine);
    }

    @Override
    public final void onDownloadEnd() {
        updateState(machine.WAITING_STATE);
        // The complete code is set before execute runs, so the state-change notice already sees 0.
        machine.setCompleteCode(0);
        machine.setState(machine.WAITING_STATE);
        machine.getCurrentAction().execute();
    }

    @Override
    public final void execute() {
        machine.onStateChanged();
    }
}
