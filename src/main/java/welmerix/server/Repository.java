/*
 * Maps album names onto subfolders of one album folder and builds Album objects from them for the
 * XML-RPC handler. listAlbums rescans the folder on each call, while getAlbum resolves one name
 * without checking that the folder exists.
 */
package welmerix.server;

import java.io.File;
import java.util.List;
import java.util.Vector;

import welmerix.model.Album;

public class Repository {
    
    private File albumDir = null;
    
    /**
     * Creates a new instance of Repository
     */
    public Repository(File albumDir) {
        this.albumDir = albumDir;
    }
    
    public File getAlbumDir() {
        return this.albumDir;
    }

    public void setAlbumDir(File albumDir) {
        this.albumDir = albumDir;
    }
    
    public List listAlbums() {
        List l = new Vector();
        File albums[] = albumDir.listFiles();
        // A missing or unreadable album folder has no albums.
        if (albums == null) return l;
        
        for (int i=0; i < albums.length; i++) {
            File dir = albums[i];
            if (dir.isDirectory()) {
                Album a = new Album(dir);
                // Only folders whose first photo exists count, so folders with no photos are left
                // out of the list.
                if (a.getPhoto(0) != null) l.add(a);
            }
        }
        return l;
    }
    
    public Album getAlbum(String name) {
        String leaf = new File(name).getName();
        // A name with a path part, or equal to . or .., is refused: "a/b" has leaf "b" and fails,
        // so only direct subfolders are reached.
        if (!leaf.equals(name) || leaf.equals(".") || leaf.equals("..")) {
            throw new IllegalArgumentException("Unknown album: " + name);
        }
        return new Album(new File(this.albumDir,name));
    }
}
