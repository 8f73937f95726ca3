/*
 * Stores privacy and network consent state through SPHelper. confirmNetConnect sets the
 * net_warn_key flag and resets the privacy reject time in CommonConfig to -1; both
 * isAllowNetConnect and isAgreePrivacyDialog read that flag. Further helpers record when the user
 * disagreed or clicked the agreement, and decide whether enough time has passed to prompt again.
 */
package com.torbedor.utils;

import com.torbedor.utils.config.CommonConfig;
import com.torbedor.utils.db.SPHelper;

public class NetwarnConfirm {
	public static boolean isNetWarnConfirm = false;
	public static final int PRIVACY_DIALOG = 0;
	public static final int GXB_NET_WARN = 1;
	/**
	 * Starts equal to PRIVACY_DIALOG.
	 */
	public static int sDialogFlag= 0;

	public static void confirmNetConnect() {
		CommonConfig.setPrivacyRejectTime("key_privacy_reject_time", -1L);
		SPHelper.getInstance().setBoolean("net_warn_key", true);
	}

	public static boolean isAllowNetConnect() {
		return SPHelper.getInstance().getBoolean("net_warn_key", false);
	}

	public static void recordDisagreePrivacyDialog(){
		SPHelper.getInstance().setLong("privacydialog_disagree_key", System.currentTimeMillis());
	}
	/**
	 * @return 距上次选择不同意是否已超过24小时（从未选择过也返回true）
	 */
	public static boolean isOut24HourDisagreePrivacyDialog(){
		boolean ret = false;
		long lastDisagreeTime = SPHelper.getInstance().getLong("privacydialog_disagree_key",0L);
		if (lastDisagreeTime > 0){
			long current = System.currentTimeMillis();
			// A stored time of 0 means the user never disagreed and takes the else branch to true.
			// Otherwise 1000 * 60 * 60 * 24 = 86,400,000 ms must have passed.
			if (current - lastDisagreeTime >= 1000 * 60 * 60 * 24){
				ret = true;
			}
		}else{
			ret =  true;
		}
		return ret;
	}

	/**
	 * 拒绝后隔多少个小时提示
	 */
	public static boolean isNeedShowRejectPrivacyBeyondTime(int hours) {
		long rejectTime = CommonConfig.getPrivacyRejectTime("key_privacy_reject_time", 0L);
		long currentTime = System.currentTimeMillis();
		if (rejectTime == 0)
			return true;
		// The long factors keep the product from overflowing int. For example, hours 24 requires
		// more than 86,400,000 ms since the rejection.
		return currentTime - rejectTime > hours * 60L * 1000L * 60L;
	}

	/**
	 *记录是否点击过用户协议
	 */
	public static void clickPrivacyDialog(){
		SPHelper.getInstance().setBoolean("privacy_dialog_has_click", true);
	}

	/**
	 *是否点击过用户协议
	 */
	public static boolean isClickPrivacyDialog(){
		return SPHelper.getInstance().getBoolean( "privacy_dialog_has_click", false);
	}
	public static boolean isAgreePrivacyDialog(){
		 return SPHelper.getInstance().getBoolean("net_warn_key", false);
	}
}
