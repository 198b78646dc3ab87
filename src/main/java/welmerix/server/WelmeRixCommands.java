/*
 * Serves a frame's "main" XML-RPC handler: execute maps each method name to a member. Those
 * members read albums and photos from the server's Repository, read or replace the local model's
 * slide settings, record the master, or add and remove frames in the server's registered
 * collection. Settings and master updates lock on the server object, and registry changes lock on
 * the collection. Unknown method names give null.
 */
package welmerix.server;

import java.io.File;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcHandler;

import welmerix.Log;
import welmerix.Registry;
import welmerix.model.Album;
import welmerix.model.AlbumModel;
import welmerix.model.Photo;
import welmerix.model.WelmeRixCollection;
import welmerix.model.WelmeRixModel;
import welmerix.model.SlideSettings;

public class WelmeRixCommands implements XmlRpcHandler {
   
    private WelmeRixServer server = null;

    public WelmeRixCommands(WelmeRixServer server) {
        this.server = server;
    }
    
    public byte[] getPhoto(String show, int seq) {
        // Album names go through Repository.getAlbum, which refuses anything but a direct
        // subfolder name.
        Album a = this.server.getRepository().getAlbum(show);
        Photo p = a.getPhoto(seq);
        return p.getJpeg();
    }

    public byte[] getPhotoWithName(String album, String name) {
        Album a = this.server.getRepository().getAlbum(album);
        Photo p = a.getPhoto(name);
        return p.getJpeg();
    }

    /**
     * Rebuilds SlideSettings from the incoming Hashtable and sets it under the server lock, so it
     * does not interleave with getStatus or registerMaster.
     */
    public boolean update(Hashtable slide) {
        
        synchronized (server) {
            SlideSettings newSlide = new SlideSettings(slide);
            Registry.getMainApplication().getThisWelmeRixModel().setSlideSettings(newSlide);
        }
        return true;
    }

    public Object getStatus() {
        
        synchronized (server) {
            return Registry.getMainApplication().getThisWelmeRixModel().getSlideSettings().toHashtable();
        }
    }

    /**
     * Each listed album becomes its XML-RPC form; WelmeRixClient.getAlbumsFromMaster reads the
     * name, photos and icon keys back from it.
     */
    public Vector getAlbums() {
        Vector rtn = new Vector();
        Repository rep = this.server.getRepository();
        List alist = rep.listAlbums();
        Iterator iter = alist.iterator();
        while (iter.hasNext()) {
            Album a = (Album) iter.next();
            rtn.add(a.toXmlRpcType());
        }
        return rtn;
    }
    
    private List listAlbums(File rep) {
        return null;
    }
    
    /**
     * Records the caller as master and answers with this frame's name and IP string under the keys
     * name and ip. If masterIP cannot be resolved, getByName throws after masterName has already
     * been set.
     */
    public Hashtable registerMaster(String masterName, String masterIP) throws Exception {
        Hashtable rtn;
        synchronized (server) {
            rtn = new Hashtable();
            server.setMasterName(masterName);
            server.setMasterIP(InetAddress.getByName(masterIP));
            rtn.put("name",server.getName());
            rtn.put("ip",server.getInetAddress().getHostAddress());
        }
        return rtn;
    }
    
    /**
     * Each call adds a model for the caller with a placeholder AlbumModel; false comes back only
     * when the address cannot be resolved or adding fails.
     */
    public boolean register(String welmeRixName, String myIP) {
        
        WelmeRixCollection pv = this.server.getRegisteredPortaViews();
        synchronized (pv) {
            try {
                WelmeRixModel pvm = new WelmeRixModel(welmeRixName,InetAddress.getByName(myIP),new AlbumModel("(No Album"));
                pv.addWelmeRix(pvm);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }        
    }

    /**
     * Removes every entry with that name and calls notifyChange only if something was removed; the
     * reply is true either way.
     */
    public boolean unregister(String welmeRixName) {
        
        WelmeRixCollection pv = this.server.getRegisteredPortaViews();
        synchronized (pv) {
            boolean removed = false;
            for (Iterator i = pv.iterator(); i.hasNext();) {
                WelmeRixModel pvm = (WelmeRixModel)i.next();
                if (pvm.getName().equals(welmeRixName)) {
                    i.remove();
                    removed = true;
                }
            }
            if (removed) pv.notifyChange();
        }
        return true;
    }
    
    /**
     * Parameters are positional and cast without checks, so a wrong count or type throws out to
     * the XML-RPC layer.
     */
    public Object execute(String method, Vector params) throws Exception {
        if (method.equals("main.registerMaster")) {
            Log.debug("s: Calling registerMaster with: " + params.toString());
            return registerMaster((String)params.get(0),(String) params.get(1));
        }
        if (method.equals("main.register")) {
            Log.debug("s: Calling register with: " + params.toString());
            boolean b = register((String)params.get(0),(String) params.get(1));
            return new Boolean(b);
        }
        if (method.equals("main.unregister")) {
            Log.debug("s: Calling unregister with: " + params.toString());
            boolean b = unregister((String)params.get(0));
            return new Boolean(b);
        }
        else if (method.equals("main.getPhoto")) {
            Log.debug("s: Calling getPhoto with: " + params.toString());
            // The Integer is unboxed into getPhoto's int index.
            return getPhoto((String)params.get(0),(Integer)params.get(1));
        }
        else if (method.equals("main.getPhotoWithName")) {
            Log.debug("s: Calling getPhotoWithName with: " + params.toString());
            return getPhotoWithName((String)params.get(0),(String)params.get(1));
        }
        else if (method.equals("main.getStatus")) {
            Log.debug("s: Calling getStatus with: " + params.toString());
            return getStatus();
        }
        else if (method.equals("main.update")) {
            Log.debug("s: Calling update with: " + params.toString());
            boolean b = update((Hashtable)params.get(0));
            return new Boolean(b);
        }
        else if (method.equals("main.getAlbums")) {
            Log.debug("s: Calling getAlbums with: " + params.toString());
            return getAlbums();
        }
        return null;
    }        
}
