package __;

/** Smooths one axis of the mouse pad's moves: the mean of the last few values pushed. */
public class MotionHistory {

	private static final int SIZE = 4;
	private final float[] values = new float[SIZE];
	private int count = 0;
	private int next = 0;

	public void push(float value) {
		values[next] = value;
		next = (next + 1) % SIZE;
		if (count < SIZE) {
			count++;
		}
	}

	public float get() {
		if (count == 0) {
			return 0;
		}
		float sum = 0;
		for (int i = 0; i < count; i++) {
			sum += values[i];
		}
		return sum / count;
	}

	public void clear() {
		count = 0;
		next = 0;
	}
}
