package common;

/** What the TV plays: its name and the position and length in milliseconds. */
public class ProgressEvent {
	private final String mName;
	private final int mCurrentTime;
	private final int mTotalTime;

	public ProgressEvent(String name, int currentTime, int totalTime) {
		mName = name;
		mCurrentTime = currentTime;
		mTotalTime = totalTime;
	}

	public String getmName() {
		return mName;
	}

	public int getmCurrentTime() {
		return mCurrentTime;
	}

	public int getmTotalTime() {
		return mTotalTime;
	}
}
