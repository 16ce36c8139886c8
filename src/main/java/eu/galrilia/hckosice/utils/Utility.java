/*
 * Gathers static helpers for network and Bluetooth checks, colour and density conversions, screen
 * size, device calendar listing, team name lookup and match ordering. Most of the code persists a
 * User, UserInfoDto, SeasonTicketDto and two token forms in the private preferences file
 * HC_KOSICE_PREFS. Each value is encrypted with Encrypter, after Gson serialization where used.
 * Every save first calls saveAESKeyToSP, which stores an encrypted secret key only if none is
 * stored yet. Every retrieve first calls retrieveAESKeyFromSp to decrypt that key and copy it to
 * Encrypter before decrypting the value. deleteSavedUserDataFromSp clears the whole file, the key
 * included.
 */
package eu.galrilia.hckosice.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;

import eu.galrilia.hckosice.datamodel.Match;
import eu.galrilia.hckosice.datamodel.Token;
import eu.galrilia.hckosice.datamodel.barn_model.SeasonTicketDto;
import eu.galrilia.hckosice.datamodel.barn_model.User;
import eu.galrilia.hckosice.datamodel.barn_model.UserInfoDto;
import eu.galrilia.hckosice.security.Decrypter;
import eu.galrilia.hckosice.security.Encrypter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Utility {

	public static final String TAG = Utility.class.getSimpleName();

	/**
	 * Holds one row of the device calendar provider as read by getCalendars.
	 */
	public static class Calendar {
		public long id;
		public String name;
		public int accessLevel;

		public Calendar(long aId, String aName, int anAccessLevel) {
			id = aId;
			name = aName;
			accessLevel = anAccessLevel;
		}

		/**
		 * True when the provider access level is 500 or more; lower levels report the calendar as
		 * not modifiable.
		 */
		public boolean canBeModified() {
			return accessLevel >= 500;
		}
	}

	/**
	 * Calendar provider table queried by getCalendars; the column names below differ between API
	 * levels.
	 */
	public static final Uri CAL_CONTENT_URI = Uri.parse("content://com.android.calendar/calendars");
	public static final String CAL_ID = android.provider.BaseColumns._ID;
	public static final String CAL_ACCESS_LEVEL_ICS_BELOW = "access_level";
	public static final String CAL_ACCESS_LEVEL_ICS_AND_ABOVE = "calendar_access_level";
	public static final String CAL_DISPLAY_NAME_ICS_BELOW = "displayName";
	public static final String CAL_DISPLAY_NAME_ICS_AND_ABOVE = "calendar_displayName";

	private static final HashMap<String, String> namesOfTeams = new HashMap<String, String>();
	/**
	 * maps team names without diacritics to their display names
	 * */
	
	static {
		namesOfTeams.put("HC Kosice", "HC Košice");
		namesOfTeams.put("HK Dukla Trencin", "HK Dukla Trenčín");
		namesOfTeams.put("HC Banska Bystrica", "HC 05 iClinic Banská Bystrica");
		namesOfTeams.put("HK SKP Poprad", "HK SKP Poprad");
		namesOfTeams.put("HKM Zvolen", "HKM Zvolen");
		namesOfTeams.put("HK Nitra", "HK Nitra");
		namesOfTeams.put("MsHK Zilina", "MsHK DOXXbet Žilina");
		namesOfTeams.put("HC Nove Zamky", "HC Nové Zámky");
		namesOfTeams.put("HK 32 Liptovsky Mikulas", "HK 32 Liptovský Mikuláš");
		namesOfTeams.put("Team Slovakia U20", "HK Orange 20");
		namesOfTeams.put("HC Detva", "HC 07 ORIN Detva");
	}

	/**
	 * Returns false when no network is active as well as when the active one is not yet connected.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * The alpha channel is dropped; the hue is in degrees, e.g. pure red 0xFFFF0000 gives 0 and
	 * pure green gives 120.
	 */
	public static float getHueColor(int argb) {
		int r = Color.red(argb);
		int g = Color.green(argb);
		int b = Color.blue(argb);
		float[] hsv = new float[3];
		Color.RGBToHSV(r, g, b, hsv);
		return hsv[0];
	}

	public static List<Calendar> getCalendars(Context ctx) {
		List<Calendar> cals = new ArrayList<Utility.Calendar>();

		ContentResolver cr = ctx.getContentResolver();
		String CAL_DISPLAY_NAME;
		String CAL_ACCESS_LEVEL;

		// Devices below Ice Cream Sandwich expose the display name and access level under older
		// column names, so the projection is chosen by SDK level.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			CAL_DISPLAY_NAME = CAL_DISPLAY_NAME_ICS_BELOW;
			CAL_ACCESS_LEVEL = CAL_ACCESS_LEVEL_ICS_BELOW;
		} else {
			CAL_DISPLAY_NAME = CAL_DISPLAY_NAME_ICS_AND_ABOVE;
			CAL_ACCESS_LEVEL = CAL_ACCESS_LEVEL_ICS_AND_ABOVE;
		}

		Cursor cur = cr.query(CAL_CONTENT_URI, new String[] { CAL_ID,  CAL_DISPLAY_NAME, CAL_ACCESS_LEVEL }, null, null, null);

		// A null cursor only logs a warning, and the caller gets an empty list.
		if (cur == null) {
			Log.w(TAG, "V zariadeni nie je ziadny kalendar");
		} else {
			while (cur.moveToNext()) {
				// Column indexes are looked up per row by name, matching the projection built
				// above.
				long id = cur.getLong(cur.getColumnIndex(CAL_ID));
				String name = cur.getString(cur.getColumnIndex(CAL_DISPLAY_NAME));
				int accessLevel = cur.getInt(cur.getColumnIndex(CAL_ACCESS_LEVEL));

				cals.add(new Calendar(id, name, accessLevel));
			}
			// The cursor is closed only after every row has been copied into Calendar objects.
			cur.close();
		}
		return cals;
	}

	public static int dpToPx(int dp) {
		// Uses the system density and truncates, e.g. 15 dp at density 1.5 gives 22 px, not 23.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int pxToDp(int px) {
		// Inverse of dpToPx with the same truncation, e.g. 31 px at density 2.0 gives 15.
		return (int) (px / Resources.getSystem().getDisplayMetrics().density);
	}

	public static int getScreenWidthPx(WindowManager aWindowManager) {
		Display display = aWindowManager.getDefaultDisplay();
		Point size = new Point();
		// Fills the point with the default display size in pixels; height comes from the same call
		// in the next method.
		display.getSize(size);
		return size.x;
	}

	public static int getScreenHeightPx(WindowManager aWindowManager) {
		Display display = aWindowManager.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.y;
	}

	public static String getTeamNameWithDiacritic(String TeamNameWithoutDiacritic) {
		// Falls back to the given name when it has no mapping, so unknown teams are shown
		// unchanged; a null argument also comes back as null.
		return namesOfTeams.get(TeamNameWithoutDiacritic) != null ? namesOfTeams.get(TeamNameWithoutDiacritic) : TeamNameWithoutDiacritic;
	}

	public static void reorderMatchesDueToDate(List<Match> matches) {
		// Sorts the caller's list in place, oldest first; every match must have a non-null date or
		// compare throws.
		Collections.sort(matches, new Comparator<Match>() {
			@Override
			public int compare(Match lhs, Match rhs) {
				return lhs.getDate().compareTo(rhs.getDate());
			}
		});
	}

	/**
	 * Picks the list index to show as the current match, relying on the list being in date order.
	 */
	public static int getActualMatchPosition(List<Match> matches) {
		if (matches == null) {
			return 0;
		}

		int matchesCount = 0;
		Date now = DateFormater.getDateFromString(DateFormater.getCurrentDate(), "yyyy-MM-dd HH:mm");
		// Later matches overwrite the count, so it ends as one past the last index whose date is
		// not after now. With five matches of which the first two are past, it is 2, the next
		// match.
		for (int i = 0; i < matches.size(); i++) {
			if (matches.get(i).getDate().compareTo(now) <= 0) {
				matchesCount = i + 1;
			}
		}
		// If every match is past, the count equals the size and is stepped back to the last index,
		// e.g. 5 becomes 4. With no past match it stays 0. An empty list gives -1.
		matchesCount = matchesCount == matches.size() ? matchesCount - 1 : matchesCount;
		return matchesCount;
	}
	/**
	 * Name of the private preferences file shared by every save, retrieve and delete method below.
	 */
	public final static String HC_KOSICE_PREFS = "hc_kosice_prefs";
	private final static String SP_USER = "user";
	private final static String SP_TOKEN = "token";
	private final static String SP_RAW_TOKEN = "token2";
	private final static String SP_TICKET = "ticket";
	private final static String SP_USER_INFO = "user_info";
	private final static String SP_SECRET_KEY = "secret_key";

	/**
	 * saves encrypted User to SharedPreferences
	 */
	
	public static void saveUserToSp(Context context, User user) {
		// Ensures an encrypted secret key is stored before any data is encrypted with it.
		saveAESKeyToSP(context);
		SharedPreferences.Editor editor = context.getSharedPreferences(HC_KOSICE_PREFS, Context.MODE_PRIVATE)
				.edit();
		Gson gson = new Gson();
		String userJson = gson.toJson(user);
		editor.putString(SP_USER, new Encrypter().encryptUsingAes(userJson));
		// apply() writes to disk asynchronously; the in-memory preferences change at once.
		editor.apply();
	}
	/**
	 * saves encrypted Token as JSON to SharedPreferences
	 */
	public static void saveTokenToSp(Context context, String token) {
		saveAESKeyToSP(context);
		SharedPreferences.Editor editor = context.getSharedPreferences(HC_KOSICE_PREFS, Context.MODE_PRIVATE)

				.edit();
		Gson gson = new Gson();
		// Gson turns the string into a quoted JSON string before encryption, unlike
		// saveRawTokenToSp, which stores the raw token.
		String tokenJson = gson.toJson(token);
		editor.putString(SP_TOKEN, new Encrypter().encryptUsingAes(tokenJson));
		editor.apply();
	}
	/**
	 * saves encrypted raw Token string to SharedPreferences
	 */
	public static void saveRawTokenToSp(Context context, String token) {
		saveAESKeyToSP(context);
		SharedPreferences.Editor editor = context.getSharedPreferences(HC_KOSICE_PREFS, Context.MODE_PRIVATE)
				.edit();
		Gson gson = new Gson();
		// The token text is encrypted as is, with no Gson quoting, so retrieveRawTokenFromSp
		// returns it without parsing.
		editor.putString(SP_RAW_TOKEN, new Encrypter().encryptUsingAes(token));
		editor.apply();
	}
	/**
	 * saves encrypted UserInfo to SharedPreferences
	 */
	public static void saveUserInfoToSp(Context context, UserInfoDto userInfo) {
		saveAESKeyToSP(context);
		SharedPreferences.Editor editor = context.getSharedPreferences(HC_KOSICE_PREFS, Context.MODE_PRIVATE)

		.edit();
		Gson gson = new Gson();
		String userInfoJson = gson.toJson(userInfo);
		editor.putString(SP_USER_INFO, new Encrypter().encryptUsingAes(userInfoJson));
		// commit() writes synchronously, unlike the other save methods, and its boolean result is
		// ignored here.
		editor.commit();
	}
	/**
	 * saves encrypted Season Ticket to SharedPreferences
	 */
	public static void saveTicketToSp(Context context, SeasonTicketDto Ticket) {
		saveAESKeyToSP(context);
		SharedPreferences.Editor editor = context.getSharedPreferences(HC_KOSICE_PREFS, Context.MODE_PRIVATE)
				.edit();
		Gson gson = new Gson();
		String TicketJson = gson.toJson(Ticket);
		editor.putString(SP_TICKET, new Encrypter().encryptUsingAes(TicketJson));
		editor.apply();
	}
	
	/**
	 * generates the secret key and saves it encrypted to SharedPreferences, secret key is used to encrypt user data, token, ticket
	 * only if shared Preferences does not contain already saved secret key
	 */
	private static void saveAESKeyToSP(Context context) {
		// With no context, no key is generated or stored.
		if (context == null) return;
		if (!context.getSharedPreferences(HC_KOSICE_PREFS, Context.MODE_PRIVATE).contains(
				SP_SECRET_KEY)) {
			SharedPreferences.Editor securityEditor = context.getSharedPreferences(
					HC_KOSICE_PREFS, Context.MODE_PRIVATE).edit();
			// The static key must be generated before encryptSecretKey encrypts it for storage;
			// both stay in the static state of Encrypter.
			Encrypter.generateSecretKey();
			securityEditor.putString(SP_SECRET_KEY, new Encrypter().encryptSecretKey());
			securityEditor.apply();
		}
	}

	/**
	 * gets decrypted Token from Shared Preferences, the secret key is used to decrypt the Token
	 */
	public static Token retrieveTokenFromSp(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(HC_KOSICE_PREFS,
				Context.MODE_PRIVATE);

		Gson gson = new Gson();
		// getString returns null when nothing was saved under this name.
		String tokenJsonEncrypted = prefs.getString(SP_TOKEN, null);
		Decrypter decrypter = new Decrypter();
		// Must run before decrypting, so the stored secret key is loaded first.
		retrieveAESKeyFromSp(context);
		String tokenJson = decrypter.decryptStringWithSecretKey(tokenJsonEncrypted);
		// Gson returns null for a null JSON string, so a missing value surfaces as a null Token if
		// decryption passes null through.
		Token token = gson.fromJson(tokenJson, Token.class);

		return token;
	}
	/**
	 * gets decrypted raw Token string from Shared Preferences, the secret key is used to decrypt the Token
	 */
	public static String retrieveRawTokenFromSp(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(HC_KOSICE_PREFS,
				Context.MODE_PRIVATE);

		Gson gson = new Gson();
		String tokenJsonEncrypted = prefs.getString(SP_RAW_TOKEN, null);
		Decrypter decrypter = new Decrypter();
		retrieveAESKeyFromSp(context);
		// Uses the same key loading and decryption as the other retrieve methods.
		String tokenJson = decrypter.decryptStringWithSecretKey(tokenJsonEncrypted);
		// This removes the JSON token under SP_TOKEN, not SP_RAW_TOKEN, so the raw token read here
		// stays stored.
		prefs.edit().remove(SP_TOKEN).apply();
		return tokenJson;
	}
	/**
	 * gets decrypted Season Ticket from Shared Preferences, the secret key is used to decrypt the Season Ticket
	 */
	public static SeasonTicketDto retrieveTicketFromSp(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(HC_KOSICE_PREFS,
				Context.MODE_PRIVATE);

		Gson gson = new Gson();
		String ticketJsonEncrypted = prefs.getString(SP_TICKET, null);
		Decrypter decrypter = new Decrypter();
		retrieveAESKeyFromSp(context);
		String ticketJson = decrypter.decryptStringWithSecretKey(ticketJsonEncrypted);
		// The decrypted JSON is parsed back with the same class used when it was saved.
		SeasonTicketDto ticket = gson.fromJson(ticketJson, SeasonTicketDto.class);

		return ticket;
	}
	
	/**
	 * gets decrypted UserInfo from Shared Preferences, the secret key is used to decrypt the UserInfo
	 */
	public static UserInfoDto retrieveUserInfoFromSp(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(HC_KOSICE_PREFS,
				Context.MODE_PRIVATE);

		Gson gson = new Gson();
		String userJsonEncrypted = prefs.getString(SP_USER_INFO, null);
		Decrypter decrypter = new Decrypter();
		retrieveAESKeyFromSp(context);
		String userJson = decrypter.decryptStringWithSecretKey(userJsonEncrypted);
		// The decrypted JSON is parsed back into the UserInfoDto that saveUserInfoToSp serialized.
		UserInfoDto user = gson.fromJson(userJson, UserInfoDto.class);

		return user;
	}
	
	/**
	 * gets decrypted User from Shared Preferences, the secret key is used to decrypt the User
	 */
	public static User retrieveUserFromSp(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(HC_KOSICE_PREFS,
				Context.MODE_PRIVATE);

		Gson gson = new Gson();
		String userJsonEncrypted = prefs.getString(SP_USER, null);
		Decrypter decrypter = new Decrypter();
		retrieveAESKeyFromSp(context);
		String userJson = decrypter.decryptStringWithSecretKey(userJsonEncrypted);
		// Parsed back into the User that saveUserToSp serialized with Gson.
		User user = gson.fromJson(userJson, User.class);

		return user;
	}
	/**
	 * decrypts the secret key saved in Shared Preferences and sets it to the Encrypter
	 */
	public static void retrieveAESKeyFromSp(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(HC_KOSICE_PREFS,
				Context.MODE_PRIVATE);

		Decrypter keyDecrypter = new Decrypter();
		String aesKeyJsonEncrypted = prefs.getString(SP_SECRET_KEY, null);
		// Decrypts the stored key text, which is null if no key has been saved yet.
		keyDecrypter.decryptSecretKey(aesKeyJsonEncrypted);
		// Copies the static key held by Decrypter into Encrypter, so values saved later in this
		// process use the same key that decrypts them.
		Encrypter.secretKey = Decrypter.secretKey;
	}
	
	/**
	 * deletes all data from Shared Preferences
	 */
	public static void deleteSavedUserDataFromSp(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(HC_KOSICE_PREFS, Context.MODE_PRIVATE)
				.edit();
		// Removes every entry, the secret key too, so the next save generates and stores a fresh
		// key.
		editor.clear();
		editor.apply();

	}
	/**
	 * checks if Bluetooth is enabled
	 */
	public static boolean isBluetoothEnabled() {

		// getDefaultAdapter returns null on devices without Bluetooth, which the null check turns
		// into false.
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		boolean toReturn = mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
		Logger.e(TAG + "isBluetooth available? " + toReturn);
		return toReturn;
	}
	/**
	 * converts dp to pixels using the display density
	 */
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Scales by densityDpi over the 160 dpi baseline without truncating, e.g. 10 dp at 480 dpi
		// gives 30.0 px.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	/**
	 * always returns false.
	 */
	public static boolean shouldForceBeaconCheckin(Bundle bundle) {
		// The bundle argument is not read.
		return false;
	}
}
