/*
 * Background thread that every five seconds calls updateRemote on each frame registered with this
 * server. It runs until shutdown sets the flag and interrupts its sleep.
 */
package welmerix.server;

import java.util.Iterator;

import welmerix.Log;
import welmerix.Registry;
import welmerix.model.WelmeRixCollection;
import welmerix.model.WelmeRixModel;

public class WelmeRixUpdateRunner extends Thread {
     
    private boolean shutdown = false;
    private int POLL_TIME = 5000;
        
    public void run() {
        
        while (shutdown != true) {
            try {
                Thread.sleep(POLL_TIME);
                WelmeRixCollection pvs = Registry.getServer().getRegisteredPortaViews();
                // Frames are updated one at a time on this thread, so a slow updateRemote delays
                // the rest of the pass.
                for (Iterator i=pvs.iterator(); i.hasNext(); ) {
                    WelmeRixModel element = (WelmeRixModel)i.next();
                    Log.debug("Updating PV: " + element.getName() + " at " + element.getInetAddress());
                    element.updateRemote();
                }
                // Checked after the pass so that a shutdown requested mid-pass exits without
                // sleeping again.
                if (shutdown == true) break;
            } catch (InterruptedException ie) {
                if (shutdown == true) break;
            }
        }
    }
    
    public void shutdown() {
        shutdown = true;
        interrupt();
    }
}
