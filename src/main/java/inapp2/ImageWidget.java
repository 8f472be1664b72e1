package inapp2;

public final class ImageWidget {

    public final String tag = "InApp_9.1.1_ImageWidget";
}
