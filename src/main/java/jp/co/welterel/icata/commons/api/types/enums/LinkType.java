package jp.co.welterel.icata.commons.api.types.enums;

/**
 * リンクタイプ
 */
public enum LinkType implements org.apache.thrift.TEnum {
  /**
   * シェアリンク
   */
  SHARE(1),
  /**
   * パブリックリンク
   */
  PUBLIC(2);

  private final int value;

  private LinkType(int value) {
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
  public static LinkType findByValue(int value) { 
    // Only 1 and 2 are recognised; 0 and every other value return null, which callers must handle
    // before switching on the result.
    switch (value) {
      case 1:
        return SHARE;
      case 2:
        return PUBLIC;
      default:
        return null;
    }
  }
}
