package app.log;

/**
 * A logger that does nothing.
 */
public class NoOpLogger implements LogFacade.Logger {
  @Override public void log(String message) {
  }

  @Override public void flush() {
  }

  // always disabled
  @Override public boolean isEnabled() {
    // Makes LogFacade.isEnabled() return false whenever this class is the delegate.
    return false;
  }
}
