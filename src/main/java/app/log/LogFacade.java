/*
 * Sends static log, flush and isEnabled calls to one shared Logger, which is created as a
 * NoOpLogger on first use; nothing here sets any other logger, so every call does nothing and
 * isEnabled returns false.
 */
package app.log;

import javax.annotation.Nullable;

public class LogFacade {
  public static final Tag EMPTY = new NullTag();

  /**
   * Being volatile lets a thread skip the lock once the delegate is set and still see a fully
   * built logger.
   */
  @Nullable private static volatile Logger delegate = null;

  public interface Tag {
  }

  public interface Logger {
    void log(String message);

    void flush();

    boolean isEnabled();
  }

  private static final class NullTag implements Tag {
  }

  private LogFacade() {
  }

  public static void log(String message) {
    getDelegate().log(message);
  }

  public static void flush() {
    getDelegate().flush();
  }

  // Lazily creates the delegate with double-checked locking.
  private static Logger getDelegate() {
    if (delegate == null) {
      synchronized (LogFacade.class) {
        if (delegate == null) {
          delegate = new NoOpLogger();
        }
      }
    }
    return delegate;
  }

  public static boolean isEnabled() {
    return getDelegate().isEnabled();
  }
}
