/*
 * Makes the outgoing XML-RPC calls of one frame. To the master it registers, unregisters, lists
 * albums and fetches photos; to any frame's host it reads or pushes slide settings. Each call
 * builds a fresh client for the host's /RPC2 URL, and master calls need the master address set in
 * the server, else getClientToMaster throws. Failures are printed rather than rethrown, and each
 * method then falls back to its default result.
 */
package welmerix.server;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.apache.xmlrpc.AsyncCallback;
import org.apache.xmlrpc.XmlRpcClient;

import welmerix.Log;
import welmerix.Registry;
import welmerix.model.Album;
import welmerix.model.AlbumCollection;
import welmerix.model.AlbumModel;
import welmerix.model.ImageModel;
import welmerix.model.PhotoModel;
import welmerix.model.WelmeRixModel;
import welmerix.model.SlideSettings;
import welmerix.util.ImageUtils;

public class WelmeRixClient {
    
    /**
     * Creates a new instance of WelmeRixClient
     */
    public WelmeRixClient() {
    }
    
    /**
     * Pulls the remote frame's status and replaces pvm's settings only when they differ, so an
     * unchanged status causes no set call.
     */
    public void updateWelmeRixModel(WelmeRixModel pvm) {
        Log.debug("c: updating welmerix model: " + pvm.getName());
        try {
            XmlRpcClient client = getClientToHost(pvm.getInetAddress().getHostAddress());            
            Hashtable rtn = (Hashtable) client.execute("main.getStatus", new Vector());
            SlideSettings ss = new SlideSettings(rtn);
            if (pvm.getSlideSettings().equals(ss)) {
                return;
            }
            pvm.setSlideSettings(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sends this server's name and address; the master's Boolean reply is returned, and false on
     * any error, including an unset master.
     */
    public boolean registerWithMaster() {
        Log.debug("c: register current welmerix with master");
        try {
            XmlRpcClient clientToMaster = getClientToMaster();
            Vector p = new Vector();
            p.add(Registry.getServer().getName());
            p.add(Registry.getServer().getInetAddress().getHostAddress());
            Boolean rtn = (Boolean)clientToMaster.execute("main.register", p);
            return rtn.booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public boolean unregisterWithMaster() {
        Log.debug("c: unregister current welmerix with master");
        try {
            XmlRpcClient clientToMaster = getClientToMaster();
            Vector p = new Vector();
            p.add(Registry.getServer().getName());
            clientToMaster.execute("main.unregister", p);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    
    /**
     * Returns before the photo arrives; the reply is handed to callback by the XML-RPC client.
     */
    public void getPhotoWithName(String album, String name, AsyncCallback callback) {
        Log.debug("c: Getting photo with name " + album + ":" + name);
        try {
            XmlRpcClient clientToMaster = getClientToMaster();
            
            Vector p = new Vector();
            p.add(album);
            p.add(name);

            clientToMaster.executeAsync("main.getPhotoWithName",p,callback);
            
        } catch (Exception e) {
            e.printStackTrace();
        }        
    }
    
    /**
     * Rebuilds the master's album list. Each entry is a Hashtable holding the name, the photo
     * names and the icon bytes, and it becomes an AlbumModel whose PhotoModels point back to it.
     * Any error, such as a missing photos key, gives null instead of a partial collection.
     */
    public AlbumCollection getAlbumsFromMaster() {
        Log.debug("c: Getting albums from master.");

        Vector p = new Vector();
        try {
            Vector albums = (Vector)getClientToMaster().execute("main.getAlbums", p);
            AlbumCollection rtn = new AlbumCollection();
            for (int i=0; i < albums.size(); i++) {
                
                // For each album
                Hashtable ht = (Hashtable) albums.get(i);
                
                String name = (String) ht.get(Album.XT_NAME);
                AlbumModel am = new AlbumModel(name);            
                Vector photos = (Vector) ht.get(Album.XT_PHOTOS);
                List rtnp = new Vector();
                for (int j=0; j < photos.size(); j++) {
                    rtnp.add(new PhotoModel(am,(String)photos.get(j)));
                }
                am.setPhotos(rtnp);
                am.setImage(ImageUtils.getImage((byte[]) ht.get(Album.XT_ICON)));            
                rtn.add(am);
            }
            return rtn;
        } catch (Exception e) {
            e.printStackTrace();            
        }
        return null;
    }
    
    /**
     * Pushes pvm's slide settings to that frame as a single Hashtable parameter; the reply is
     * ignored.
     */
    public void updateRemoteWelmeRix(WelmeRixModel pvm) {
        Log.debug("c: Updating remote WelmeRix: " + pvm.getName() 
            + "@" + pvm.getInetAddress()
        );
                        
        Vector p = new Vector();
        p.add(pvm.getSlideSettings().toHashtable());
        try {
            XmlRpcClient client = getClientToHost(pvm.getInetAddress().getHostAddress());            
            client.execute("main.update",p);
        } catch (Exception e) {
            e.printStackTrace();            
        }
    }
    
    public void getPhotoFromMaster(SlideSettings ss, AsyncCallback callback) {
        Log.debug("c: Getting photo from master:" + ss);
        // Slide name and index are read once and sent as the two positional parameters of
        // main.getPhoto.
        String slide = ss.getSlide(); int index = ss.getIndex();
        Vector p = new Vector();
        synchronized (this) {
            p.add(slide);
            p.add(new Integer(index));
        }
        try {
            XmlRpcClient clientToMaster = getClientToMaster();
            clientToMaster.executeAsync("main.getPhoto",p,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private XmlRpcClient getClientToHost(String host) throws Exception {
        
        // The port is fixed at 8888, and the scheme comes from WelmeRixServer.XRPC_PROTO.
        XmlRpcClient xmlrpc = new XmlRpcClient(WelmeRixServer.XRPC_PROTO + "://" + host + ":" + 8888 + "/RPC2");
        return xmlrpc;
    }    

    private XmlRpcClient getClientToMaster() throws Exception {
        
        // An unset master address stops every master call here, before any network use.
        if (Registry.getServer().getMasterIP() == null) {
            throw new Exception("Master IP not set");
        }
        return getClientToHost(Registry.getServer().getMasterIP().getHostAddress());
    }    
}
