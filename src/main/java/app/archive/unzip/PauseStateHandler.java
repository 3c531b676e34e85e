/*
 * On pause the machine moves to the new-version state; running this state pauses the machine's
 * download.
 */
package app.archive.unzip;

/**
 * Handler for code 4 (downloaded).
 */
public final class PauseStateHandler extends Comment {
    public PauseStateHandler(CityItem stateMachine) {
        super(4, stateMachine);
    }

    @Override
    public final void onPause() {
        updateState(machine.NEW_VERSION_STATE);
        machine.setState(machine.NEW_VERSION_STATE);
        // Only the change is notified here; unlike other transitions, the new state's execute is
        // not run.
        machine.onStateChanged();
    }

    @Override
    public final void execute() {
        machine.pauseDownload();
    }
}
