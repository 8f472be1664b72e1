/*
 * Holds resIds, a one-element int array filled once by the static initialiser.
 */
package inapp.helper;

public abstract class InAppResources {
   public static final int[] resIds;

   static {
      resIds = new int[]{2130903396};
   }
}
