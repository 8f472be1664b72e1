package ui;

/** The size an image is drawn at, in pixels. */
public final class ImageDimension {

    public final float width;
    public final float height;

    public ImageDimension(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
