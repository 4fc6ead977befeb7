package jp.co.welterel.icata.commons.api.types.enums;

/**
 * デリバリータイプ
 */
public enum DeliveryType implements org.apache.thrift.TEnum {
  CATALOG(1),
  MOVIE(2);

  private final int value;

  private DeliveryType(int value) {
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
  public static DeliveryType findByValue(int value) { 
    // Values start at 1, so 0 and any unrecognised number return null; callers must null-check.
    switch (value) {
      case 1:
        return CATALOG;
      case 2:
        return MOVIE;
      default:
        return null;
    }
  }
}
