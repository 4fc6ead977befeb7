package jp.co.welterel.icata.commons.api.types.enums;

/**
 * User用Sortターゲット(SortTarget)
 */
public enum UserSortTarget implements org.apache.thrift.TEnum {
  /**
   * プライベートユーザIDでソート
   */
  PRIVATE_ID(1),
  /**
   * ユーザ表示名でソート
   */
  NAME(2),
  /**
   * メールアドレスでソート
   */
  MAIL(3),
  /**
   * SysAdminユーザでソート
   */
  IS_SYSADMIN(4),
  /**
   * 作成日時でソート
   */
  CREATE_DATE(5),
  /**
   * 更新日時でソート
   */
  UPDATE_DATE(6);

  private final int value;

  private UserSortTarget(int value) {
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
  public static UserSortTarget findByValue(int value) { 
    // Numbering is independent of the other sort enums, e.g. CREATE_DATE is 5 here but 7 in
    // ServiceSortTarget; never pass one enum's number to another's findByValue.
    switch (value) {
      case 1:
        return PRIVATE_ID;
      case 2:
        return NAME;
      case 3:
        return MAIL;
      case 4:
        return IS_SYSADMIN;
      case 5:
        return CREATE_DATE;
      case 6:
        return UPDATE_DATE;
      default:
        // Values outside 1 to 6 return null.
        return null;
    }
  }
}
