/*
 * Opens a month calendar preset to today and returns the first date the user taps, as text, to the
 * previous screen. Any tap finishes the screen at once. Month changes are listened for but do
 * nothing.
 */
package com.pridatia.smoothehrm;

import android.content.Intent;
import android.os.Bundle;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.pridatia.customview.HeaderView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ActivityCalendar extends HRMActivity implements
		OnDateSelectedListener, OnMonthChangedListener {

	private static final DateFormat FORMATTER = SimpleDateFormat
			.getDateInstance();
	private MaterialCalendarView calendarView;
	private HeaderView headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);

		headerView = findViewById(R.id.headerView);

		calendarView = findViewById(R.id.calendarView);
		calendarView.setOnDateChangedListener(this);
		calendarView.setOnMonthChangedListener(this);
		// Preselects today so the calendar opens on the current month with that day marked.
		calendarView.setSelectedDate(Calendar.getInstance());
	}

	@Override
	public void onDateSelected(MaterialCalendarView widget, CalendarDay date,
			boolean selected) {
		
		Intent iData = new Intent();
		iData.putExtra("crr_date", getSelectedDatesString());
		
		// The selected flag is not checked, so deselecting a day also finishes; the date travels
		// under "crr_date" with result code 4444.
		previousActivityAndFinish(iData,4444);
		
		
	}

	@Override
	public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

	}

	// formats the selected date as dd/MM/yyyy
	private String getSelectedDatesString() {
		CalendarDay date = calendarView.getSelectedDate();
		// Null when nothing is selected, for example after a deselecting tap; the caller then gets
		// the literal text "No Selection".
		if (date == null) {
			return "No Selection";
		} else {
			// The month is zero-based here, hence the +1; day 5, month index 2, year Y gives
			// "05/03/Y".
			return String.format("%02d", date.getDay()) + "/" + String.format("%02d", date.getMonth() + 1) + "/" +date.getYear();
		}
	}
}
