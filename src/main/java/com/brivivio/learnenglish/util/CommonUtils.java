/*
 * Static helpers for showing a vocabulary level name and building the local play address of an
 * episode.
 */
package com.brivivio.learnenglish.util;

public class CommonUtils {

	/** 本地 P2P 引擎的 HTTP 地址，LearnEnglishApp 把 MediaSDK 的 HttpManager 配在 0.0.0.0:9006 */
	static final String P2P_ENGINE_URL = "http://127.0.0.1:9006";

	/**
	 * 词汇等级名（1 四级，2 六级，3 雅思，其余 托福），用在 "平均每集含"+name+"级词汇"。
	 */
	public static String levelName(int level) {
		// Any level other than 1, 2 or 3, including 0 or a negative value, gives "托福".
		return 1 == level ? "四" : (2 == level ? "六" : (3 == level ? "雅思" : "托福"));
	}

	/**
	 * 经本地 P2P 引擎播放一集的地址。
	 */
	public static String buildPlayUrl(String ppVideoId, String ppCategoryId, String ppChannelId, String videoId) {
		// The four ids are appended as given, with no URL encoding; a null id appears as the text
		// null.
		return P2P_ENGINE_URL + "/play.m3u8?type=ppvod&playlink=" + ppVideoId + "&cid=" + ppCategoryId
				+ "&chid=" + ppChannelId + "&vid=" + videoId;
	}
}
