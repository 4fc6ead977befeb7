package jp.co.welterel.icata.commons.api.types.enums;

/**
 * Service 用Sortターゲット(SortTarget)
 */
public enum ServiceSortTarget implements org.apache.thrift.TEnum {
  ORDERNUM(1),
  NAME(2),
  ALPHABET(3),
  KATAKANA(4),
  APPKEY(5),
  SERVICEID(6),
  CREATE_DATE(7),
  UPDATE_DATE(8),
  HIRAGANA(9),
  PUBLISHED_DATE(10);

  /**
   * Renumbering a constant changes which sort a peer receives, since only this number crosses the
   * wire.
   */
  private final int value;

  private ServiceSortTarget(int value) {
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
  public static ServiceSortTarget findByValue(int value) { 
    // Values run from 1 to 10 with no gaps; anything else, including 0, returns null, so a missing
    // sort target must be null-checked.
    switch (value) {
      case 1:
        return ORDERNUM;
      case 2:
        return NAME;
      case 3:
        return ALPHABET;
      case 4:
        return KATAKANA;
      case 5:
        return APPKEY;
      case 6:
        return SERVICEID;
      case 7:
        return CREATE_DATE;
      case 8:
        return UPDATE_DATE;
      case 9:
        return HIRAGANA;
      case 10:
        return PUBLISHED_DATE;
      default:
        return null;
    }
  }
}
