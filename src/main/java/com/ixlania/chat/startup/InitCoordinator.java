/*
 * Lazily created singleton whose init builds a new FaceUnityInitializer and runs it each time it
 * is called. Calling it twice repeats the whole face-effects setup.
 */
package com.ixlania.chat.startup;

public class InitCoordinator implements Initializer{

    private static InitCoordinator instance;

    private InitCoordinator() {
        instance = this;
    }

    private Initializer createInitializer() {
        return new FaceUnityInitializer();
    }

    public static InitCoordinator getInstance() {
        if(instance == null){
            instance = new InitCoordinator();
        }
        return instance;
    }

    @Override
    public void init() {
        createInitializer().init();
    }

}
