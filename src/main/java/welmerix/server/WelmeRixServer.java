/*
 * Holds one frame's identity, master address, photo Repository and registered frames, and owns its
 * XML-RPC WebServer and two background threads. The constructor binds the WebServer to the given
 * host and port and installs WelmeRixCommands under "main". start then launches the server, the
 * update runner and the slide runner, and shutdown stops them in reverse order. The identity,
 * master and repository accessors synchronize on this object, the same lock WelmeRixCommands
 * takes.
 */
package welmerix.server;

import java.net.InetAddress;

import org.apache.xmlrpc.WebServer;

import welmerix.model.AlbumCollection;
import welmerix.model.WelmeRixCollection;

public class WelmeRixServer {
    
    private WebServer xmlRpcServer = null;
    private String name = null;
    private WelmeRixUpdateRunner updateRunner = null;
    private SlideRunner slideRunner = null;
    /**
     * Scheme that WelmeRixClient puts in front of every outgoing URL.
     */
    public static String XRPC_PROTO = "http";
    
    
    /**
     * Can succeed only once, since a Java Thread cannot be started again, even after shutdown.
     */
    public synchronized void start() throws Exception {
        
        xmlRpcServer.start();
        updateRunner.start();
        slideRunner.start();
        
    }
    
    public synchronized void shutdown() {
        
        slideRunner.shutdown();
        updateRunner.shutdown();
        xmlRpcServer.shutdown();
    }
    
    private WelmeRixCollection registeredPortaViews = new WelmeRixCollection();
        
    private AlbumCollection albums = new AlbumCollection();

    private Repository repository = null;
    private String masterName = null;
    private InetAddress masterIP = null;
    
    private InetAddress hostIP = null;
    
    
    public WelmeRixServer(String name, InetAddress hostIP, InetAddress masterIP, Repository rep, int port) {
        
        xmlRpcServer = new WebServer(port,hostIP);
        updateRunner = new WelmeRixUpdateRunner();
        slideRunner = new SlideRunner();
        this.repository = rep;
        this.hostIP = hostIP;
        this.name = name;
        // Until a master registers, the frame names itself as master; if masterIP is null,
        // WelmeRixClient refuses all master calls.
        this.masterName = name;
        this.masterIP = masterIP;
        init();
    }
    
    private synchronized void init() {

        WelmeRixCommands cmd = new WelmeRixCommands(this);
        xmlRpcServer.addHandler("main", cmd);
    }

    public synchronized String getName() {
        return this.name;
    }
    
    public synchronized void setName(String name) {
        this.name = name;
    }    

    public synchronized String getMasterName() {
        return this.masterName;
    }
    
    public synchronized void setMasterName(String masterName) {
        this.masterName = masterName;
    }    

    public synchronized InetAddress getMasterIP() {
        return this.masterIP;
    }
    
    public synchronized void setMasterIP(InetAddress masterIP) {
        this.masterIP = masterIP;
    }    

    public synchronized InetAddress getInetAddress() {
        return this.hostIP;
    }
    
    public synchronized void setInetAddress(InetAddress inetAddress) {               
        this.hostIP = inetAddress;
    }

    public synchronized Repository getRepository() {
        return repository;
    }

    public synchronized void setRepository(Repository repository) {
        this.repository = repository;
    }
             
    /**
     * Returns the live collection, not a copy; WelmeRixCommands locks on it while changing it.
     */
    public WelmeRixCollection getRegisteredPortaViews() {
        return registeredPortaViews;
    }

    /**
     * Replaces the contents in place, so anyone holding the collection keeps seeing the current
     * set.
     */
    public void setRegisteredPortaViews(WelmeRixCollection collection) {
        
        this.registeredPortaViews.clear();
        this.registeredPortaViews.addAll(collection);
    }

    public AlbumCollection getAlbums() {
        return albums;
    }

    public void setAlbums(AlbumCollection collection) {
        this.albums.clear();
        this.albums.addAll(collection);
    }    
}
