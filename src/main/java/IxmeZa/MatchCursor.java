/*
 * Wraps a regex Matcher together with its source string and remembers the current match span and
 * where the previous match ended, so callers can read the text before, between and after matches.
 * The constructor resets and runs the first find, storing whether it matched. find moves on and
 * updates the spans only on success. The replace methods build on Matcher.appendReplacement from
 * the current match.
 */
package IxmeZa;

import java.util.regex.Matcher;

class MatchCursor {
	private Matcher matcher = null;
	private int mStart = 0;
	private int mEnd = 0;
	private int lastEnd = 0;
	private boolean matched = false;
	private String source = "";

	public MatchCursor(String s, Matcher m) {
		source = s;
		matcher = m;

		reset();
	}

	public boolean isMatched() {
		return matched;
	}

	public boolean find() {
		boolean findStatus = false;

		if (matcher != null) {
			findStatus = matcher.find();
			if (findStatus) {
				lastEnd = mEnd;
				mStart = matcher.start();
				mEnd = matcher.end();
			}
		}

		return findStatus;
	}

	public boolean wasMatched() {
		return matched;
	}

	public boolean isEmptyGroup(int g) {
		String s = group(g);
		return s == null || s.length() == 0;
	}

	public String group(int g) {
		return matcher.group(g);
	}

	public void reset() {
		if (matcher != null) {
			matcher.reset();
		}
		mStart = 0;
		mEnd = 0;
		lastEnd = 0;

		matched = find();
	}

	/**
	 * After construction lastEnd is 0: for "a1b2" and \d this gives "a", and after one find it
	 * gives "b".
	 */
	public String precedingText() {
		return source.substring(lastEnd, mStart);
	}

	public void appendReplacement(StringBuffer sb, String replacement) {
		matcher.appendReplacement(sb, replacement);
	}

	public String replaceFirst(String replacement) {
		StringBuffer sb = new StringBuffer();
		appendReplacement(sb, replacement);
		sb.append(trailingText());

		return sb.toString();
	}

	public String trailingText() {
		return source.substring(mEnd);
	}

	public void replaceAll(StringBuffer sb, String replacement) {
		reset();

		do {
			appendReplacement(sb, replacement);
		} while (find());

		sb.append(trailingText());

		reset();
	}

	public String replaceAll(String replacement) {
		StringBuffer sb = new StringBuffer();
		replaceAll(sb, replacement);

		return sb.toString();
	}
}
