// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.model.PhotoInfo (library not served here).
package cn.finalteam.galleryfinal.model;

/**
 * One picked or captured image, as a file path.
 */
public class PhotoInfo {
    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
