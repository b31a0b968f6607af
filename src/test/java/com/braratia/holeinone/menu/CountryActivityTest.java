/*
 * Checks the name and country screen. It fills in the stored name and country, refuses a blank
 * name, and stores a trimmed name with the chosen country before starting the game. It also asks
 * before going back to the menu. openCountry passes the logo so the screen metrics are set, then
 * idles the looper so that work posted on start has run.
 */
package com.braratia.holeinone.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.braratia.holeinone.Host;
import com.braratia.holeinone.R;
import com.braratia.holeinone.data.CS;
import com.braratia.holeinone.game.GameActivity;
import com.braratia.holeinone.mediaplay.MediaPlay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CountryActivityTest extends Host {

	private CountryActivity openCountry() {
		passLogo();
		CountryActivity country = Robolectric.setupActivity(CountryActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		return country;
	}

	@Test
	public void showsTheNameAndTheCountriesWithFlagsAndSelectsTheCountry() {
		CS.name = "Ace";
		// CS.country is padded with spaces, and the selected position 8 must be found from that
		// padded value.
		CS.country = "Italy    ";
		CountryActivity country = openCountry();
		assertEquals("Ace", ((EditText) country.findViewById(R.id.country_editText)).getText().toString());
		Spinner spinner = country.findViewById(R.id.SpinnerId);
		assertEquals(16, spinner.getCount());
		// Row 15, the last of the 16, is built through the adapter so its text, trimmed of
		// padding, and its flag can be checked.
		View row = spinner.getAdapter().getView(15, null, spinner);
		assertEquals("U.S.A", ((TextView) row.findViewById(R.id.item_name)).getText().toString().trim());
		ImageView flag = row.findViewById(R.id.item_fly);
		assertEquals(R.drawable.flags_us, shadowOf(flag.getDrawable()).getCreatedFromResId());
		assertEquals(8, spinner.getSelectedItemPosition());
	}

	@Test
	public void playWithABlankNameShowsTheErrorAndStays() {
		CountryActivity country = openCountry();
		((EditText) country.findViewById(R.id.country_editText)).setText("   ");
		// A name of spaces only counts as blank: a toast shows and nothing starts.
		country.findViewById(R.id.county_play).performClick();
		assertEquals(country.getString(R.string.error_country), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(country).getNextStartedActivity());
		assertFalse(country.isFinishing());
	}

	@Test
	public void playStoresNameAndCountryStopsTheMusicAndOpensTheGame() {
		MediaPlay.isPlaySound = true;
		CountryActivity country = openCountry();
		assertTrue(MediaPlay.introSound.isPlaying());
		((EditText) country.findViewById(R.id.country_editText)).setText(" Birdie ");
		Spinner spinner = country.findViewById(R.id.SpinnerId);
		spinner.setSelection(3);
		// Idling delivers the spinner's new selection before play is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		country.findViewById(R.id.county_play).performClick();
		// The spaces around " Birdie " are trimmed before the name is stored.
		assertEquals("Birdie", CS.name);
		// The stored country is compared trimmed and lower-cased, so padding and case do not
		// matter.
		assertEquals("finland", CS.country.trim().toLowerCase());
		// Leaving for the game releases the intro music.
		assertNull(MediaPlay.introSound);
		assertEquals(GameActivity.class.getName(), shadowOf(country).getNextStartedActivity().getComponent().getClassName());
		assertTrue(country.isFinishing());
	}

	@Test
	public void backAsksAndOkReturnsToTheMenu() {
		CountryActivity country = openCountry();
		tap(pressBack(country), DialogInterface.BUTTON_POSITIVE);
		assertEquals(MenuActivity.class.getName(), shadowOf(country).getNextStartedActivity().getComponent().getClassName());
		assertTrue(country.isFinishing());
	}
}
