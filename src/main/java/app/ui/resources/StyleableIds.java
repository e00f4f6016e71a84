/*
 * Holds seven public int arrays of fixed values and two small sets of int codes, all static and
 * final.
 */
package app.ui.resources;

public abstract class StyleableIds {
  /**
   * Values in each array are in ascending order; ATTRS_5 repeats two of the values in ATTRS_4.
   */
  public static final int[] ATTRS_1 = {
    16843173, 16843551, 16844359,
    2130903084, 2130903665
  };

  public static final int[] ATTRS_2 = {
    2130903568, 2130903569, 2130903570, 2130903571, 2130903572,
    2130903573, 2130903574
  };

  public static final int[] ATTRS_3 = {
    16844082, 16844083, 16844095, 16844143,
    16844144, 2130903566, 2130903575, 2130903576, 2130903577,
    2130904214
  };

  public static final int[] ATTRS_4 = {
    16842755, 16842960, 16842961
  };

  public static final int[] ATTRS_5 = {
    16842755, 16842961
  };

  public static final int[] ATTRS_6 = {
    16843165, 16843166, 16843169, 16843170,
    16843171, 16843172, 16843265, 16843275,
    16844048, 16844049, 16844050, 16844051
  };

  public static final int[] ATTRS_7 = {
    16843173, 16844052
  };

  /**
   * TYPE_ codes 0 to 2 and MODE_ codes 0 to 1 share numbers, so a plain int does not show which
   * set it belongs to.
   */
  public static final int TYPE_NONE = 0;

  public static final int TYPE_ONE = 1;

  public static final int TYPE_TWO = 2;

  public static final int MODE_NONE = 0;

  public static final int MODE_ONE = 1;
}
