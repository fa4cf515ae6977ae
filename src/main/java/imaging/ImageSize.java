/*
 * Holds a width and a height set at construction; neither can change afterwards.
 */
package imaging;

/** The pixel size of an image, as measured from its bounds (ImagePickCallback). */
public final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
