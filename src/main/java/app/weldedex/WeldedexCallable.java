/*
 * Runs WeldedexManager.fetchWeldedex as a Callable so it can run on an executor thread under a
 * timeout; call() passes only the captured context and params to that static method.
 */
package app.weldedex;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Callable;

final class WeldedexCallable implements Callable {
        
	final WeldedexManager manager;
    final Context context;
    @SuppressWarnings("rawtypes")
	final HashMap params;
    
    @SuppressWarnings("rawtypes")
	WeldedexCallable(WeldedexManager apdidmanager,
	 		Context context, HashMap hashmap) {
       
            this.manager = apdidmanager;
            this.context = context;
            this.params = hashmap;     
	}
    
    @Override
    public final Object call() throws Exception {
    	return WeldedexManager.fetchWeldedex(context, params);
	}
    
}
