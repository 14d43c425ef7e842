/*
 * Reads keyed settings from Umeng online configuration groups, each stored as a {key=value} string
 * that ParamParser turns into a map. Every getter returns an empty string when the group or key is
 * missing or empty.
 */
package com.draretro.metabase.config;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.game.UMGameAgent;

import java.util.Map;

public class MetaConfig {
	// 从meta_params中取出相应的参数
	public static String getMetaParam(Context context, String key) {
		// The group string is fetched and parsed again on each call, so nothing is cached here.
		Map config = ParamParser.parseParams(UMGameAgent.getConfigParams(context, "meta_params"));
		if(config != null && config.size() > 0){
			if (TextUtils.isEmpty((CharSequence)config.get(key))) {
				return "";
			} else {
				return (String)config.get(key);
			}		
		} else {
			return "";
		}
	}
	// 从op_server中取出相应的参数
	public static String getOpServerParam(Context context, String key) {
		Map config = ParamParser.parseParams(UMGameAgent.getConfigParams(context, "op_server"));
		if(config != null && config.size() > 0){
			if (TextUtils.isEmpty((CharSequence)config.get(key))) {
				return "";
			} else {
				return (String)config.get(key);
			}		
		} else {
			return "";
		}
	}
	// 从op_ctrl中取出相应的参数
	public static String getOpCtrlParam(Context context, String key) {
		Map config = ParamParser.parseParams(UMGameAgent.getConfigParams(context, "op_ctrl"));
		if(config != null && config.size() > 0){
			if (TextUtils.isEmpty((CharSequence)config.get(key))) {
				return "";
			} else {
				return (String)config.get(key);
			}		
		} else {
			return "";
		}
	}
	// 取出key对应的全部参数
	public static Map getConfigMap(Context context, String key) {
		// Returns the whole parsed group, an empty map when it is absent, as ParamParser never
		// returns null.
		return ParamParser.parseParams(UMGameAgent.getConfigParams(context, key));
		
	}
	
}
