package jp.co.welterel.icata.commons.api.types.enums;

/**
 * クリップイメージタイプ
 */
public enum ClipimgType implements org.apache.thrift.TEnum {
  /**
   * These integers are what goes on the wire; name() gives the lowercase identifiers, not these
   * numbers.
   */
  catalog(0),
  camera(1);

  private final int value;

  private ClipimgType(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value, as defined in the Thrift IDL.
   */
  public int getValue() {
    return value;
  }

  /**
   * Find a the enum type by its integer value, as defined in the Thrift IDL.
   * @return null if the value is not found.
   */
  public static ClipimgType findByValue(int value) { 
    // Values other than 0 and 1 return null.
    switch (value) {
      case 0:
        return catalog;
      case 1:
        return camera;
      default:
        return null;
    }
  }
}
