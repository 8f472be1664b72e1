/*
 * Groups the fixed messages for the big picture and animated image paths behind a single supplier
 * type, selected by the index given at construction.
 */
package app.notification2;

import app.cards.MarshallingHelper;

import functions.MessageSupplier;
/**
 * Builds one log line per index, prefixed with metaData.tag; the text is built only when
 * invoke() is called.
 */
public final class BigPictureLogMessage implements MessageSupplier {
  /**
   * Selects the message: 0 to 5 map to the cases below, and any other value, including negatives,
   * falls through to the blank-image-URL line.
   */
  public final int index;
  public final MarshallingHelper metaData;

  public Object invoke() {
    switch (this.index) {
      case 0:
        return this.metaData.tag + " buildNotificationWithBigPicture: Attempting to add big picture style.";
      case 1:
        return this.metaData.tag + " buildNotificationWithBigPicture: No valid image style found.";
      case 2:
        return this.metaData.tag + " applyAnimatedImageStyle(): Animated Image URL is null or blank.";
      case 3:
        return this.metaData.tag + " applyAnimatedImageStyle(): Animated Image not supported on current Android version.";
      case 4:
        return this.metaData.tag + " applyAnimatedImageStyle(): Animated Image not supported on current OEM";
      case 5:
        return this.metaData.tag + " applyAnimatedImageStyle():  Cannot fetch animated image url";
    } 
    // Default branch: index 6 and index -1 both return the applyImageStyleIfExists() message.
    return this.metaData.tag + " applyImageStyleIfExists(): Image Url is null or blank";
  }

  public BigPictureLogMessage(MarshallingHelper metaData, int index) {
    this.index = index;
    this.metaData = metaData;
  }
}
