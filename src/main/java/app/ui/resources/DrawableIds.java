/*
 * Three public int constants held in an abstract, non-instantiable class.
 */
package app.ui.resources;

public abstract class DrawableIds {
  public static final int DRAWABLE_1 = 2131230902;

  public static final int DRAWABLE_2 = 2131231123;

  public static final int DRAWABLE_3 = 2131231208;
}
