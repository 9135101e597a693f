/*
 * Turns a seek bar position into a minute offset and shows the offset plus the time formatted from
 * totalMinutes minus that offset.
 */
package app.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import app.callbacks.MultiHolder;

public final class SeekBarMinutesListener implements SeekBar.OnSeekBarChangeListener {

	public final int maxMinutes;
	public final TextView minutesLabel;
	public final TextView timeLabel;
	public final int totalMinutes;

	public SeekBarMinutesListener(int maxMinutes, TextView minutesLabel, TextView timeLabel, int totalMinutes) {
		this.maxMinutes = maxMinutes;
		this.minutesLabel = minutesLabel;
		this.timeLabel = timeLabel;
		this.totalMinutes = totalMinutes;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// progress is read as a percentage of maxMinutes and truncated. For example, maxMinutes 90
		// at progress 33 gives 29.7, so the label reads 29 min and the time shows totalMinutes -
		// 29.
		int minutes = (int) (maxMinutes * (progress / 100.0));
		minutesLabel.setText(minutes + " min");
		timeLabel.setText(MultiHolder.formatMinutesOfDay(totalMinutes - minutes));
	}

	@Override
	public void onStartTrackingTouch(SeekBar p1) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar p1) {

	}

}
