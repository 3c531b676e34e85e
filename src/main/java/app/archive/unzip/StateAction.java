/*
 * Single operation a state runs once it has become the machine's current action.
 */
package app.archive.unzip;

public interface StateAction {
    /**
     * 执行动作
     */
    void execute();
}
