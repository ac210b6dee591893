/*
 * Mutable holder for one image upload's request id, image id, upload address, upload auth and
 * image URL. Each field has a plain getter and setter with no checks, so an unset field reads as
 * null.
 */
package unnamed;

public class ImageUploadInfo {
    /**
     * The fields are public, so callers can set them without going through the setters.
     */
    public String requestId;
    public String imageId;
    public String uploadAddress;

    public String uploadAuth;
    public String imageURL;

    public String getImageId() {
        return imageId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public void setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }
}
