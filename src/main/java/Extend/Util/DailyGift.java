package Extend.Util;

import CalmeVo.GDX;

import java.time.LocalDate;

public class DailyGift {
	public static final DailyGift i = new DailyGift();
	private GDX.Runnable<Integer> event;

	public void AddEvent(GDX.Runnable<Integer> fn) { event = fn; }

	public void Check() {
		String today = LocalDate.now().toString();
		if (today.equals(GDX.GetPrefString("daily_date", ""))) return;
		// Days count the days the gift was taken, consecutive or not (a missed day keeps the streak); after 7 comes 1.
		int day = GDX.GetPrefInteger("daily_day", 0) % 7 + 1;
		GDX.SetPrefString("daily_date", today);
		GDX.SetPrefInteger("daily_day", day);
		if (event != null) event.Run(day);
	}
}
