/*
 * Formats seconds as two-digit minutes and seconds; for example, 125 becomes 02:05.
 */
package Extend.Util;

public class TimeUnit {
	public static String SecondToMMSS(long seconds) {
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
