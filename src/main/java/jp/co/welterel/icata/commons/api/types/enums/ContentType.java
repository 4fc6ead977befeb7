package jp.co.welterel.icata.commons.api.types.enums;

/**
 * コンテンツタイプ
 */
public enum ContentType implements org.apache.thrift.TEnum {
  /**
   * ラベル(文字列)
   */
  LABEL(0),
  /**
   * フリー(自由ペイント)
   */
  FREE(1),
  /**
   * 線
   */
  LINE(2),
  /**
   * 四角
   */
  SQUARE(3),
  /**
   * 丸
   */
  CIRCLE(4),
  /**
   * 画像
   */
  IMAGE(5),
  /**
   * 消しゴム
   */
  ERACER(6);

  /**
   * This number, not ordinal(), is what Thrift serialises.
   */
  private final int value;

  private ContentType(int value) {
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
  public static ContentType findByValue(int value) { 
    // Each case must match the constant's own value; a constant added without a case here makes
    // findByValue return null for it.
    switch (value) {
      case 0:
        return LABEL;
      case 1:
        return FREE;
      case 2:
        return LINE;
      case 3:
        return SQUARE;
      case 4:
        return CIRCLE;
      case 5:
        return IMAGE;
      case 6:
        return ERACER;
      default:
        return null;
    }
  }
}
