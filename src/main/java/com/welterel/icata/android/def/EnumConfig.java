package com.welterel.icata.android.def;

import android.content.SharedPreferences;

import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import java.util.UUID;

/**
 * App settings kept in the default SharedPreferences. The enum name is the preference key, type
 * is the class of the stored value and def its default. Settings shown on the settings screen
 * (xml/icata_config) are found there under the same key through prefEdit, prefList and
 * prefCheckBox.
 */
public enum EnumConfig {
	//									Type				Default
	// アプリ
	/**
	 * Has no fixed default: putData(Editor) stores a new random uuid the first time.
	 */
	app_uuid(						String.class,		null ),
	app_ver_code(					Integer.class,		4130001 ),
	app_ver_name(					String.class,		"4.13.0" ),
	/**
	 * The EnumActivity name of the first screen (ServiceListWeb, Rack or MyServiceList).
	 */
	app_initial_screen(				String.class,		InterfaceFlavor.initial_screen.name() ),

	// 認証・サーバ
	thrift_access_token(			String.class,		"" ),
	thrift_refresh_token(			String.class,		"" ),
	/**
	 * true: thrift_server_edit is the server base instead of thrift_server_list.
	 */
	thrift_server_custom(			Boolean.class,		false ),
	thrift_server_list(				String.class,		DefApp.API_URL ),
	thrift_server_edit(				String.class,		DefApp.API_URL ),

	// 同期
	sync_user_id(					String.class,		"" ),
	sync_user_logout(				Boolean.class,		false ),
	/** A one-shot button on the settings screen. */
	sync_full_reload(				Boolean.class,		false ),
	sync_lasttime(					String.class,		"" ),
	sync_max_usn(					String.class,		"" ),
	sync_status(					String.class,		"" ),

	// 利用規約
	terms_use_check_lastdate(		Long.class,			0L ),
	terms_use_lastmodified(			Long.class,			0L ),
	terms_use_etag(					String.class,		"" ),

	// ダウンロード
	/** GiB */
	download_save_size(				String.class,		"2" ),
	/** "main" or "sd" */
	download_save_destination(		String.class,		"main" ),
	download_check_lastdate(		Long.class,			0L ),

	// サービス
	service_webview_lastdate(		Long.class,			0L ),
	/** A one-shot button on the settings screen. */
	service_full_reload(			Boolean.class,		false ),

	// 生体認証
	biometric_use(					Boolean.class,		false ),
	biometric_complete(				Boolean.class,		false ),

	// プロキシ
	proxy_use(						Boolean.class,		false ),
	proxy_ip(						String.class,		"" ),
	/** Read as a number through ManagerConfig.getString2Int. */
	proxy_port(						String.class,		"8080" ),
	proxy_user(						String.class,		"" ),
	proxy_pass(						String.class,		"" ),

	// エラー (画面には最後のエラーを表示する)
	error_lasttime(					String.class,		"" ),
	error_title(					String.class,		"" ),
	error_cause(					String.class,		"" ),
	/** A one-shot button on the settings screen. */
	error_detail(					Boolean.class,		false ),

	// チュートリアル (表示済みのバージョン)
	tutorial_install_version(		String.class,		"" ),
	tutorial_premium_version(		String.class,		"" ),

	// キャビネット
	/** A DefCatalog.Display name. */
	cabinet_list_display(			String.class,		DefCatalog.Display.GRID.name() ),
	/** A DefCabinet.Sort name. */
	cabinet_list_sort(				String.class,		DefCabinet.Sort.EntryDateAsc.name() ),
	/** true: the first-upload guide is shown before an upload. */
	cabinet_upload_first(			Boolean.class,		true ),

	// 広告
	/** JSON of the advertisements, keyed by id. */
	advertisement_info_hashmap(		String.class,		"" ),
	advertisement_download_file_lastmodified(	String.class,	"" ),
	advertisement_download_file_etag(			String.class,	"" ),
	;


	private final Class<?> type;
	private final Object def;




	private EnumConfig( Class<?> type, Object def ) {
		this.type	= type;
		this.def	= def;
	}


	public boolean isBoolean() { return( this.type == Boolean.class ); }
	public boolean isInt() { return( this.type == Integer.class ); }
	public boolean isLong() { return( this.type == Long.class ); }
	public boolean isFloat() { return( this.type == Float.class ); }
	public boolean isString() { return( this.type == String.class ); }

	public boolean getDefBoolean() { return toBoolean( this.def ); }
	/**
	 * A String default is parsed, so getString2Int can fall back to it.
	 */
	public int getDefInt() { return toInt( this.def ); }
	public long getDefLong() { return toLong( this.def ); }
	public float getDefFloat() { return toFloat( this.def ); }
	public String getDefString() { return ( this.def == null ) ? null : this.def.toString(); }


	/**
	 * Writes the default value.
	 */
	public void putData( SharedPreferences.Editor edit ) {
		// The uuid is made once, when the key is first written.
		putData( edit, ( this == app_uuid ) ? UUID.randomUUID().toString() : this.def );
	}

	/**
	 * Writes val converted to this setting's type (a value saved under an old key may have
	 * another type). null removes the key, so the default applies again.
	 */
	public void putData( SharedPreferences.Editor edit, Object val ) {
		if( val == null ) {
			edit.remove( name() );
		} else if( isBoolean() ) {
			edit.putBoolean( name(), toBoolean( val ) );
		} else if( isInt() ) {
			edit.putInt( name(), toInt( val ) );
		} else if( isLong() ) {
			edit.putLong( name(), toLong( val ) );
		} else if( isFloat() ) {
			edit.putFloat( name(), toFloat( val ) );
		} else {
			edit.putString( name(), val.toString() );
		}
	}


	/**
	 * True when the settings screen holds this setting.
	 */
	public boolean hasPref( PreferenceFragmentCompat fragment ) {
		return fragment.findPreference( name() ) != null;
	}
	public EditTextPreference prefEdit( PreferenceFragmentCompat fragment ) {
		return fragment.findPreference( name() );
	}
	public ListPreference prefList( PreferenceFragmentCompat fragment ) {
		return fragment.findPreference( name() );
	}
	public CheckBoxPreference prefCheckBox( PreferenceFragmentCompat fragment ) {
		return fragment.findPreference( name() );
	}


	// 型変換 (null, 空文字は 0/false)
	private static boolean toBoolean( Object val ) {
		if( val instanceof Boolean ) return (Boolean) val;
		return ( val != null ) && Boolean.parseBoolean( val.toString() );
	}
	private static int toInt( Object val ) {
		if( val instanceof Number ) return ( (Number) val ).intValue();
		return ( val == null || val.toString().isEmpty() ) ? 0 : Integer.parseInt( val.toString() );
	}
	private static long toLong( Object val ) {
		if( val instanceof Number ) return ( (Number) val ).longValue();
		return ( val == null || val.toString().isEmpty() ) ? 0L : Long.parseLong( val.toString() );
	}
	private static float toFloat( Object val ) {
		if( val instanceof Number ) return ( (Number) val ).floatValue();
		return ( val == null || val.toString().isEmpty() ) ? 0f : Float.parseFloat( val.toString() );
	}
}
