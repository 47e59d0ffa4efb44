/*
 * Static helpers that cut mesh code strings to a length picked by zoom index, keep each distinct
 * result once in first-seen order, and can rewrite the leading six digits into a shorter
 * two-by-two form.
 */
package app.input;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class TileCodeParser {

	public static List toMeshCodes(String[] codes, int level) {

		List localMeshCodes = collectCodes(codes, level);
		List formattedCodes = new ArrayList();

		// Example: "17513945" at level 2 gives lat 175-135=40 and lon 139-100=39, both in range,
		// so "%2d%2d" yields "4039" and appending "45" gives "403945".
		for (Object codeObj : localMeshCodes) {
			String code = (String)codeObj;
			String lat = code.substring(0, 3);
			String lon = code.substring(3, 6);
			Integer upperLon;
			Integer upperLat;

			try {
				upperLat = Integer.parseInt(lat) - 135;
				upperLon = Integer.parseInt(lon) - 100;
				// Codes whose shifted values fall outside lat 30..68 or lon 22..53 are dropped, as
				// are non-numeric ones in the catch below.
				if (!(22 <= upperLon && upperLon <= 53)
					|| !(30 <= upperLat && upperLat <= 68)) {
					continue ;
				}

			} catch (NumberFormatException ignore) {
				continue;
			}

			String formatted = String.format("%2d%2d", upperLat, upperLon);
			formattedCodes.add(formatted + code.substring(6));
		}

		return formattedCodes;
	}

	public static List collectCodes(final String[] meshCodes, final int zidx) {

		List ret = new ArrayList();

		// Levels outside 0..4 return an empty list rather than failing.
		if (zidx < 0 || 4 < zidx) {
			return ret;
		}

		return truncateCodes(meshCodes, zidx, ret);
	}

	private static List truncateCodes(final String[] meshCodes, final int zidx, List ret) {
		for (String code : meshCodes) {

			// TextUtils.isEmpty also skips null entries.
			if (TextUtils.isEmpty(code)) {
				continue;
			}

			String collecting = null;
			// Levels 0–1 keep 6 characters, 2 keeps 8, 3–4 keep 10; codes shorter than that are
			// skipped.
			switch (zidx) {
				case 0:
				case 1:
					if (code.length() >= 6) {
						collecting = code.substring(0, 6);
					}
					break;
				case 2:
					if (code.length() >= 8) {
						collecting = code.substring(0, 8);
					}
					break;
				case 3:
				case 4:
					if (code.length() >= 10) {
						collecting = code.substring(0, 10);
					}
					break;
			}

			if (!TextUtils.isEmpty(collecting)) {
				if (!ret.contains(collecting)) {
					ret.add(collecting);
				}
			}
		}

		return ret;
	}

	/**
	 * Same as collectCodes but also accepts -2 and -1, treating them as level 0.
	 */
	public static List collectCodesClamped(final String[] meshCodes, final int zidx) {

		List ret = new ArrayList();

		if (zidx < -2 || 4 < zidx) {
			return ret;
		}

		if (zidx < 0) {
			return truncateCodes(meshCodes, 0, ret);
		}

		return truncateCodes(meshCodes, zidx, ret);
	}
}
