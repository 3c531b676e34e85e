/*
 * State handler constructed with code 3; event A sends the machine back to waiting, and running it
 * notifies the change before moving to the next step.
 */
package app.archive.unzip;

public final class StateHandler3 extends Comment {
    public StateHandler3(CityItem stateMachine) {
        super(3, stateMachine);
    }

    @Override
    public final void onStateA() {
        updateState(machine.WAITING_STATE);
        machine.setState(machine.WAITING_STATE);
        machine.getCurrentAction().execute();
    }

    @Override
    public final void execute() {
        machine.onStateChanged();
        // Called after the notification, so listeners see this state before the next step runs.
        machine.startNextStep();
    }
}
