/*
 * Each constant wraps one string: a product resource value or a channel subBizType value. toString
 * returns that string, and handlePopMessage compares it with the engine resource and the notify's
 * subBizType.
 */
package com.talriro.video.scc.push;

public enum ResourceType {
	/** 产品资源 */
	P_ANDROID_JIUAI("p_android_jiuai"),
	P_ANDROID_F1YJKYS("p_android_f1yjkys"),
	P_ANDROID_DRUG("p_android_drug"),
	P_ANDROID_WIT("p_android_wit"),
	P_ANDROID_DRUG_F("p_android_drug-f"),
	P_ANDROID_DRUG_F1s("p_android_drug-f1s"),
	/** 渠道号 */
	SUBBIZTYPE_JIUAI("jiuai"),
	SUBBIZTYPE_JIUAIPLUS("jiuaiPlus"),
	SUBBIZTYPE_F1YJKYS("F1"),
	SUBBIZTYPE_F1YJKYS2("F1Plus"),
	SUBBIZTYPE_DRUG("drug"),
	SUBBIZTYPE_DRUG_F("drugF"),
	SUBBIZTYPE_DRUG_PLUS("drugF1s"),
	SUBBIZTYPE_WITPLUS("witPlus"),
	SUBBIZTYPE_WIT("wit");
	private String mStr;

	ResourceType(String str) {
		mStr = str;
	}

	/**
	 * String.valueOf gives "null" for a null mStr instead of throwing.
	 */
	public String toString() {
		return String.valueOf(mStr);
	}
}
