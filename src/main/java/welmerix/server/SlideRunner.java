/*
 * Background thread that advances this frame's slide show. It wakes once a second, reads the slide
 * settings from the main application's model and calls nextSlide when the deadline has passed.
 * shutdown sets the flag and interrupts the sleep so the loop ends promptly.
 */
package welmerix.server;

import welmerix.Log;
import welmerix.Registry;
import welmerix.model.WelmeRixModel;
import welmerix.model.SlideSettings;

public class SlideRunner extends Thread {
     
    private boolean shutdown = false;
    private int POLL_TIME = 1000;
    /**
     * Deadline in epoch milliseconds; zero makes the first unpaused tick advance at once, and
     * setNextRefreshTime can move it.
     */
    private long nextRefreshTime = 0;
        
    public void run() {
        
        while (shutdown != true) {
            try {
                Thread.sleep(POLL_TIME);
                if (shutdown) break;
                WelmeRixModel pm = Registry.getMainApplication().getThisWelmeRixModel();
                SlideSettings ss = pm.getSlideSettings();
                // a pause holds the current slide; with no photos there is none to move to
                if (ss.getPlayState() == SlideSettings.PAUSE || ss.getTotal() == 0) continue;
                if (System.currentTimeMillis() > nextRefreshTime) {
                    Log.debug("Time's up at " + System.currentTimeMillis());
                    pm.nextSlide();
                    // Speed is in seconds: speed 5 puts the deadline 5000 ms ahead, and with the 1
                    // s poll a slide changes up to about a second after that.
                    nextRefreshTime = System.currentTimeMillis() + ss.getSpeed() * 1000;
                }
            } catch (InterruptedException ie) {
                if (shutdown == true) break;
            }
        }
    }
        
    public void setNextRefreshTime(long time) {
        this.nextRefreshTime = time;
    }    
    
    public void shutdown() {
        shutdown = true;
        interrupt();
    }
}
