/*
 * Decides the order at the first character where the titles differ, and falls back to length only
 * when one title is a prefix of the other.
 */
package impl.ngb.toolkit.search;

import java.util.Comparator;

/**
 * Orders titles character by character: fewer strokes first (Chinese.stroke, -1 for a character
 * that is not Chinese, so those come first), then by code for the same count; a title that is the
 * start of another comes first.
 */
public class StrokeComparator implements Comparator<String> {

	public int compare(String s1, String s2) {
		for (int i = 0; i < s1.length() && i < s2.length(); i++) {
			char c1 = s1.charAt(i);
			char c2 = s2.charAt(i);
			if (c1 != c2) {
				int diff = Chinese.stroke(c1) - Chinese.stroke(c2);
				// Equal stroke counts fall back to the char difference, so only identical
				// characters tie and 0 is returned only for equal strings.
				return (diff != 0) ? diff : c1 - c2;
			}
		}
		// Reached when one string starts the other: "ab" against "abc" gives 2 - 3 = -1.
		return s1.length() - s2.length();
	}
}
