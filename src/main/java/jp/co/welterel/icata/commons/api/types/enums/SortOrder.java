package jp.co.welterel.icata.commons.api.types.enums;

/**
 * ソート順を指定します。
 */
public enum SortOrder implements org.apache.thrift.TEnum {
  /**
   * 昇順
   */
  ASC(1),
  /**
   * 降順
   */
  DESC(2);

  private final int value;

  private SortOrder(int value) {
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
  public static SortOrder findByValue(int value) { 
    // No default direction: 0 or any unknown value returns null, not ASC, so callers choose the
    // fallback.
    switch (value) {
      case 1:
        return ASC;
      case 2:
        return DESC;
      default:
        return null;
    }
  }
}
