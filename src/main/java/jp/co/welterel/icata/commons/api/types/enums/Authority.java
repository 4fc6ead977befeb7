package jp.co.welterel.icata.commons.api.types.enums;

/**
 * 権限
 */
public enum Authority implements org.apache.thrift.TEnum {
  /**
   * 閲覧権限
   */
  BROWSE(0),
  /**
   * 編集権限
   */
  EDIT(1);

  private final int value;

  private Authority(int value) {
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
  public static Authority findByValue(int value) { 
    // Any value other than 0 or 1 yields null, so callers reading an unknown wire value must check
    // before use.
    switch (value) {
      case 0:
        return BROWSE;
      case 1:
        return EDIT;
      default:
        return null;
    }
  }
}
