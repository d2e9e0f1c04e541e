/*
 * Runs two date tools on one screen: it counts the days between a start and an end date, and it
 * adds a typed number of days to a date. Each date is chosen in a DatePickerDialog that opens on
 * today's date. The picked date is written as text into a binding text view, and the matching
 * calculation runs at once. That calculation parses the text back into a Date, so the text views
 * hold the only date state. Static dispatch methods forward to the private handlers so the
 * listener and callback objects, which get this activity and an index, can reach them.
 */
package com.dradadex.app.activity.tools;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dradadex.jzrjk.R;
import com.dradadex.app.ApiService;
import com.dradadex.app.SearchTextWatcher;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityDateCalculatorBinding;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateCalculatorActivity extends BaseActivity<ActivityDateCalculatorBinding> {
	/**
	 * Parses textview1 and textview2 with one pattern and shows the rounded day difference in
	 * textview3. If a date fails to parse, the inner catch leaves it null and setTime then throws.
	 * The outer catch turns any such failure into an error message and hides the result.
	 */
	@SuppressLint("")
	private void calculateDays() {
		try {
			SimpleDateFormat inputFormat =
					new SimpleDateFormat(DateCalculatorActivity.stringDecrypt("", 124));
			Date startDate = null;
			try {
				startDate = inputFormat.parse(binding.textview1.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Date endDate = null;
			try {
				endDate = inputFormat.parse(binding.textview2.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar startCal = new GregorianCalendar();
			Calendar endCal = new GregorianCalendar();
			startCal.setTime(startDate);
			endCal.setTime(endDate);
			// Whole days: rounded, so a daylight-saving hour between the dates doesn't lose a day
			double days =
					Math.round((endCal.getTimeInMillis() - startCal.getTimeInMillis()) / (1000.0 * 60 * 60 * 24));
			TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
			binding.textview3.setVisibility(View.VISIBLE);
			// days is a double, so a three-day gap prints as 3.0, not 3. An end date before the
			// start gives a negative count.
			binding.textview3.setText(
					DateCalculatorActivity.stringDecrypt("", 124)
							+ days
							+ DateCalculatorActivity.stringDecrypt("", 124));
		} catch (Exception e) {
			ApiService.showError(binding.getRoot());
			binding.textview3.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds the count in textview5 to the date in textview4 and shows the new date in textview6. If
	 * textview5 is empty or not an integer, Integer.parseInt throws, so the error is shown and
	 * textview6 is hidden.
	 */
	@SuppressLint("")
	private void addDays() {
		// With a fixed locale, parsing and formatting do not change with the device's default
		// locale. calculateDays uses the default locale instead.
		SimpleDateFormat inputFormat =
				new SimpleDateFormat(
						DateCalculatorActivity.stringDecrypt("", 124), Locale.CHINA);
		try {
			Date date = inputFormat.parse(binding.textview4.getText().toString());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// add carries into the month and year, so December 30 plus 5 gives January 4 of the
			// next year. A negative count moves back in time.
			calendar.add(Calendar.DAY_OF_YEAR, Integer.parseInt(binding.textview5.getText().toString()));
			Date resultDate = calendar.getTime();
			// The result is formatted with the same pattern it was parsed with, so it reads like
			// the picked date.
			String result = inputFormat.format(resultDate);
			TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
			binding.textview6.setVisibility(View.VISIBLE);
			binding.textview6.setText(
					binding.textview5.getText().toString()
							+ DateCalculatorActivity.stringDecrypt("", 124)
							+ result);
		} catch (Exception e) {
			e.printStackTrace();
			ApiService.showError(binding.getRoot());
			binding.textview6.setVisibility(View.GONE);
		}
	}

	private void navigateBack(View v) {
		onBackPressed();
	}

	/**
	 * DatePicker gives a zero-based month, so March arrives as 2 and is written as 3. Writing
	 * textview2 and then calling calculateDays updates the result on every pick.
	 */
	private void onEndDatePicked(DatePicker view, int year, int month, int day) {
		final DecimalFormat format =
				new DecimalFormat(DateCalculatorActivity.stringDecrypt("", 124));
		binding.textview2.setText(
				format.format((long) year)
						+ DateCalculatorActivity.stringDecrypt("", 124)
						+ format.format((long) (month + 1))
						+ DateCalculatorActivity.stringDecrypt("", 124)
						+ format.format((long) day));
		calculateDays();
	}

	/**
	 * Mirrors onEndDatePicked for textview1, the start date.
	 */
	private void onStartDatePicked(DatePicker v, int year, int month, int dayOfMonth) {
		final DecimalFormat token = new DecimalFormat(
				DateCalculatorActivity.stringDecrypt("", 124));
		binding.textview1.setText(
				token.format((long) year)
						+ DateCalculatorActivity.stringDecrypt("", 124)
						+ token.format((long) (month + 1))
						+ DateCalculatorActivity.stringDecrypt("", 124)
						+ token.format((long) dayOfMonth));
		calculateDays();
	}

	/**
	 * The picker's callback is tagged 1, while the end picker uses 2 and the add picker uses 0.
	 * The index is the only thing that tells the three callbacks apart.
	 */
	private void showStartDatePicker(View v) {
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePickerDialog =
				new DatePickerDialog(
						this, new AvatarRefreshCallback(this, 1), year, month, day);
		datePickerDialog.show();
	}

	private void showEndDatePicker(View v) {
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePickerDialog =
				new DatePickerDialog(this, new AvatarRefreshCallback(this, 2), year, month, day);
		datePickerDialog.show();
	}

	/**
	 * Writes the picked date into textview4, then calls addDays with whatever count is in
	 * textview5.
	 */
	private void onAddDatePicked(
			DatePicker view,
			int year,
			int month,
			int day) {
		final DecimalFormat format =
				new DecimalFormat(DateCalculatorActivity.stringDecrypt("", 124));
		binding.textview4.setText(
				format.format((long) year)
						+ DateCalculatorActivity.stringDecrypt("", 124)
						+ format.format((long) (month + 1))
						+ DateCalculatorActivity.stringDecrypt("", 124)
						+ format.format((long) day));
		addDays();
	}

	private void showAddDatePicker(View v) {
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePickerDialog =
				new DatePickerDialog(this, new AvatarRefreshCallback(this, 0), year, month, day);
		datePickerDialog.show();
	}

	/**
	 * Reads the input as character pairs, and each pair gives the high and low four bits of one
	 * byte through a lookup string. The first byte is XORed with a fixed constant, and each later
	 * byte with the byte before it and a mask built from seed. Any exception prints a stack trace
	 * and returns an empty string.
	 */
	public static String stringDecrypt(String key, int seed) {
		String encoded = key;
		try {
			// With an odd-length input, the last character is dropped.
			int length = encoded.length() / 2;
			char[] chars = encoded.toCharArray();
			byte[] data = new byte[length];
			for (int i = 0; i < length; i++) {
				int high = "".indexOf(chars[i * 2]) << 4;
				int low = "".indexOf(chars[i * 2 + 1]);
				data[i] = (byte)(high | low);
			}
			byte mask = (byte)(seed ^ 0x52);
			data[0] = (byte)(data[0] ^ 0x1d);
			// data[i - 1] has already been transformed, so each byte depends on every byte before
			// it. The loop must run forward.
			for (int i = 1; i < length; i++) {
				data[i] = (byte)(data[i] ^ data[i - 1] ^ mask);
			}
			return new String(data, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Each of these static forwarders takes the activity as its first argument and calls one
	 * private handler on it.
	 */
	public static void dispatchAddDatePicked(
			DateCalculatorActivity target, DatePicker view, int year, int month, int day) {
		target.onAddDatePicked(view, year, month, day);
	}

	public static void dispatchEndPickerClick(DateCalculatorActivity target, View view) {
		target.showEndDatePicker(view);
	}

	public static void dispatchEndDatePicked(
			DateCalculatorActivity target, DatePicker view, int year, int month, int day) {
		target.onEndDatePicked(view, year, month, day);
	}

	public static void dispatchStartDatePicked(
			DateCalculatorActivity target, DatePicker view, int year, int month, int day) {
		target.onStartDatePicked(view, year, month, day);
	}

	public static void dispatchAddPickerClick(DateCalculatorActivity target, View view) {
		target.showAddDatePicker(view);
	}

	public static void dispatchStartPickerClick(DateCalculatorActivity target, View view) {
		target.showStartDatePicker(view);
	}

	public static void dispatchDateAdd(DateCalculatorActivity target) {
		target.addDays();
	}

	public static void dispatchNavigationBack(DateCalculatorActivity target, View view) {
		target.navigateBack(view);
	}

	/**
	 * Sets up the transparent status bar, the navigation bar colour, the toolbar, the title texts
	 * and the click listeners.
	 */
	@Override
	public void initActivity(Bundle savedInstanceState) {
		com.gyf.immersionbar.ImmersionBar immersionBar =
				com.gyf.immersionbar.ImmersionBar.with(this);
		immersionBar.titleBar(binding.toolbar);
		immersionBar.statusBarColor(
				android.R.color.transparent);
		immersionBar.navigationBarColor(
				R.color
						.md_theme_background);
		// 33 = UI_MODE_NIGHT_YES | UI_MODE_TYPE_NORMAL
		boolean isLightMode =
				getResources().getConfiguration().uiMode != 33;
		// Only a uiMode of exactly 33 counts as dark. Any other combination of mode bits gets dark
		// status-bar text and dark navigation icons.
		immersionBar.statusBarDarkFont(isLightMode, 0.2f);
		boolean isLightModeForNavigation =
				getResources().getConfiguration().uiMode != 33;
		immersionBar.navigationBarDarkIcon(isLightModeForNavigation, 0.2f);
		immersionBar.init();
		setSupportActionBar(binding.toolbar);
		binding.ctl.setTitle(
				DateCalculatorActivity
						.stringDecrypt(
								"",
								124));
		binding.ctl.setSubtitle(
				DateCalculatorActivity
						.stringDecrypt(
								"",
								124));
		// One listener class handles the navigation back button (index 0) and the three cards
		// (indices 1 to 3), told apart by index.
		binding.toolbar.setNavigationOnClickListener(
				new DateCalculatorClickListener(this, 0));
		binding.cardview1.setOnClickListener(new DateCalculatorClickListener(this, 1));
		binding.cardview2.setOnClickListener(new DateCalculatorClickListener(this, 2));
		binding.cardview3.setOnClickListener(new DateCalculatorClickListener(this, 3));
		// The watcher on the day-count field gets the same activity reference and index 3.
		binding.textview5.addTextChangedListener(new SearchTextWatcher(this, 3));
	}
}
