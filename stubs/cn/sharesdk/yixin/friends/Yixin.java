package cn.sharesdk.yixin.friends;

/**
 * Stand-in for ShareSDK's Yixin platform: its name only.
 */
public class Yixin {
	public static final String NAME = "Yixin";
}
