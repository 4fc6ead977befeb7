package jp.co.welterel.icata.commons.api.types.enums;

/**
 * エラーコード
 */
public enum ErrorCode implements org.apache.thrift.TEnum {
  /**
   * リクエスト処理成功
   */
  NO_ERROR(0),
  /**
   * 不明なエラー
   */
  UNKNOWN_ERROR(1),
  /**
   * システムエラー
   */
  SYSTEM_ERROR(2),
  /**
   * 権限管理系認可に関するエラー
   */
  PERMISSION_DENIED(3),
  /**
   * リクエストされたパラメータに不備がある
   */
  INVALID_PARAMETER(4),
  /**
   * 認証が期限切れと判断される。
   */
  AUTHTOKEN_EXPIRED(5),
  /**
   * 制限エラー
   */
  LIMIT_ERROR(6),
  /**
   * 規制エラー
   */
  REGULATION_ERROR(7),
  /**
   * 未登録
   */
  NOT_FOUND(8),
  /**
   * 競合エラー
   */
  CONFLICT_ERROR(9),
  /**
   * アカウントが見つからない
   */
  ACCOUNT_NOTFOUND(10),
  /**
   * アカウントの状態が無効
   */
  ACCOUNT_NOTACTIVE(11),
  /**
   * アカウントが削除済み
   */
  ACCOUNT_DELETED(12),
  /**
   * 正しくない認証情報である
   */
  INVALID_AUTHTOKEN(13),
  /**
   * 正しくないClientID(アプリケーションKey)である
   */
  INVALID_CLIENTID(14),
  /**
   * サポートされていないAPI
   */
  UNSUPPORTED_API_VERSION(15);

  /**
   * Code sent on the wire; 0 means success, so a result holding NO_ERROR is not a failure.
   */
  private final int value;

  /**
   * Values must stay unique and unchanged, since peers decode by number, not by name.
   */
  private ErrorCode(int value) {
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
  public static ErrorCode findByValue(int value) { 
    // Codes outside 0 to 15 return null rather than UNKNOWN_ERROR, so callers wanting a fallback
    // must map null themselves.
    switch (value) {
      case 0:
        return NO_ERROR;
      case 1:
        return UNKNOWN_ERROR;
      case 2:
        return SYSTEM_ERROR;
      case 3:
        return PERMISSION_DENIED;
      case 4:
        return INVALID_PARAMETER;
      case 5:
        return AUTHTOKEN_EXPIRED;
      case 6:
        return LIMIT_ERROR;
      case 7:
        return REGULATION_ERROR;
      case 8:
        return NOT_FOUND;
      case 9:
        return CONFLICT_ERROR;
      case 10:
        return ACCOUNT_NOTFOUND;
      case 11:
        return ACCOUNT_NOTACTIVE;
      case 12:
        return ACCOUNT_DELETED;
      case 13:
        return INVALID_AUTHTOKEN;
      case 14:
        return INVALID_CLIENTID;
      case 15:
        return UNSUPPORTED_API_VERSION;
      default:
        return null;
    }
  }
}
