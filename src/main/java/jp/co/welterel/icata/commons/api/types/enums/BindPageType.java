package jp.co.welterel.icata.commons.api.types.enums;

/**
 * PAGE紐付けタイプ
 */
public enum BindPageType implements org.apache.thrift.TEnum {
  /**
   * 画像に紐付け
   */
  NOTE(1),
  /**
   * ページブロックに紐付け
   */
  PAGEGROUP(2);

  private final int value;

  private BindPageType(int value) {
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
  public static BindPageType findByValue(int value) { 
    // Values start at 1, so 0, Java's int default, and any unknown number return null rather than
    // a constant.
    switch (value) {
      case 1:
        return NOTE;
      case 2:
        return PAGEGROUP;
      default:
        return null;
    }
  }
}
