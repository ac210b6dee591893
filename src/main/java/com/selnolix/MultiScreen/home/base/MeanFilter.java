/*
 * Moving average of the last five pushed values: push drops the oldest once more than five are
 * held, and get returns their mean, which is NaN while the queue is empty.
 */
package com.selnolix.MultiScreen.home.base;

import java.util.LinkedList;
import java.util.Queue;

public class MeanFilter {

	// --- Variable ---
	private int SIZE = 5;
	public Queue<Float> queue = new LinkedList<Float>();

	// --- Function ---
	public void push(float num) {
		queue.offer(num);

		if (queue.size() > SIZE) {
			queue.remove();
		}
	}

	public float get() {
		Float sum = 0f;

		for (Float i : queue) {
			sum += i;
		}

		return sum / queue.size();
	}

	public void clear() {
		queue.clear();
	}
}
