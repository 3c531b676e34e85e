package app.archive.unzip;

/**
 * Handler for code 4.
 */
public final class PauseStateHandler extends Comment {
    public PauseStateHandler(StateMachine stateMachine) {
        super(4, stateMachine);
    }

    /**
     * Only notifies the change. execute is not run, so pauseDownload is not called from here.
     */
    @Override
    public final void onPause() {
        updateState(machine.statePause);
        machine.setState(machine.statePause);
        machine.onStateChanged();
    }

    @Override
    public final void execute() {
        machine.pauseDownload();
    }
}
