/*
 * Two ways to get a randomly ordered list: shuffle leaves its input alone and returns a shuffled
 * copy, while pickRandom builds the result by removing random elements from its input until it is
 * empty.
 */
package com.brivivio.learnenglish.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ListUtil {

	/**
	 * 返回打乱顺序后的新列表，原列表不变
	 */
	public static List shuffle(List list) {
		// Copying first keeps the caller's list in its order.
		List result = new ArrayList(list);
		Collections.shuffle(result);
		return result;
	}

	/**
	 * 随机取出列表中的每一项，原列表被取空
	 */
	public static List pickRandom(List list) {
		List result = new ArrayList();
		Random random = new Random();
		while (!list.isEmpty()) {
			// The input must support remove(int); each removal takes one random index out of those
			// left.
			result.add(list.remove(random.nextInt(list.size())));
		}
		return result;
	}
}
