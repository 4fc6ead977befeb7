package jp.co.welterel.icata.commons.api.types.enums;

/**
 * SharedProject 用Sortターゲット(SortTarget)
 */
public enum SharedprojectSortTarget implements org.apache.thrift.TEnum {
  /**
   * 作成日
   */
  CREATE_DATE(1),
  /**
   * 更新日
   */
  UPDATE_DATE(2);

  private final int value;

  private SharedprojectSortTarget(int value) {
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
  public static SharedprojectSortTarget findByValue(int value) { 
    // Only 1 and 2 map to constants; 0 and other values return null. CREATE_DATE is 1 here, unlike
    // UserSortTarget's 5.
    switch (value) {
      case 1:
        return CREATE_DATE;
      case 2:
        return UPDATE_DATE;
      default:
        return null;
    }
  }
}
