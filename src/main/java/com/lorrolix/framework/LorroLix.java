package com.lorrolix.framework;

import java.util.ArrayList;

import k2.GameSdk;

import m2.PlatformSdk;
import m2.PaymentSdk;
import m2.AdSdk;
import j2.CacheSdk;

import app.login.LoginService;
import device.AndroidPlatformService;
import service.AnalysisService;
import services.BillingService;

/**
 * GoodLogic游戏环境的全局对象。
 */
public final class LorroLix {

	/**
	 * 游戏平台枚举
	 *
	 */
	public enum Platform {
		/**
		 * Declaration order fixes each constant's ordinal().
		 */
		android,
		ios,
		china;
	}
	/**
	 * 登录平台
	 */
	public enum LoginPlatform{
		/**
		 * For every entry, code holds the same text as the constant's name.
		 */
		facebook("facebook"),
		gpgs("gpgs"),	//Google Play Game Service
		apple("apple"),
		gamecenter("gamecenter"),
		weibo("weibo");
		public String code;
		private LoginPlatform(String pCode) {
			this.code = pCode;
		}
	}
	/**
	 * 当前游戏平台
	 */
	public static final Platform platform =Platform.android;
	
	/**平台SDK接口
	 */
	public static PlatformSdk platformSdk;
	
	/**游戏SDK接口
	 */
	public static GameSdk gameSdk;
	
	/**广告SDK接口
	 */
	public static AdSdk adSdk;
	
	/**支付接口
	 */
	public static PaymentSdk paymentSdk;
	
	/**缓存SDK接口
	 */
	public static CacheSdk cacheSdk;

	/** Sign-in service; null when the build has none. */
	public static LoginService loginService;

	/** Store purchases; null when the build has none. */
	public static BillingService billingService;

	/** Android context and activity; null off Android. */
	public static AndroidPlatformService platformService;

	/** Analytics events; null when the build has none. */
	public static AnalysisService analysisSevice;

	static {
		LoginPlatform facebook = LoginPlatform.facebook;
	}

	/**
	 * The list reference is fixed, but its contents can change. As a raw list it accepts elements
	 * of any type.
	 */
	public static final ArrayList listeners=new ArrayList<>();

}
