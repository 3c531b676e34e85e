/*
 * Records method calls so they can be replayed later by reflection. enqueue takes the name of the
 * method that called it from the current stack trace and stores that name with a target object and
 * arguments. dispatch looks up each name on its target's runtime class and invokes it, in the
 * order the calls were added, then empties the queue. Both methods are synchronized on the queue,
 * and the running flag lets dispatch run once until the next enqueue resets it.
 */
package app.archive.unzip;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class DeferredCallQueue {
    ArrayList<Call> calls = new ArrayList();
    private boolean running = false;

    public static final class Call {
        private Object[] args;
        private String methodName;
        private Class<?>[] paramTypes;
        private Object target;

        /**
         * Each parameter type is the argument's runtime class, so an Integer argument only matches
         * a method declared with Integer, not int; a call with no arguments leaves both arrays
         * null, which the lookup and invoke treat as no parameters.
         */
        public Call(Object target, String methodName, Object... args) {
            this.target = target;
            this.methodName = methodName;
            if (args != null && args.length > 0) {
                this.paramTypes = new Class[args.length];
                for (int i = 0; i < args.length; i++) {
                    this.paramTypes[i] = args[i].getClass();
                }
                this.args = new Object[args.length];
                for (int j = 0; j < args.length; j++) {
                    this.args[j] = args[j];
                }
            }
        }
    }

    public final synchronized void dispatch() {
        if (!this.running) {
            this.running = true;
            for (int i = 0; i < this.calls.size(); i++) {
                Call call = this.calls.get(i);
                try {
                    if (!(call.target == null || call.target.getClass() == null)) {
                        Class cls = call.target.getClass();
                        Method declaredMethod = null;
                        try {
                            // getDeclaredMethod sees only methods declared on the target's own
                            // class, not inherited ones, but it does include private ones, which
                            // setAccessible then allows to be invoked.
                            declaredMethod = cls.getDeclaredMethod(call.methodName, call.paramTypes);
                        } catch (NoSuchMethodException e) {
                            if (call.paramTypes != null && call.paramTypes.length > 0) {
                                // retry with each argument's first interface as its parameter type
                                Class[] interfaceTypes = new Class[call.paramTypes.length];
                                for (int j = 0; j < call.paramTypes.length; j++) {
                                    if (call.paramTypes[j].getInterfaces().length > 0) {
                                        // Classes that implement no interface leave a null entry
                                        // in this array.
                                        interfaceTypes[j] = call.paramTypes[j].getInterfaces()[0];
                                    }
                                }
                                declaredMethod = cls.getDeclaredMethod(call.methodName, interfaceTypes);
                            }
                        }
                        if (declaredMethod != null) {
                            declaredMethod.setAccessible(true);
                            declaredMethod.invoke(call.target, call.args);
                        }
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            this.calls.clear();
        }
    }

    public final synchronized void enqueue(Object target, Object... args) {
        try {
            // the calling method's name is replayed on the target later
            StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
            // The caller is the frame right after enqueue's own; its index differs between
            // runtimes (ART adds a VMStack frame, HotSpot does not).
            for (int i = 0; stackElements != null && i < stackElements.length - 1; i++) {
                if ("enqueue".equals(stackElements[i].getMethodName())
                        && DeferredCallQueue.class.getName().equals(stackElements[i].getClassName())) {
                    Call call = new Call(target, stackElements[i + 1].getMethodName(), args);
                    this.calls.add(call);
                    break;
                }
            }
        } catch (Throwable th) {
        }
        // Clearing the flag re-arms dispatch, which otherwise stays blocked after its first run.
        this.running = false;
    }
}
