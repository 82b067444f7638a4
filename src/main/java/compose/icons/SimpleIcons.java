/*
 * Holds one shared SimpleIcons instance in INSTANCE, created when the class is first initialised.
 */
package compose.icons;

public final class SimpleIcons {
   public static final SimpleIcons INSTANCE = new SimpleIcons();
}
